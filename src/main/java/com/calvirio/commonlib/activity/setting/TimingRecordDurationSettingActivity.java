/*
 * Lets the user pick the recording duration from the minute options the camera reports. At
 * creation it sends code 8279 with an empty payload. The reply with code 8280 is decoded into
 * model, whose RecMinsCnt and RecMinsOption fill a single-choice list with RecMins preselected.
 * Tapping a row stores its index in model.RecMins and sends the whole model back with code 8277
 * under a 60-second progress dialog. A reply with code 8278 and result 0 shows a success toast and
 * closes the page; any other result shows a warning popup.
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
import com.calvirio.commonlib.activity.BaseCameraActivity;
import com.calvirio.commonlib.adapter.ItemListAdapter;
import com.calvirio.commonlib.base.TwsProgressDialog;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class TimingRecordDurationSettingActivity extends BaseCameraActivity implements IIOTCListener {
    private IMyCamera camera;
    private String dev_uid;
    private int selectType;
    private String[] sourceList;
    private ItemListAdapter adapter;
    private ListView listview_itemlist;
    private AVIOCTRLDEFs.SMsgAVIoctrlCommomRecCfg model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingrecord_duration_setting);

        // The intent must carry camera_uid; the match ignores case, and camera stays null if
        // nothing matches.
        dev_uid = getIntent().getExtras().getString("camera_uid");
        for (IMyCamera temp : TwsDataValue.cameraList()) {
            if (temp.getUid().equalsIgnoreCase(dev_uid)) {
                camera = temp;
                break;
            }
        }

        setTitle(getResources().getString(R.string.title_camera_setting_record_timing));
        initView();
        camera.registerIOTCListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        listview_itemlist = (ListView) findViewById(R.id.listview_itemlist);
        // The settings request is sent from initView, during onCreate, so the options load once
        // per creation.
        getTimingRecordSetting();
    }

    private void getTimingRecordSetting() {
        showLoadingProgress();
        // The answer is handled as code 8280 in the handler.
        camera.sendIOCtrl(0, 8279, new byte[]{});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.unregisterIOTCListener(this);
        }
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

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
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // Copies the channel and payload into a bundle and posts them with the message type as
        // what, so parsing and list updates run in handleMessage.
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    @Override
    public void receiveRecordingData(IMyCamera camera, int vOrA, int dataSize, String filePath) {

    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean nResult) {

    }

    /**
     * Built as a field with the no-argument constructor, so it runs on the looper of the thread
     * that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 8278:
                    dismissLoadingProgress();
                    AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    dismissLoadingProgress();
                    // Result 0 is the only success path; the failure text formats
                    // alert_setting_fail with a fixed 0 rather than the returned result.
                    if (resp.result == 0) {
                        TwsToast.showToast(TimingRecordDurationSettingActivity.this, getString(R.string.toast_setting_succ));
                        finish();
                    } else {
                        showPop(getString(R.string.warning), String.format(getText(R.string.alert_setting_fail).toString(),
                                0), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closePop();
                            }
                        });
                    }
                    break;
                case 8280:
                    dismissLoadingProgress();
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlCommomRecCfg(data);
                    // One label per option, each an option value followed by the localized minutes
                    // string; with RecMinsCnt 3 and options 1, 3, 5 there are three rows.
                    sourceList = new String[model.RecMinsCnt];
                    for (int i = 0; i < sourceList.length; i++) {
                        sourceList[i] = String.format("%d %s", model.RecMinsOption[i], getString(R.string.minutes));
                    }
                    adapter = new ItemListAdapter(TimingRecordDurationSettingActivity.this, sourceList);
                    listview_itemlist.setAdapter(adapter);
                    // A tap saves immediately with no confirm step, and the listener is replaced
                    // whenever another 8280 reply arrives.
                    listview_itemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            adapter.setPos(position);
                            adapter.notifyDataSetChanged();
                            save(position);
                        }
                    });
                    // RecMins is used as a row index, not a minute count; save writes the tapped
                    // position back into it the same way.
                    adapter.setPos(model.RecMins);
                    adapter.notifyDataSetChanged();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    void save(int pos) {
        // Resets the flag that the timeout callback below sets.
        isTimeout = false;
        if (model == null) {
            // With no decoded config there is nothing to send, so the settings are requested again
            // and the tap is dropped.
            getTimingRecordSetting();
            return;
        }

        model.RecMins = pos;
        // After 60000 ms without dismissal, the callback marks isTimeout, hides the dialog and
        // shows a connection-timeout toast.
        showLoadingProgress(getString(R.string.process_setting), true, 60000, new TwsProgressDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(TwsProgressDialog progressDialog) {
                isTimeout = true;
                dismissLoadingProgress();
                TwsToast.showToast(TimingRecordDurationSettingActivity.this,
                        getString(R.string.toast_connect_timeout));
            }
        });

        // The whole decoded config goes back with only RecMins changed, and the camera's answer
        // arrives as code 8278.
        camera.sendIOCtrl(0, 8277, model.parseContent());
    }

    private boolean isTimeout;
}
