/*
 * Lets the user pick the alarm sound for one camera and hands the choice back to the caller. On
 * creation it finds the camera from the "camera_uid" extra, builds the list and asks the camera
 * for its alarm-input configuration. The handler parses the reply into model and marks the stored
 * sound in the list. A tap writes the chosen sound into that same model object and sends it back.
 * A successful reply finishes the activity with result code 1001 and a "result" extra. List row p
 * maps to sound entry p + 1, so sound entry 0 has no row of its own.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.adapter.ItemListAdapter;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class EventSirenAudioSettingActivity extends BaseActivity implements IIOTCListener {
    private ItemListAdapter adapter;
    private IMyCamera camera;

    public static final int EVENT_LIGHTON_SET_SUCC = 0xB1;
    /**
     * Latest alarm-input configuration from the camera, null until the first reply. setConf edits
     * and resends this same object, so the fields it does not touch go back to the camera as they
     * were received.
     */
    AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg model;
    int length, value;

    private String dev_uid;
    private boolean hasPIR = false;
    private int setPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_siren_audio_setting);
        Bundle data = this.getIntent().getExtras();
        dev_uid = data.getString("camera_uid");
        // UIDs are matched without regard to case and the first match wins. The extra must name a
        // camera in the list, because the listener is registered on the field afterwards.
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                break;
            }
        }
        this.setTitle(getString(R.string.lab_alarm_sound));
        initView();
        // Paired with the unregister call in onDestroy.
        camera.registerIOTCListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        String[] data = getResources().getStringArray(R.array.alarm_siren_type);
        adapter = new ItemListAdapter(this, data);
        ListView listView = (ListView) findViewById(R.id.listview_itemlist);
        listView.setAdapter(adapter);
        length = data.length;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before setConf runs, so getPos there returns the row
                // just tapped.
                adapter.setPos(position);
                adapter.notifyDataSetChanged();
                // If no configuration has arrived yet, setConf asks for it again instead of
                // writing anything.
                setConf();
            }
        });
        // The loading dialog shown by getConf is dismissed by the 8238 or 8240 reply in the
        // handler.
        getConf();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != camera)
            camera.unregisterIOTCListener(this);
    }


    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {

    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {

        // Packs the payload into a message so the handler processes it on its own looper rather
        // than on the calling thread. msg.what carries the response type.
        Bundle bundle = new Bundle();

        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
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
    public void initSendAudio(IMyCamera camera, boolean isInit) {

    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] frameData, int frameSize, byte[] frameInfo, int infoSize) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] rgbData, int width, int height) {

    }

    /**
     * Created when the activity is constructed and bound to that thread's looper. It dispatches
     * camera replies by their response type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");

            switch (msg.what) {
                case 8238: {
                    dismissLoadingProgress();
                    // model is replaced by every reply, including failed ones.
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg(data);
                    L.i("test", model.result + "," + model.PolicyInfo.AudioInfo.AudioLinkEn);
                    if (model.result == 0) {

                        // Sound entry 0 has no row. When the camera reports entry 0, the list
                        // selection is left unchanged.
                        String audioBts = TwsTools.getString(AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[0].getBytes());
                        if (!TwsTools.getString(model.PolicyInfo.AudioInfo.audioBts).equals(audioBts)) {
                            for (int i = 0; i < AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios.length; i++) {
                                if (AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[i].equals(TwsTools.getString(model.PolicyInfo.AudioInfo.audioBts))) {
                                    // Subtracts one to turn a sound index into a row, the inverse
                                    // of setConf. For example, audios[3] selects row 2.
                                    adapter.setPos(i - 1);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    }
                    break;
                }

                case 8240: {
                    AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    dismissLoadingProgress();
                    if (resp.result == 0) {
                        // Reads the name setConf just wrote into model, so the caller gets the
                        // sound that was selected.
                        String audioBts = TwsTools.getString(model.PolicyInfo.AudioInfo.audioBts);
                        // Whenever the audio link flag is not 1, the caller receives "off" instead
                        // of the sound name.
                        if (model.PolicyInfo.AudioInfo.AudioLinkEn != 1)
                            audioBts = "off";
                        Intent intent = new Intent();
                        intent.putExtra("result", audioBts);
                        // Result code 1001 is what EventSirenSettingActivity checks for request
                        // 1000.
                        setResult(1001, intent);
                        finish();
                    } else {
                        showAlert(getString(R.string.alert_setting_fail));
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 查看
     */
    void getConf() {
        showLoadingProgress();
        // Requests the configuration on channel 0. The answer comes back as type 8238 and is
        // handled above.
        if (camera != null)
            camera.sendIOCtrl(0, 8237, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0));
    }


    /**
     * 设置
     */
    private void setConf() {
        if (model == null) {
            getConf();
        } else {
            // Every selection resets the play count to 1.
            model.PolicyInfo.AudioInfo.PlayTims = 1;
            // Row p stores sound entry p + 1. For example, tapping row 0 stores audios[1].
            model.PolicyInfo.AudioInfo.audioBts = AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[adapter.getPos() + 1].getBytes();
            // Sends the whole edited configuration. A successful 8240 reply then returns the
            // result and closes the activity.
            camera.sendIOCtrl(0, 8239, model.parseContent());
        }
    }


}
