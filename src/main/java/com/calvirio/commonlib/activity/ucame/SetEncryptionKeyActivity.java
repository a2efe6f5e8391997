/*
 * Runs on a single camera that it finds by uid in TwsDataValue.cameraList. It registers as that
 * camera's listener, derives a new key from the typed text, the uid and the next nonce, and sends
 * command 8307 carrying the new key, the old stored key and the nonce. receiveIOCtrlData hands
 * each reply to the handler, which reads the 8308 result bits to set the camera's privacy status
 * and store the new key. The handler then shows a success popup no sooner than two seconds after
 * the request, and closing that popup returns to MainActivity. The listener is removed in
 * onDestroy.
 */
package com.calvirio.commonlib.activity.ucame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.PBKDF2;

/**
 * Sets the key typed in the key dialog (extra "EncryptionKeyDialogFragment") on the camera and
 * shows a success popup once the camera reports it set.
 */
public class SetEncryptionKeyActivity extends BaseAppCompatActivity implements IIOTCListener {
    String devUid;
    PopupWindow popupWindow;
    /**
     * Time the 8307 request was sent, used to hold the success popup until 2000 ms have passed.
     */
    private long startTimeStamp;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity; the
     * toasts and popups below run there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // message posted by receiveIOCtrlData
            if (msg.what == -1879048188) {
                int type = msg.arg1;
                byte[] arrData = msg.getData().getByteArray("data");
                IMyCamera camera = (IMyCamera) msg.obj;

                // Labels other than 8308 reach the break and are ignored.
                switch (type) {
                    case 8308: { // privacy key check response
                        AVIOCTRLDEFs.SMsgAVIoctrlCommomResp setKeyResp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(arrData);
                        L.i("SetPrivacyKey", "callback");
                        L.i("SetPrivacyKey", setKeyResp.result + "");

                        // Results outside 0..32 fail before any bit test.
                        if (setKeyResp.result < 0 || setKeyResp.result > 32) {
                            TwsToast.showToast(SetEncryptionKeyActivity.this, getString(R.string.alert_setting_fail));
                            return;
                        }

                        // Bits 0 and 1 must both pass checkRigthBitZero, otherwise the setting
                        // fails.
                        if (!AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(setKeyResp.result, 0) || !AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(setKeyResp.result, 1)) {
                            TwsToast.showToast(SetEncryptionKeyActivity.this, getString(R.string.alert_setting_fail));
                            return;
                        }

                        // Bit 2 is tested first. If it passes, the status becomes 1 and no key is
                        // stored. Only otherwise are bits 3 and 4 tested together, and any other
                        // result is a failure.
                        if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(setKeyResp.result, 2)) { //0x04

                            L.i("SetPrivacyKey", "callback off");
                            camera.setPrivaceStatus(1);
                        } else if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(setKeyResp.result, 3) && AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(setKeyResp.result, 4)) { //0x08 0x10

                            L.i("SetPrivacyKey", "callback on");
                            camera.setPrivaceStatus(2);
                            // Stores the new key as hex together with the nonce it was derived
                            // with.
                            camera.setNonceKey(PBKDF2.bytesToHex(key), nonce);
                            // For example, a reply 500 ms after the request delays the popup by
                            // 2000 - 500 = 1500 ms. A reply after 2500 ms shows it at once.
                            if (System.currentTimeMillis() - startTimeStamp < 2000)
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popSuccess();
                                    }
                                }, 2000 - (System.currentTimeMillis() - startTimeStamp));
                            else {
                                popSuccess();
                            }

                        } else {
                            TwsToast.showToast(SetEncryptionKeyActivity.this, getString(R.string.alert_setting_fail));
                        }
                    }
                    break;
                }
            }
        }
    }; //end handler

    /**
     * Stays null when no camera matches the uid. In that case no request is sent and onDestroy
     * skips unregistering.
     */
    IMyCamera camera;
    /**
     * The key and nonce are kept from onCreate so the handler can store them once the camera
     * confirms.
     */
    private byte[] key;
    private int nonce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout extends under a transparent status bar. Older versions use
        // the translucent-status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_set_encryption_key);
        devUid = getIntent().getExtras().getString("camera_uid");
        // Uids match case-insensitively, and the loop stops at the first match.
        for (IMyCamera c : TwsDataValue.cameraList()) {
            if (!c.getUid().equalsIgnoreCase(devUid))
                continue;
            camera = c;
            // Registering before the request is sent ensures the reply to it reaches this
            // activity.
            camera.registerIOTCListener(this);
            L.i("SetKey", getIntent().getStringExtra("EncryptionKeyDialogFragment") + "");
            startTimeStamp = System.currentTimeMillis();
            // The key typed in the key dialog is set with the next nonce; the camera answers 8308.
            nonce = camera.getNonce() + 1;
            // PBKDF2 with HmacSHA1 over the typed text, with the camera uid and the new nonce as
            // further inputs.
            key = PBKDF2.derive(getIntent().getStringExtra("EncryptionKeyDialogFragment"), devUid, nonce, 16, "HmacSHA1");
            String oldKey = camera.getNonceKey();
            // Sends on channel 0. With no stored key, null is passed as the old key; otherwise the
            // hex key is turned into bytes by Camera.KeyToBytes.
            camera.sendIOCtrl(0, 8307, AVIOCTRLDEFs.SMsgAVIoctrlSetEncryptKeyReq.parseContent(key, oldKey == null ? null : Camera.KeyToBytes(oldKey), nonce));

            break;
        }

        initView();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    private void popSuccess() {
        // The first call builds the popup through createPop. Later calls show the same instance
        // again at the top-left of the content view.
        if (popupWindow == null) {
            popupWindow = createPop(R.drawable.u_success, null, getString(R.string.tip_set_key_success), getString(R.string.ok), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null)
                                popupWindow.dismiss();
                        }
                    }, null, true, true);
            // Any dismissal, whether from the OK button or otherwise, returns to MainActivity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    back2Activity( MainActivity.class);
                }
            });


        } else {
            View rootView = findViewById(android.R.id.content);
            popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int label, byte[] data) {
        // Copies the label, data and camera into a Message so that the handling runs on the
        // handler's thread rather than the caller's.
        Message msg = handler.obtainMessage();
        msg.what = -1879048188;
        msg.arg1 = label;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        msg.setData(bundle);
        msg.obj = camera;
        handler.sendMessage(msg);
    }

    /**
     * This callback and the session, channel, frame, recording and audio callbacks below do
     * nothing on this screen.
     */
    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int id, byte[] pic, int size, byte[] info, int width) {

    }

    @Override
    public void receiveFrameData(IMyCamera camera, int id, Bitmap bitmap) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int id, byte[] data, int w, int h) {

    }
    @Override
    public void receiveRecordingData(IMyCamera camera, int id, int i, String s) {

    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean success) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != camera) {
            camera.unregisterIOTCListener(this);
        }
    }
}
