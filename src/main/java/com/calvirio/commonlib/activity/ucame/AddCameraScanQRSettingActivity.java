/*
 * Runs the last step of adding a camera. Without a UID extra it waits for a device to answer the
 * Wi-Fi configuration with the expected token; with one, it connects at once. After connecting it
 * swaps key messages with the camera and registers the UID with the server. Camera callbacks
 * become Messages on mhandler1, which runs the key exchange, while handler carries the
 * screen-level outcomes and a one-second countdown. If config_result is not CONFIG_WIFI_SUCCESS
 * when the countdown reaches 60, the flow fails.
 */
package com.calvirio.commonlib.activity.ucame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.github.elnelin.antenna.account.Account;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.NSCamera;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.activity.setting.ReconnectCameraSuccessActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.AddCameraFailedWithTroubleshootActivity;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.util.PBKDF2;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.calvirio.commonlib.wificonfig.BaseConfig;
import com.calvirio.commonlib.wificonfig.WiFiConfigureContext;

import java.lang.ref.WeakReference;

public class AddCameraScanQRSettingActivity extends BaseActivity implements IIOTCListener {

    /**
     * Message codes for handler: CONNECT_CAMERA restarts the current camera, while RETRY and
     * READD_ERROR each open a failure screen and then finish this activity.
     */
    static  final int CONNECT_CAMERA = 12;
    static final int RETRY = 10;
    static final int READD_ERROR = 11;
    /**
     * Sent by sendGetCmd once the session is connected; handler answers it with
     * localConfigSuccess.
     */
    public static final int LocalConfigSuccess = 0 - 777;
    /**
     * The value config_result must hold by the time the countdown reaches 60, or the flow fails.
     */
    public static final int CONFIG_WIFI_SUCCESS = 0;
    /**
     * Created only on the path with no UID extra; onDestroy clears its listener and stops
     * configuration.
     */
    WiFiConfigureContext wifiConfiger;

    Account account;
    /**
     * Time of the last accepted connectCamera call in milliseconds; 0 means none yet.
     */
    private long connectTime;
    /**
     * Set by the first matching device answer so that later answers, which may repeat, do not
     * connect again.
     */
    private boolean isStarting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_scanqrcode_setting);
        setTitle(getString(R.string.title_add_camera));

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Queues the first countdown tick on the main looper, so it runs after onCreate has
        // returned and initView has set txt_percent.
        handler.post(task);

        AnalyticsEventLog.pageEvent(this, "countdown_page", "open");

        initView();
    }

    TextView txt_percent;

    @Override
    protected void initView() {
        super.initView();
        txt_percent = (TextView) findViewById(R.id.txt_percent);
        // An empty or absent UID selects the Wi-Fi configuration path below.
        String uid = getIntent().getStringExtra(Intent.EXTRA_UID);
        if (TextUtils.isEmpty(uid)) {
            wifiConfiger = new WiFiConfigureContext();
            wifiConfiger.setReceiveListner(new BaseConfig.OnReceivedListener() {
                @Override
                public void OnReceived(final String UID, String token) {
                    Log.i("scanqr", "uid:" + UID);
                    Log.i("scanqr", "token:" + token);
                    // An answer is accepted only when its token equals the "t" extra, with both
                    // trimmed; all other answers are ignored.
                    if (getIntent().getStringExtra("t").trim().equals(token.trim())) {
                        // The connection starts after one second, and isStarting plus the cleared
                        // listener let only the first accepted answer call connectCamera.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isStarting) {
                                    isStarting = true;
                                    wifiConfiger.setReceiveListner(null);
                                    connectCamera(UID);
                                }
                            }
                        }, 1000);
                    }
                }
            });
            wifiConfiger.startConfig(this);
        } else {
            // With a UID supplied, configuration is skipped and the camera is connected directly.
            connectCamera(uid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            // Stops further session and IO callbacks from reaching mhandler1 once the activity is
            // gone.
            camera.unregisterIOTCListener(this);
        }
        if (wifiConfiger != null) {
            wifiConfiger.clearReceiveListner();
            wifiConfiger.stopConfig();
        }
        // Drops any queued countdown tick so the counter ends with the activity.
        handler.removeCallbacks(task);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_CAMERA:
                    reConnectCamera();
                    break;
                case RETRY:
                    toConnectedFailedTroubleshoot();
                    finish();
                    break;
                case LocalConfigSuccess:
                    localConfigSuccess();
                    break;
                case READD_ERROR:
                    toConnectedFailed();
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Number of countdown ticks so far, from 0 to 60.
     */
    private int percent = 0;

    /**
     * 如果ProcessRunnable类不声明为一个静态类的话， 它会持有它所在的Activity类的引用的，这样的话，当Activity finish的时候，
     * 就会由于这个Runnable对象依然在被引用而导致作为View Root的Activity对象不能被回收掉，从而造成内存泄露。
     */
    private ProcessRunnable task = new ProcessRunnable(this);

    /**
     * Countdown tick. Each run adds one to percent, shows it, and posts itself again after 1000 ms
     * until percent is 60, which takes about a minute. The run at 60 stops posting. If
     * config_result is not CONFIG_WIFI_SUCCESS then, it sets percent back to 0 and calls
     * failed(101); otherwise the chain just ends.
     */
    private static class ProcessRunnable implements Runnable {
        WeakReference<AddCameraScanQRSettingActivity> weakReference;

        private ProcessRunnable(AddCameraScanQRSettingActivity activity) {
            weakReference = new WeakReference<AddCameraScanQRSettingActivity>(activity);
        }

        @Override
        public void run() {
            // A cleared reference means the activity has been collected, so nothing is done and
            // the chain stops.
            if (weakReference.get() != null) {
                if (weakReference.get().percent < 60) {
                    weakReference.get().percent++;
                    weakReference.get().txt_percent.setText(weakReference.get().percent + "");
                    weakReference.get().handler.postDelayed(this, 1000);
                } else {
                    if (weakReference.get().config_result != CONFIG_WIFI_SUCCESS) {
                        weakReference.get().percent = 0;
                        weakReference.get().failed(101);
                    }
                }
            }
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mhandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (camera == null) {
                return;
            }

            switch (msg.what) {
                // session state reported by receiveSessionInfo
                case -1879048191:
                    // A connected session moves on to the key check; for a session that is still
                    // down, the result code in arg1 decides what happens next.
                    if (camera.isConnected()) {
                        sendGetCmd();
                    } else {
                        // Code 5 logs a wrong-password event and fails with 102. Codes 1 and 11 do
                        // nothing. Any other code asks handler to restart the connection.
                        if (msg.arg1 == 5) {
                            AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "0", "autosave", "connect wrong password");
                            failed(102);
                        } else if (msg.arg1 == 1 || msg.arg1 == 11) {
                            // no reconnect for these states
                        } else {
                            handler.sendEmptyMessage(CONNECT_CAMERA);
                        }
                    }
                    break;
                // IO control data reported by receiveIOCtrlData
                case -1879048188:
                    // The payload that receiveIOCtrlData stored under the "data" key.
                    byte[] b = msg.getData().getByteArray("data");
                    // For type 8308, the right-bit check must pass for both bit 3 and bit 4. Then
                    // the camera gets privacy status 2, stores a derived key with the current
                    // nonce, and is saved. If either check fails, a new key is pushed with
                    // sendCmd.
                    if (msg.arg1 == 8308) {
                        AVIOCTRLDEFs.SMsgAVIoctrlCommomResp msgAVIoctrlCommomResp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(b);
                        if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(msgAVIoctrlCommomResp.result, 3)
                                && AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(msgAVIoctrlCommomResp.result, 4)) {
                            AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "1", "autosave", null);
                            camera.setPrivaceStatus(2);
                            // Uses the same arguments as the derivation in sendCmd, so for equal
                            // nonce values both produce the same key.
                            byte[] key = PBKDF2.derive(SPUtils.getInstance().getString("IOPAY_MASTER_KEY"), (camera.getUid()), nonce, 16, "HmacSHA1");
                            camera.setNonceKey(PBKDF2.bytesToHex(key), nonce);
                            save(camera.getUid());
                        } else {
                            sendCmd(camera.getUid());
                        }
                    } else if (msg.arg1 == 8310) {
                        AVIOCTRLDEFs.SMsgAVIoctrlCheckEncryptKeyResp checkKeyResp = new AVIOCTRLDEFs.SMsgAVIoctrlCheckEncryptKeyResp(b,0);
                        // For type 8310, nonce becomes 1 and a key derived with it is sent to the
                        // camera.
                        nonce = 1;
                        sendCmd(camera.getUid());
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Value passed to each key derivation; it starts at 0 and becomes 1 after a type 8310 message.
     */
    int nonce = 0;

    @Override
    public void receiveSessionInfo(IMyCamera obj, int nResultCode) {
        // Repackages the session result for mhandler1, with the result code in arg1 and the camera
        // in obj.
        Message msg = mhandler1.obtainMessage();
        msg.what = -1879048191;
        msg.arg1 = nResultCode;
        msg.obj = obj;
        mhandler1.sendMessage(msg);
    }

    /**
     * 处理其他的IO消息
     */
    @Override
    public void receiveIOCtrlData(IMyCamera obj, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // Forwards the message type in arg1 and puts the payload and channel in a Bundle.
        Message msg = mhandler1.obtainMessage();
        msg.what = -1879048188;
        msg.arg1 = avIOCtrlMsgType;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        bundle.putInt("sessionChannel", avChannel);
        msg.setData(bundle);
        msg.obj = obj;
        mhandler1.sendMessage(msg);

        Message msgs = new android.os.Message();
        msgs.what = avIOCtrlMsgType;
        msgs.arg1 = avChannel;
        msgs.setData(bundle);
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean enable) {

    }

    /**
     * Reuses the launch intent, so the failure screen gets every original extra plus error_type.
     * Code 105 opens the plain failure screen. Any other code, such as 101 from the countdown or
     * 102 from a session error, opens the troubleshooting screen. The activity finishes in both
     * cases.
     */
    private void failed(int error_type) {
        Intent intent = getIntent();
        intent.putExtra("error_type", error_type);
        if (error_type == 105) {
            AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "connection_failed_alreadyadded", "0", "", null);
            intent.setClass(this, AddCameraFailedActivity.class);
        } else {
            AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "connection_failed_timeout", "0", "", null);
            intent.setClass(this, AddCameraFailedWithTroubleshootActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Switches the UI to local success first, then sends type 8309 with a fresh 16-byte array.
     */
    private void sendGetCmd() {
        handler.sendEmptyMessage(LocalConfigSuccess);
        camera.sendIOCtrl(0, 8309,
                AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.parseContent(new byte[16]));
    }

    /**
     * Sends type 8307 with a key derived from the master key in shared preferences, the UID and
     * nonce, along with nonce itself.
     */
    private void sendCmd(String uid) {
        byte[] key = PBKDF2.derive(SPUtils.getInstance().getString("IOPAY_MASTER_KEY"), uid, nonce, 16, "HmacSHA1");
        camera.sendIOCtrl(0, 8307,
                AVIOCTRLDEFs.SMsgAVIoctrlSetEncryptKeyReq.parseContent(key, null, nonce));
    }

    /**
     * Opens the plain failure screen with the launch intent's extras; the handler case that calls
     * it then finishes the activity.
     */
    private void toConnectedFailed() {
        Intent intent = getIntent();
        intent.setClass(this, AddCameraFailedActivity.class);
        startActivity(intent);
    }

    private void toConnectedFailedTroubleshoot() {
        Intent intent = getIntent();
        intent.setClass(this, AddCameraFailedWithTroubleshootActivity.class);
        AnalyticsEventLog.pageEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "leave");
        startActivity(intent);
    }

    /**
     * Synchronized and gated on connectTime, so a new camera is created at most once per 10
     * seconds. For example, calls at 0 s and 4 s create one camera, and a call at 11 s creates
     * another. start is called only from the stop callback, so it always runs after asyncStop.
     */
    private synchronized void connectCamera(String dev_uid) {
        if (connectTime == 0 || System.currentTimeMillis() - connectTime > 10000) {
            connectTime = System.currentTimeMillis();
            camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(getText(R.string.hint_input_camera_name).toString(), dev_uid, "admin", "admin");
            camera.setCameraModel(NSCamera.CAMERA_MODEL.CAMERA_MODEL_H264.ordinal());
            camera.registerIOTCListener(this);
            camera.asyncStop(new IMyCamera.TaskExecute() {
                @Override
                public void onPosted(IMyCamera camera, Object obj) {
                    camera.start();
                }
            });
        }
    }

    /**
     * Restarts the existing camera in the same stop-then-start order without making a new one;
     * does nothing while camera is null.
     */
    private void reConnectCamera() {
        if (camera != null) {
            camera.asyncStop(new IMyCamera.TaskExecute() {
                @Override
                public void onPosted(IMyCamera camera, Object obj) {
                    camera.start();
                }
            });
        }
    }

    /**
     * Saves the UID to the server through a separate camera object built with default credentials.
     * A result of 105 sends READD_ERROR, and any code other than 0, 104 or 105 sends RETRY with
     * the UID. Exceptions thrown while setting up the call are only printed.
     */
    private void save(final String UID) {
        try {
            final IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(getString(R.string.hint_input_camera_name), UID, "admin", "admin");
            camera.save(AddCameraScanQRSettingActivity.this, new TenvisApiHttpUtil.ResponseHandler() {
                @Override
                public void onResponse(TenvisApiResultModel res) {
                    // Codes 0 and 104 both count as success. The "isReconnect" extra picks the
                    // reconnect result screen or the naming screen.
                    if (res.getCode() == 0 || res.getCode() == 104) {
                        if (getIntent().getBooleanExtra("isReconnect", false)) {
                            AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "1", "pushreconnect", null);
                            // The launch intent is reused so the next screen keeps every original
                            // extra, with camera_uid added.
                            Intent i = getIntent();
                            i.putExtra("camera_uid", camera.getUid());
                            i.setClass(AddCameraScanQRSettingActivity.this, ReconnectCameraSuccessActivity.class);
                            startActivity(i);
                        } else {
                            AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "1", "pushnickname", null);
                            Intent i = getIntent();
                            i.putExtra("camera_uid", camera.getUid());
                            i.setClass(AddCameraScanQRSettingActivity.this, AddCameraSetNameActivity.class);
                            startActivity(i);
                        }

                    } else if (res.getCode() == 105) {
                        Message msg = new Message();
                        msg.what = READD_ERROR;
                        AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "0", "camerafail", "bind by other");
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RETRY;
                        msg.obj = UID;
                        handler.sendMessage(msg);
                        AnalyticsEventLog.resultEvent(AddCameraScanQRSettingActivity.this, "countdown_page", "0", "camerafail", msg.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts at -1 and changes only in localConfigSuccess; the countdown reads it once percent
     * reaches 60.
     */
    public int config_result = -1;

    /**
     * Puts the screen in its success state: the tip text changes, the counter is hidden and the
     * success image is shown.
     */
    private void localConfigSuccess() {
        config_result = CONFIG_WIFI_SUCCESS;
        ((TextView) findViewById(R.id.txt_tips)).setText(getString(R.string.tips_connect_succ));
        txt_percent.setVisibility(View.GONE);
        findViewById(R.id.img_add_success).setVisibility(View.VISIBLE);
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
}
