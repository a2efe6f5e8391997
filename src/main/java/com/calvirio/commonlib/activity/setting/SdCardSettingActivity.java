/*
 * Asks the camera for its device info whenever the screen resumes and shows the card sizes from
 * the 817 reply. Replies arrive in receiveIOCtrlData, which copies the bytes into a Message tagged
 * with the reply type. The handler reads that message and updates the views. The listener is
 * registered in onCreate and removed in onDestroy, so replies are received only while the screen
 * exists.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseCameraActivity;
import com.calvirio.commonlib.activity.FormatSDCardActivity;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;

/**
 * Shows the SD card's capacity and free space from the camera's device info (816/817) and leads
 * on to formatting it. The info is read again each time the screen comes back.
 */
public class SdCardSettingActivity extends BaseCameraActivity implements IIOTCListener {
    private TextView txt_sd_total;
    private TextView txt_sd_free;
    private Button btn_format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_card_setting);
        setTitle(getString(R.string.title_sdcard_setting));
        initView();
        // Registered in onCreate, which runs before onResume, so the listener is already in place
        // when the first request goes out.
        if (camera != null)
            camera.registerIOTCListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        txt_sd_total = findViewById(R.id.txt_sd_total);
        txt_sd_free = findViewById(R.id.txt_sd_free);
        btn_format = findViewById(R.id.btn_format);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            // Nothing in this screen dismisses the progress except the 817 branch of the handler.
            showLoadingProgress();
            camera.sendIOCtrl(0, 816, new byte[8]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null)
            camera.unregisterIOTCListener(this);
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_format) {
            // Reuses the intent this screen was started with, so all of its extras go on to the
            // format screen along with the camera UID.
            Intent intent = getIntent();
            intent.putExtra("camera_uid", camera.getUid());
            intent.setClass(this, FormatSDCardActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Sizes come in MB; "30528" reads "29.8 GB".
     */
    private String getSizeDesc(int mb) {
        // Uses float division, so 30528 / 1024 = 29.8125, printed with one decimal. String.format
        // uses the default locale, so the separator may be a comma.
        return String.format("%.1f GB", mb / 1024f);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bytes are read before the type is checked; replies of any other type go straight
            // on to super.
            byte[] data = msg.getData().getByteArray("data");
            if (msg.what == 817) {
                dismissLoadingProgress();
                AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoResp info = new AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoResp(data);
                // A total of 0 means the camera has no card.
                if (info.total <= 0) {
                    txt_sd_total.setText(getString(R.string.tips_no_sdcard));
                    txt_sd_free.setText("");
                    // Disabling the button means the format screen can't be opened when there is
                    // no card.
                    btn_format.setEnabled(false);
                } else {
                    // The total and free sizes are both converted the same way, from MB to GB with
                    // one decimal.
                    txt_sd_total.setText(getSizeDesc(info.total));
                    txt_sd_free.setText(getSizeDesc(info.free));
                    btn_format.setEnabled(true);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        Message msg = new Message();
        // The reply type becomes what, which lets the handler tell an 817 reply apart from every
        // other reply this listener gets.
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * This screen ignores the remaining listener callbacks.
     */
    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int sessionChannel, int state, String fileName) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int width, int height) {
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] data, int len, byte[] frameInfo, int frameInfoLen) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean findSpeaker) {
    }
}
