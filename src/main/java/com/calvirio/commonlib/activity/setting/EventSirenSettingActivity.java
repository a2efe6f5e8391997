/*
 * Shows and changes two alarm siren settings of one camera: the speaker volume and the current
 * alarm sound. It finds the camera from the "camera_uid" extra and registers as its listener.
 * Building the view requests the volume, and every resume requests the alarm-input configuration.
 * Camera replies go from receiveIOCtrlData to a handler that updates the seek bar and the sound
 * label. Tapping the sound row opens EventSirenAudioSettingActivity for request 1000; its result
 * sets the label just before onResume reloads the configuration.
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
import com.tutk.IOTC.L;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.base.TwsProgressDialog;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class EventSirenSettingActivity extends BaseActivity implements IIOTCListener {
    private static final int Reconnect = 0xc1;
    private IMyCamera camera;


    private String dev_uid;
    private TextView txt_audio;
    private LinearLayout ll_alarm_audio;
    TextView
            txt_audio_output_value;
    SeekBar seekbar_audio_output;
    /**
     * Latest speaker reply. It stays null until the camera first answers, and until then the seek
     * bar sends nothing.
     */
    private AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp audio_attr;
    /**
     * Alarm-input configuration from the latest 8238 reply. The 8240 and 8264 cases read its audio
     * fields.
     */
    private AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg model;
    /**
     * Set to true whenever the stored sound resolves to entry 0 or to an unknown name.
     */
    private boolean bSirenOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_siren_setting);
        Bundle data = this.getIntent().getExtras();
        dev_uid = data.getString("camera_uid");
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                break;
            }
        }
        setTitle(getString(R.string.title_camera_alarm_sound_setting));

        initView();
        camera.registerIOTCListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result (request 1000, code 1001) is used. Its "result" extra is either
        // a sound name or "off".
        if (requestCode == 1000 && resultCode == 1001) {
            String audioBts = data.getStringExtra("result");
            txt_audio.setText(audioBts);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        txt_audio_output_value = (TextView) findViewById(R.id.txt_audio_output_value);
        seekbar_audio_output = (SeekBar) findViewById(R.id.seekbar_audio_output);

        ll_alarm_audio = (LinearLayout) findViewById(R.id.ll_alarm_audio);
        txt_audio = (TextView) findViewById(R.id.txt_audio);
        ll_alarm_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Copies this activity's extras so the picker receives the same camera_uid.
                intent.putExtras(getIntent());
                intent.setClass(EventSirenSettingActivity.this, EventSirenAudioSettingActivity.class);
                startActivityForResult(intent, 1000);
            }
        });

        // maxOutputValue is initialised with the object, so it is already 100 here even though it
        // is declared further down. The bar therefore spans 0 to 99 and is shown as 1 to 100.
        seekbar_audio_output.setMax(maxOutputValue - 1);
        seekbar_audio_output.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txt_audio_output_value.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Until the camera has reported a volume, dragging the bar sends nothing.
                if (audio_attr == null) {
                    return;
                }
                int per = seekbar_audio_output.getProgress() + 1;
                // Scales the 1-100 level to the camera's range as per * full-scale / 100,
                // truncated. For example, progress 49 gives per 50, which sends 30 (from 30.5) to
                // a camera with a lamp and 50 to one without.
                camera.sendIOCtrl(0, 8263,
                        AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkCfgReq.parseContent((int) (per * (getAudio_Output_Pecent()) / 100f)));
            }
        });

        getAudioSetting();
    }

    boolean save() {
        return true;
    }

    /**
     * Number of steps on the volume bar.
     */
    private int maxOutputValue = 100;

    private void setSiren(boolean on) {
        bSirenOn = on;
        if (camera != null && model != null) {
            if (on) {
                model.PolicyInfo.AudioInfo.AudioLinkEn = 1;
                model.PolicyInfo.AudioInfo.PlayTims = 12;
                model.PolicyInfo.AudioInfo.audioBts =AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[0].getBytes();
            } else {
                model.PolicyInfo.AudioInfo.AudioLinkEn = 0;
            }
            camera.sendIOCtrl(0, 8239, model.parseContent());
            showLoadingProgress(getString(R.string.process_setting), true, 30 * 1000,
                    new TwsProgressDialog.OnTimeOutListener() {

                        @Override
                        public void onTimeOut(TwsProgressDialog progress) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showAlert(getString(R.string.alert_setting_fail));
                                    getConf();
                                }
                            });
                        }
                    });
        } else {
            getConf();
        }
    }

    /* 获得原来的音量配置 */
    private void getAudioSetting() {
        showLoadingProgress();
        // The volume request has an empty payload; its reply arrives as 8262.
        camera.sendIOCtrl(0, 8261, new byte[0]);
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {

    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

        // Passes the session result code as the message type with no data bundle attached. The
        // handler only acts on the response types listed in its switch.
        Message msg = new Message();
        msg.what = resultCode;
        handler.sendMessage(msg);
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {

        // Hands the payload and channel to the handler so view updates run on its looper.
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
    public void receiveRecordingData(IMyCamera camera, int sessionChannel, int recordingType, String recordingOption) {

    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] frameData, int frameSize, byte[] frameInfo, int infoSize) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] rgbData, int width, int height) {

    }

    /**
     * Bound to the thread that constructs the activity. It routes camera replies by response type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");

            switch (msg.what) {
                case 8262: {

                    dismissLoadingProgress();
                    audio_attr = new AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp(data);
                    if (audio_attr.getRet() == 0) {
                        // Converts the device volume back to bar progress: vol * 100 / full-scale,
                        // then minus one to undo the label's + 1 unless the result is 100 or more.
                        // For example, vol 50 on a camera without a lamp gives 50, then progress
                        // 49, shown as 50. A result of 100 is clamped by the SeekBar to its
                        // maximum, 99.
                        int percent = (int) ((audio_attr.getVol() * 100) / getAudio_Output_Pecent());
                        if (percent < 100) percent--;
                        seekbar_audio_output.setProgress(percent);
                    }
                    break;

                }
                case 8264: {
                    // Reply to a volume change. On success, while the audio link is enabled, the
                    // stored alarm sound is played so the new level can be heard.
                    audio_attr = new AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp(data);
                    if (audio_attr.getRet() != 0) {
                        showAlert(getString(R.string.alert_setting_fail));
                    } else {
                        if (model != null && model.PolicyInfo.AudioInfo.AudioLinkEn == 1) {
                            String audioBts = TwsTools.getString(model.PolicyInfo.AudioInfo.audioBts);
                            playAudio(audioBts);
                        }
                    }
                    break;

                }
                case 8240: {
                    AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    dismissLoadingProgress();
                    if (resp.result == 0) {
                        dismissLoadingProgress();
                        String[] siren = getResources().getStringArray(R.array.alarm_siren_type);
                        String audioBts = TwsTools.getString(model.PolicyInfo.AudioInfo.audioBts);
                        int nAudioType;
                        // 找出当前声音类型
                        for (nAudioType = 0; nAudioType < AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios.length; nAudioType++) {
                            if (audioBts.equals(AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[nAudioType])) break;
                        }
                        // unknown sound type is treated like the first one
                        if (nAudioType >= AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios.length) nAudioType = 0;

                        // Index 0 means the siren is on and the label is cleared. Index n shows
                        // siren[n - 1], because the siren array has no row for index 0, which
                        // matches the picker's + 1 offset.
                        if (nAudioType == 0) {
                            bSirenOn = true;
                            txt_audio.setText("");
                        } else {
                            bSirenOn = false;
                            txt_audio.setText(siren[nAudioType - 1]);
                        }
                    } else {
                        showAlert(getString(R.string.alert_setting_fail));
                    }
                    break;
                }
                case 8238: {
                    dismissLoadingProgress();
                    // model is replaced even when the result is non-zero. The label is resolved
                    // only when the read succeeded, in the same way as the 8240 case.
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg(data);
                    L.i("test", model.result + "," + model.PolicyInfo.AudioInfo.AudioLinkEn);
                    if (model.result == 0) {
                        String[] siren = getResources().getStringArray(R.array.alarm_siren_type);
                        String audioBts = TwsTools.getString(model.PolicyInfo.AudioInfo.audioBts);
                        int nAudioType;
                        // 找出当前声音类型
                        for (nAudioType = 0; nAudioType < AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios.length; nAudioType++) {
                            if (audioBts.equals(AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[nAudioType])) break;
                        }
                        // unknown sound type is treated like the first one
                        if (nAudioType >= AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios.length) nAudioType = 0;

                        if (nAudioType == 0) {
                            bSirenOn = true;
                            txt_audio.setText("");
                        } else {
                            bSirenOn = false;
                            txt_audio.setText(siren[nAudioType - 1]);
                        }

                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };


    private float getAudio_Output_Pecent() {

        // Full-scale volume is 61 on cameras with a lamp and 100 otherwise. Both the send path and
        // the read path scale by this value.
        return camera.hasLamp() ? 61f : 100f;
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean isInit) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != camera)
            camera.unregisterIOTCListener(this);
    }

    public void doClickLL(View view) {
        LinearLayout v = (LinearLayout) view;
        // Moves focus to the second child of the clicked row. The view must be a LinearLayout with
        // at least two children.
        v.getChildAt(1).requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker, so the label follows the
        // camera's stored setting.
        getConf();
    }

    /**
     * 查看
     */
    void getConf() {
        showLoadingProgress();
        // Requests the alarm-input configuration on channel 0; the reply arrives as 8238.
        if (camera != null)
            camera.sendIOCtrl(0, 8237, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0));
    }

    void playAudio(String name) {
        // Asks the camera to play the named sound, using the asynchronous send so this call does
        // not wait.
        camera.asyncSendIOCtrl(0, 8247, AVIOCTRLDEFs.SMsgAVIoctrlPlayAudioFile.parseContent(name));
    }
}
