/*
 * Lets the user choose how long a camera's alarm lamp stays lit, from a fixed list of durations.
 * On creation it finds the camera whose uid matches the intent extra, builds the list, asks the
 * device for its alarm-input configuration with command 8237, and registers itself as that
 * camera's listener. Replies come in on the camera callback, are moved onto a Handler, and are
 * dispatched by type: 8238 stores the configuration and marks the matching row, 8240 reports
 * whether a save worked. Tapping a row writes that duration into the stored configuration and
 * sends it with 8239, or asks for the configuration again if none has arrived yet.
 */
package com.calvirio.commonlib.activity.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.adapter.ItemListAdapter;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class EventLightOnSettingActivity extends BaseActivity implements IIOTCListener {
    public static final int LIGHT_SET_SUCC = 177;  //灯持续时间设置成功；
    /**
     * Result code handed to setResult when the device accepts the new lamp time.
     */
    public static final int EVENT_LIGHTON_SET_SUCC = 177;  //灯持续时间设置成功；
    private ItemListAdapter adapter;
    private String dev_uid;
    private IMyCamera camera;
    int length;
    private boolean hasPIR = false;
    private int setPos;

    /**
     * Last configuration read from the device; setConf edits and resends it, so it stays null
     * until a 8238 reply arrives.
     */
    AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg model;

    /**
     * Minutes for each list row, matched to the strings of R.array.alarm_light_time by index; they
     * are multiplied by 60 before being stored in the model.
     */
    int[] ligntOnTime = new int[]{10, 5, 3, 1};//开灯时间的选择；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_lighton_setting);
        Bundle bundle = getIntent().getExtras();
        dev_uid = bundle.getString("camera_uid");

        // Takes the first camera in the shared list whose uid matches, ignoring case.
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                break;
            }

        }
        setTitle(getString(R.string.title_camera_setting_lampAlarm));
        initView();
        camera.registerIOTCListener(this);

    }

    @Override
    protected void initView() {
        super.initView();
        String[] lightTimeOptions = getResources().getStringArray(R.array.alarm_light_time);
        adapter = new ItemListAdapter(this, lightTimeOptions);
        ListView listView = (ListView) findViewById(R.id.listview_itemlist);
        listView.setAdapter(adapter);
        length = lightTimeOptions.length;
         AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The position must be set before setConf, because setConf reads the chosen
                // duration through adapter.getPos().
                adapter.setPos(position);
                adapter.notifyDataSetChanged();
                setConf();
            }
        };
        listView.setOnItemClickListener(itemsOnClick);

        getConf();
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int avChannel, byte[] rgb, int width, int height) {

    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean isPlaying) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) camera.unregisterIOTCListener(this);
    }

    /**
     * Packs the channel and raw bytes into a Message so the Handler, created on the activity's
     * thread, does the parsing and UI work there.
     */
    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int type, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);

        Message msg = new Message();
        msg.what = type;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 8238:/* IOCtrl获得远程报警事件 */
                    dismissLoadingProgress();
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg(data);
                    if (model.result == 0) {
                        // select the longest option not exceeding the device's current lamp-on time
                        for(int i=0;i<ligntOnTime.length;i++){
                            // Rows run from longest to shortest, so the first match is the largest
                            // one that fits; with LampOnTimes 400, 600 fails and 300 passes,
                            // selecting row 1 (5). Below 60, no row matches and the adapter keeps
                            // its previous position.
                            if(model.PolicyInfo.LampInfo.LampOnTimes >= 60 * ligntOnTime[i] ){
                                adapter.setPos(i);
                                break;
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 8240://IOCTRL设置报警回应
                    AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    dismissLoadingProgress();
                    if (resp.result == 0) {
                        // The result is set before finish so the calling screen receives it.
                        setResult(EVENT_LIGHTON_SET_SUCC);
                        finish();
                    } else {
                        showAlert(getString(R.string.alert_setting_fail));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] imageData, int length, byte[] header, int header_len) {

    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int recordState, String filePath) {

    }

    /**
     * The loading indicator stays up until the 8238 or 8240 handler dismisses it.
     */
    void getConf() {
        showLoadingProgress();
        if (camera != null)
            camera.sendIOCtrl(0, 8237, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0));

    }

    private void setConf() {
        if (model != null) {
            // Row 2, for example, stores 3 * 60 = 180.
            model.PolicyInfo.LampInfo.LampOnTimes = 60*ligntOnTime[adapter.getPos()];
            // The whole model read from the device is sent back, so every other field keeps the
            // value the device reported.
            camera.sendIOCtrl(0, 8239, model.parseContent());
        } else {
            getConf();
        }
    }
}
