/*
 * Drives the Wi-Fi hand-off with one Handler. The camera's listener callbacks become SESSION_INFO
 * and IO_DATA messages, and a TICK message every second advances the counter shown on screen.
 * onCreate picks the camera, then either sends the request at once or starts the session. Later
 * sends happen on a connected session report, or on a tick once 3 s have passed since sendTime. A
 * successful reply, the timeout or a session error each starts a new screen and finishes this one.
 */
package com.calvirio.commonlib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

/**
 * Gives the home Wi-Fi to a camera reached over the network (the try-connect camera, or the
 * "camera_uid" extra): once its session is up the Wi-Fi request (834) is sent until the camera
 * accepts it (835), then SaveCameraActivity adds the camera. Without an answer in 100 s,
 * AddDeviceWirelessSettingFailActivity follows.
 */
public class AddDeviceWirelessSettingActivity extends BaseActivity implements IIOTCListener {
    static final int SESSION_INFO = 1;
    static final int IO_DATA = 2;
    static final int TICK = 3;
    /**
     * Counted in TICK messages, one per second. The screen therefore shows 1 to 99, and the 100th
     * tick ends the attempt.
     */
    static final int TIMEOUT = 100;

    TextView txt_percent;
    int percent = 0;
    String ssid;
    String password;
    /**
     * Time in ms of the last Wi-Fi request. It is zero until the first send, so the first tick on
     * a connected session sends at once.
     */
    long sendTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needConnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_wireless_setting);
        setTitle(getString(R.string.title_add_camera_wireless));
        initView();

        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        // Without the ssid extra, both values come from SPUtils, where AddDeviceWirelessActivity
        // stores them.
        if (ssid == null) {
            ssid = SPUtils.getInstance().getString("ssid");
            password = SPUtils.getInstance().getString("password");
        }
        String uid = getIntent().getStringExtra("camera_uid");
        camera = TwsDataValue.getTryConnectcamera();
        // A new camera object is made when there is none, or when camera_uid names a camera other
        // than the try-connect one. With neither a camera nor a uid there is nothing to configure,
        // so the screen closes.
        if (camera == null || !TextUtils.isEmpty(uid) && !uid.equalsIgnoreCase(camera.getUid())) {
            if (TextUtils.isEmpty(uid)) {
                finish();
                return;
            }
            // Stored as the try-connect camera, so TwsDataValue.getTryConnectcamera returns this
            // object from now on.
            camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(getString(R.string.hint_input_camera_name), uid, "admin", "admin");
            TwsDataValue.setTryConnectcamera(camera);
        }
        // Registered before start, so the session report for this start is not missed.
        camera.registerIOTCListener(this);
        if (camera.isConnected()) {
            setWifi();
        } else {
            camera.start();
        }
        handler.sendEmptyMessageDelayed(TICK, 1000);
    }

    @Override
    protected void initView() {
        super.initView();
        txt_percent = (TextView) findViewById(R.id.txt_percent);
        ((TextView) findViewById(R.id.txt_tips)).setText(getString(R.string.tips_wireless_setting));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TICK:
                    // percent counts elapsed seconds. For example, after 99 ticks the screen shows
                    // 99, and the next tick opens the failure screen without error_type.
                    if (++percent >= TIMEOUT) {
                        Intent intent = getIntent();
                        intent.setClass(AddDeviceWirelessSettingActivity.this, AddDeviceWirelessSettingFailActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    txt_percent.setText(percent + "");
                    // the request is repeated every 3 s until the camera answers
                    if (camera.isConnected() && System.currentTimeMillis() - sendTime > 3000) {
                        setWifi();
                    }
                    sendEmptyMessageDelayed(TICK, 1000);
                    break;
                case SESSION_INFO:
                    if (camera.isConnected()) {
                        setWifi();
                    } else if (msg.arg1 == 5) {
                        // Reached when the session is not connected and reports 5. The failure
                        // screen then gets error_type 102, which makes it show the reset hint. Any
                        // other result waits for the next report or for the timeout.
                        Intent intent = getIntent();
                        intent.putExtra("error_type", 102);
                        intent.setClass(AddDeviceWirelessSettingActivity.this, AddDeviceWirelessSettingFailActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case IO_DATA:
                    byte[] data = msg.getData().getByteArray("data");
                    // Only a 835 reply with result 0 counts. A non-zero result is ignored, and the
                    // ticks keep resending until the timeout.
                    if (msg.arg1 == 835 && new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data).result == 0) {
                        // The tick is removed first, so no failure screen can open after the
                        // camera has accepted.
                        handler.removeMessages(TICK);
                        Intent intent = getIntent();
                        intent.putExtra("camera_uid", camera.getUid());
                        intent.setClass(AddDeviceWirelessSettingActivity.this, SaveCameraActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    private void setWifi() {
        sendTime = System.currentTimeMillis();
        // String.getBytes() encodes the SSID and password with the platform default charset.
        camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid.getBytes(), password.getBytes(), (byte) 0, (byte) 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending ticks, so no failure screen is started once this screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.unregisterIOTCListener(this);
        }
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        // Posting to handler keeps all state changes on the thread the Handler was created on.
        handler.obtainMessage(SESSION_INFO, resultCode, 0).sendToTarget();
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        Message msg = handler.obtainMessage(IO_DATA, avIOCtrlMsgType, avChannel);
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int nResult, String path) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int avChannel, byte[] data, int width, int height) {
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] data, int length, byte[] bAudioParam, int nPCMBuffSize) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean enable) {
    }
}
