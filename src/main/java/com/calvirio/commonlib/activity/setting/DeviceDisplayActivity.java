/*
 * Shows and sets a camera's two picture orientation flags, reverse and inverse, with two toggle
 * buttons. On creation it finds the camera by the intent's uid, requests the current mode with
 * command 882, builds the views and registers itself as the camera's listener. The 883 reply's
 * mode byte sets both toggles, and a click on either toggle rebuilds the full mode from both and
 * sends it with command 880. Callbacks become messages for handler1, which does the UI work, and
 * the listener is removed in onDestroy.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ToggleButton;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseCameraActivity;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class DeviceDisplayActivity extends BaseCameraActivity implements IIOTCListener, View.OnClickListener {

    private String dev_uid;
    /**
     * Toggles mirror bit 1 (reverse) and bit 0 (inverse) of the mode byte, with the meaning
     * flipped for cameras that have a lamp.
     */
    ToggleButton togbtn_reverse, togbtn_inverse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_display);
        dev_uid = getIntent().getExtras().getString("camera_uid");
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                break;
            }
        }
        // camera stays null if no listed camera matches the uid, so the request is sent only when
        // one was found.
        if (this.camera != null) {
            if (this.camera.isConnected()) {
                // Loading indicators are shown only while connected, but the mode request is sent
                // either way.
                showLoadingView(R.id.txt_inverse_loading);
                showLoadingView(R.id.txt_reverse_loading);
            }
            this.camera.sendIOCtrl(0, 882, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));
        }
        initView();
        this.camera.registerIOTCListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.camera_dispaly_title));
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        });
        togbtn_reverse = findViewById(R.id.togbtn_reverse);
        togbtn_inverse = findViewById(R.id.togbtn_inverse);
        togbtn_inverse.setOnClickListener(this);
        togbtn_reverse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either toggle sends the whole mode, so the other toggle's current state is always
        // included.
        if (v.getId() == R.id.togbtn_inverse || v.getId() == R.id.togbtn_reverse) {
            setVideoMode();
        }
    }

    /**
     * Bit 0 comes from inverse and bit 1 from reverse; with a lamp a bit is set when its toggle is
     * unchecked, without one when it is checked. Inverse checked and reverse unchecked gives 2
     * with a lamp and 1 without.
     */
    void setVideoMode() {
        int mode = 0;
        if (camera.hasLamp()) {
            mode += togbtn_inverse.isChecked() ? 0 : 1;
            mode += togbtn_reverse.isChecked() ? 0 : 2;
        } else {
            mode += togbtn_inverse.isChecked() ? 1 : 0;
            mode += togbtn_reverse.isChecked() ? 2 : 0;
        }
        // 880 sets the mode. Its 881 reply case only dismisses the progress indicator.
        camera.sendIOCtrl(0, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) mode));
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean findSpeaker) {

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
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        // Wraps the reply bytes and channel in a message so the toggles are updated on handler1's
        // thread.
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.arg1 = sessionChannel;
        msg.setData(bundle);
        handler1.sendMessage(msg);

    }


    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] data, int len, byte[] frameInfo, int frameInfoLen) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int width, int height) {

    }


    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int recordState, String filePath) {

    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

        // obtainMessage takes a pooled message; handler1 has no case for this code, so it ends in
        // default.
        Message msg = handler1.obtainMessage();
        msg.what = -1879048191;
        msg.arg1 = resultCode;
        msg.obj = camera;
        handler1.sendMessage(msg);
    }

    /**
     * Built while the activity is constructed, so its messages run on that thread's looper, where
     * the views may be changed.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 883:
                    dismissLoadingProgress();
                    // The mode sits at offset 4 of the 883 reply, so the reply must be at least 5
                    // bytes long.
                    byte mode = data[4];
                    // Reverses the mapping in setVideoMode: with a lamp a cleared bit checks the
                    // toggle, so mode 2 checks inverse and unchecks reverse.
                    if (camera.hasLamp()) {
                        togbtn_reverse.setChecked((mode & 0x02) == 0);
                        togbtn_inverse.setChecked((mode & 0x01) == 0);
                    } else {
                        togbtn_reverse.setChecked((mode & 0x02) > 0);
                        togbtn_inverse.setChecked((mode & 0x01) > 0);
                    }
                    hideLoadingView(R.id.togbtn_reverse);
                    hideLoadingView(R.id.togbtn_inverse);
                    break;
                case 881:
                    dismissLoadingProgress();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the uid lookup in onCreate can leave camera null; pairs with the
        // registration in onCreate.
        if (camera != null)
            camera.unregisterIOTCListener(this);
    }

}
