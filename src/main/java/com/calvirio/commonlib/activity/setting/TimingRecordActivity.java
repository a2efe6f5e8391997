/*
 * Shows a camera's timed-recording mode as one label and opens pages for the recording schedule,
 * the SD card and the recording duration. Both onCreate and every onResume show a progress
 * indicator and send a request with code 24642. The reply comes back through receiveIOCtrlData,
 * which posts its type and bytes to the handler. There, code 24643 is decoded into model and shown
 * as Off, all-day or custom text. The camera is matched by uid from the shared camera list,
 * registered as a listener in onCreate and unregistered in onDestroy.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseCameraActivity;
import com.calvirio.commonlib.base.SetScheduleTimeController;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class TimingRecordActivity extends BaseCameraActivity implements IIOTCListener {
    private TextView edit_duration;
    private IMyCamera camera;
    private String dev_uid;
    private AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq model;
    private SetScheduleTimeController setScheduleTimeController;
    boolean isTimeout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_record_setting);
        // The intent must carry a camera_uid extra; the match ignores case, and if no camera in
        // the list matches, camera stays null.
        dev_uid = getIntent().getExtras().getString("camera_uid");
        for (IMyCamera temp : TwsDataValue.cameraList()) {
            if (temp.getUid().equalsIgnoreCase(dev_uid)) {
                camera = temp;
                break;
            }
        }

        setTitle(getResources().getString(R.string.title_camera_setting_record_timing));
        // Registration happens before the first request is sent, so the reply reaches this
        // activity's receiveIOCtrlData.
        camera.registerIOTCListener(this);
        initView();
        getTimingRecordSetting();
    }

    private void getTimingRecordSetting() {
        showLoadingProgress();
        getVideoConfig();
    }


    /**
     * 设置录影配置
     */
    public void setVideoConfig(AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq model) {
        // Before sending, the stream type is forced to 0 and recycle recording and audio to 1;
        // every other field goes out as the model holds it, serialized by parseContent under code
        // 24640.
        if (model != null) {
            model.setStreamType(0);
            model.setRecycleRecEnable(1);
            model.setAudioOn(1);
        }
        camera.sendIOCtrl(0, 24640, model.parseContent());
    }

    /**
     * 取得录影配置
     */
    public void getVideoConfig() {
        // The request payload is eight zero bytes; the answer is handled as code 24643 in the
        // handler.
        camera.sendIOCtrl(0, 24642, new byte[8]);
    }

    @Override
    protected void initView() {
        super.initView();
        txt_videoTime = (TextView) findViewById(R.id.txt_videoTime);
        txt_videoTime.setText(getString(R.string.loading));
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        // Session results are posted with the fixed what value -1879048191, the result code in
        // arg1 and the camera in obj.
        Message msg = handler.obtainMessage();
        msg.what = -1879048191;
        msg.arg1 = resultCode;
        msg.obj = camera;
        handler.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] original_image, int size, byte[] bytes, int isIframe) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int avChannel, byte[] rgbData, int width, int height) {

    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean nResult) {

    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int vOrA, int dataSize, String filePath) {

    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // Copies the channel and payload into a bundle and posts them with the message type as
        // what, so decoding and view updates happen in handleMessage on the handler's thread.
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that built the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 24643:
                    dismissLoadingProgress();
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq(data);

                    // Record type 0 reads Off and 1 reads all day; any other type reads custom
                    // only if hasEnableTime finds a usable period, otherwise Off, so type 2 with
                    // every period disabled shows Off.
                    String text = model.getRecordType() == 0
                            ? getString(R.string.off)
                            : model.getRecordType() == 1
                            ? getString(R.string.tips_recordtime_allday_title)
                            : hasEnableTime() ? getString(R.string.tips_recordtime_custom_title) : getString(R.string.off);
                    txt_videoTime.setText(text);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Moves focus to the row's second child, so the clicked view must be a LinearLayout with at
     * least two children.
     */
    public void doClickLL(View v) {
        ((LinearLayout) v).getChildAt(1).requestFocus();
    }

    TextView txt_videoTime;

    /**
     * The schedule and duration pages get a copy of this activity's extras, including camera_uid;
     * the SD card page reuses this activity's own intent object with camera_uid set again and only
     * the target class changed.
     */
    public void goPage(View v) {
        if (v.getId() == R.id.ll_record_time) {
            Intent intent = new Intent(this, TimingRecordTimeSettingActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        } else if (v.getId() == R.id.ll_setSDCard) {
            Intent intent = getIntent();
            intent.putExtra("camera_uid", dev_uid);
            intent.setClass(this, SdCardSettingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_record_duration) {
            startActivity(new Intent(this, TimingRecordDurationSettingActivity.class).putExtras(getIntent()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTimingRecordSetting();
    }

    /**
     * A period counts only if it is enabled (1) and the sum of its begin and end hours and minutes
     * is above zero, so an enabled 00:00 - 00:00 period is skipped, while 08:00 - 09:30 sums to
     * 8+0+9+30=47 and returns true.
     */
    boolean hasEnableTime() {
        if (model != null && model.getPeriod() != null && model.getPeriod().length != 0) {
            for (AVIOCTRLDEFs.TimePeriod period : model.getPeriod()) {
                int duration = period.getBegin().getHour()
                        + period.getBegin().getMinute()
                        + period.getEnd().getMinute()
                        + period.getEnd().getHour();

                if (duration > 0 && period.getEnable() == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    public String getTimeDesc(int fromHour, int fromMin, int toHour, int toMin) {
        // Each field is zero-padded to two digits, e.g. (8, 5, 17, 30) gives 08:05 - 17:30.
        return String.format("%02d:%02d - %02d:%02d", fromHour, fromMin, toHour, toMin);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // camera is null when no uid matched in onCreate, so the check avoids calling unregister
        // on null.
        if (camera != null) {
            camera.unregisterIOTCListener(this);
        }
    }
}
