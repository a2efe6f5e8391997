/*
 * Lets the user view and change a camera's speaker volume with a seek bar that always runs from 0
 * to 100. On creation it finds the camera whose uid came in the intent, builds the views and sends
 * request 8261, then registers itself as the camera's listener. The 8262 reply is parsed into
 * audio_attr, scaled to the bar's range and shown on the bar and label. Releasing the bar sends
 * request 8263 with the value scaled back to the device range, and a successful 8264 reply shows a
 * toast. Listener callbacks are turned into messages for handler, which does all UI work, and the
 * listener is removed in onDestroy.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseCameraActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class AudioSettingActivity extends BaseCameraActivity implements IIOTCListener {
    private IMyCamera camera;

    /**
     * Bar maximum; the bar and label stay on 0..100 and getAudio_Output_Pecent converts to and
     * from the device range.
     */
    private int maxOutputValue = 100;
    /**
     * Last parsed reply from 8262 or 8264; it stays null until the first reply arrives, so no
     * volume is sent before the current one has been read.
     */
    private AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp audio_attr;
    private static final int Reconnect = 0x00C1;
    private String dev_uid;

    TextView txt_audio_output_value;
    SeekBar seekbar_audio_output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_setting);
        // The intent must carry extras with a "camera_uid" string; the match is case-insensitive
        // and the first matching camera wins.
        dev_uid = getIntent().getExtras().getString("camera_uid");
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                break;
            }
        }
        setTitle(getString(R.string.title_camera_setting_audio));
        initView();
        // Paired with unregisterIOTCListener in onDestroy so the camera stops calling back into a
        // finished activity.
        this.camera.registerIOTCListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        });
        txt_audio_output_value = findViewById(R.id.txt_audio_output_value);
        seekbar_audio_output = findViewById(R.id.seekbar_audio_output);
        seekbar_audio_output.setMax(maxOutputValue);
        seekbar_audio_output.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label never shows 0: progress 0 is displayed as 1, the same minimum that
                // onStopTrackingTouch sends.
                progress = (progress == 0) ? 1 : progress;
                txt_audio_output_value.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (audio_attr == null)
                    return;
                int value = seekbar_audio_output.getProgress();
                value = value == 0 ? 1 : value;
                // Scales bar progress to the device range and rounds up; with a lamp, progress 50
                // gives ceil(50 * 61 / 100) = ceil(30.5) = 31, without a lamp it stays 50.
                value = (int) Math.ceil((float) value * getAudio_Output_Pecent() / 100.0f);
                camera.sendIOCtrl(0, 8263, AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkCfgReq.parseContent(value));
            }
        });
        getAudioSetting();
    }

    private void getAudioSetting() {
        showLoadingProgress();
        camera.sendIOCtrl(0, 8261, new byte[0]);
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        // Only the result code is passed, as msg.what, with no data bundle attached.
        Message msg = new Message();
        msg.what = resultCode;
        handler.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        // Wraps the reply bytes and channel in a message so they are handled on handler's thread
        // instead of the callback's thread.
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.arg1 = sessionChannel;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean findSpeaker) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int recordState, String filePath) {
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] data, int len, byte[] frameInfo, int frameInfoLen) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int width, int height) {
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so
     * messages run on that thread's looper and may touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 8262://获取
                    dismissLoadingProgress();
                    audio_attr = new AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp(data);
                    if (audio_attr.getRet() == 0) {
                        int vol = audio_attr.getVol();
                        // Converts the device volume back to the 0..100 bar: with a lamp, 31 gives
                        // 3100 / 61 = 50 after integer truncation, so a sent 50 reads back as 50.
                        vol = (int) ((vol * 100) / getAudio_Output_Pecent());
                        // A scaled volume of 1, the minimum that is ever sent, puts the bar at 0,
                        // while the next lines still label it 1.
                        vol = vol == 1 ? 0 : vol;
                        seekbar_audio_output.setProgress(vol);
                        vol = vol == 0 ? 1 : vol;
                        txt_audio_output_value.setText(String.valueOf(vol));
                    }
                    break;
                case 8264://设置
                    audio_attr = new AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp(data);
                    if (audio_attr.getRet() == 0) {
                        TwsToast.showToast(AudioSettingActivity.this, getString(R.string.toast_setting_succ));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shaped as a click handler taking a View; the view must be a LinearLayout with at least two
     * children, and focus moves to the second one.
     */
    public void doClickLL(View view) {
        ((LinearLayout) view).getChildAt(1).requestFocus();
    }

    /**
     * Device volume range is 61 for cameras with a lamp and 100 otherwise; both conversions divide
     * or multiply by this value.
     */
    private float getAudio_Output_Pecent() {
        float pecent = 100.0f;
        if (camera.hasLamp())
            pecent = 61.0f;
        return pecent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null)
            camera.unregisterIOTCListener(this);
    }
}
