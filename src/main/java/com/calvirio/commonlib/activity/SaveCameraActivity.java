/*
 * A one-second TICK counter, the camera's session and IO callbacks, and the account save all meet
 * on one Handler, so the connected and saving flags are only changed in code that runs from it.
 * Connecting sends 8309. An 8310 answer sets nonce to 1 and sends the key. An 8308 reply then
 * either accepts the key and starts the save, or sends the key again. Once saving is set, ticks,
 * reconnects and further 8308 replies are ignored, and the SAVED message picks the next screen.
 * onDestroy drops pending messages and stops the camera unless the camera list now holds it.
 */
package com.calvirio.commonlib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.NSCamera;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.AddCameraFailedActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraSetNameActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.AddCameraFailedWithTroubleshootActivity;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.PBKDF2;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

/**
 * Adds a camera already on the network (the "camera_uid" extra, else the try-connect camera):
 * connects with the default login, sets the privacy key derived from the master key (8309/8310,
 * then 8307/8308) and saves the camera to the account. 0/104 go on to naming, 105 to the
 * bound-elsewhere screen, anything else, a wrong login (102) or 60 s without a session (101) to
 * troubleshooting.
 */
public class SaveCameraActivity extends BaseActivity implements IIOTCListener {
    static final int SESSION_INFO = 1;
    static final int IO_DATA = 2;
    static final int TICK = 3;
    static final int SAVED = 4;
    /**
     * Number of one-second ticks before the screen gives up with error 101.
     */
    static final int TIMEOUT = 60;

    TextView txt_percent;
    /**
     * Ticks elapsed since start, shown unchanged in txt_percent.
     */
    int percent = 0;
    /**
     * Input to key derivation and to the key request; it stays 0 unless the camera answers 8310.
     */
    int nonce = 0;
    /**
     * Makes repeated session reports send 8309 only once per connection; it is cleared before a
     * restart so the next connection sends it again.
     */
    boolean connected = false;
    /**
     * Set when the save starts; from then on timeouts, session restarts and key retries all stop.
     */
    boolean saving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needConnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_camera);
        setTitle(getString(R.string.title_add_camera));
        initView();

        String uid = getIntent().getStringExtra("camera_uid");
        IMyCamera tryCamera = TwsDataValue.getTryConnectcamera();
        // The extra takes precedence, and the try-connect camera's UID is only a fallback.
        if (TextUtils.isEmpty(uid) && tryCamera != null) {
            uid = tryCamera.getUid();
        }
        // Without a UID from either source the screen closes before anything is started.
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        if (tryCamera != null) {
            // Stops the try-connect camera's session before a new camera object is started.
            tryCamera.asyncStop(null);
        }
        // New camera object with the default admin/admin login; if the login is rejected, the
        // session reports state 5, which leads to failed(102).
        camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(getString(R.string.hint_input_camera_name), uid, "admin", "admin");
        camera.setCameraModel(NSCamera.CAMERA_MODEL.CAMERA_MODEL_H264.ordinal());
        camera.registerIOTCListener(this);
        camera.start();
        // Starts the countdown, and each TICK schedules the next one.
        handler.sendEmptyMessageDelayed(TICK, 1000);
    }

    @Override
    protected void initView() {
        super.initView();
        txt_percent = (TextView) findViewById(R.id.txt_percent);
        ((TextView) findViewById(R.id.txt_tips)).setText(getString(R.string.tips_saving_camera));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TICK:
                    // the countdown ends once the key is accepted and the save runs
                    if (saving) {
                        break;
                    }
                    // Pre-increment means the 60th tick fails, about 60 s after onCreate.
                    if (++percent >= TIMEOUT) {
                        failed(101);
                    } else {
                        txt_percent.setText(percent + "");
                        sendEmptyMessageDelayed(TICK, 1000);
                    }
                    break;
                case SESSION_INFO:
                    // isConnected is checked first, so the state code in arg1 only matters while
                    // the camera is not connected.
                    if (camera.isConnected()) {
                        if (!connected) {
                            connected = true;
                            txt_percent.setVisibility(View.GONE);
                            findViewById(R.id.img_add_success).setVisibility(View.VISIBLE);
                            // Sent only once per connection; the 8310 answer to it drives the key
                            // exchange.
                            camera.sendIOCtrl(0, 8309, AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.parseContent(new byte[16]));
                        }
                    } else if (msg.arg1 == 5) {
                        // State 5 while not connected is reported as error 102.
                        failed(102);
                    } else if (msg.arg1 != 1 && msg.arg1 != 11 && !saving) {
                        connected = false;
                        camera.asyncStop(new IMyCamera.TaskExecute() {
                            @Override
                            public void onPosted(IMyCamera camera, Object data) {
                                camera.start();
                            }
                        });
                    }
                    break;
                case IO_DATA:
                    byte[] data = msg.getData().getByteArray("data");
                    if (msg.arg1 == 8310) {
                        // From the 8310 answer on, both the key request and the stored key are
                        // derived with nonce 1.
                        nonce = 1;
                        sendKey();
                    } else if (msg.arg1 == 8308 && !saving) {
                        AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                        // The key counts as accepted only when both checkRigthBitZero calls pass,
                        // for bits 3 and 4 of the response result.
                        if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(resp.result, 3)
                                && AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(resp.result, 4)) {
                            // Status 2 and the hex key with its nonce are stored on the camera
                            // object before the save, so the saved camera carries them.
                            camera.setPrivaceStatus(2);
                            camera.setNonceKey(PBKDF2.bytesToHex(deriveKey()), nonce);
                            save();
                        } else {
                            // Otherwise the key goes out again with the current nonce; retries are
                            // bounded only by the tick timeout, which keeps running until saving
                            // is set.
                            sendKey();
                        }
                    }
                    break;
                case SAVED:
                    saved(msg.arg1);
                    break;
            }
        }
    };

    private byte[] deriveKey() {
        // Derives 16 bytes with HmacSHA1 from the stored master key, the camera UID and the nonce;
        // the same inputs always give the same bytes, so the key sent in 8307 and the key stored
        // on the camera match.
        return PBKDF2.derive(SPUtils.getInstance().getString("IOPAY_MASTER_KEY"), camera.getUid(), nonce, 16, "HmacSHA1");
    }

    private void sendKey() {
        camera.sendIOCtrl(0, 8307, AVIOCTRLDEFs.SMsgAVIoctrlSetEncryptKeyReq.parseContent(deriveKey(), null, nonce));
    }

    private void save() {
        // Set before the request so the next tick already stops the countdown.
        saving = true;
        camera.save(this, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // the answer may come on the checking thread
                handler.obtainMessage(SAVED, result.getCode(), 0).sendToTarget();
            }
        });
    }

    private void saved(int code) {
        Intent intent = getIntent();
        intent.putExtra("camera_uid", camera.getUid());
        // Every path carries camera_uid; only the troubleshooting path also carries error_type,
        // set to the server's code.
        if (code == 0 || code == 104) {
            intent.setClass(this, AddCameraSetNameActivity.class);
        } else if (code == 105) {
            intent.setClass(this, AddCameraFailedActivity.class);
        } else {
            intent.putExtra("error_type", code);
            intent.setClass(this, AddCameraFailedWithTroubleshootActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void failed(int errorType) {
        // Removes queued ticks so that no second failure fires before finish takes effect.
        handler.removeMessages(TICK);
        Intent intent = getIntent();
        intent.putExtra("error_type", errorType);
        intent.setClass(this, AddCameraFailedWithTroubleshootActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks and forwarded callbacks so the handler does not touch views after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            // a camera that went into the list stays connected
            if (!TwsDataValue.cameraList().contains(camera)) {
                camera.asyncStop(null);
            }
        }
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        // Forwards the state to the handler, so that state checks and view updates run on the
        // handler's thread whichever thread calls this.
        handler.obtainMessage(SESSION_INFO, resultCode, 0).sendToTarget();
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // The message type goes in arg1 and the channel in arg2; the payload travels in the bundle
        // under "data".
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
