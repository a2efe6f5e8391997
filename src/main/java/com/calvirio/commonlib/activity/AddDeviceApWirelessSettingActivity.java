/*
 * Runs the camera-hotspot setup flow. The user joins the camera's own Wi-Fi, the activity connects
 * to the camera and sends it the chosen network's SSID and password, then waits for the phone and
 * camera to meet again on that network, exchanges a key with the camera and registers it with the
 * server. A ProcessRunnable posted on mhandler1 ticks every times * 10 ms and acts on
 * config_result. Network callbacks (checkWifiResult) and the camera session and IO callbacks set
 * config_result; the IIOTCListener methods forward the camera callbacks onto mhandler1, so all of
 * this state changes on that handler's thread. onResume posts the tick and onPause removes it, so
 * progress only advances while the screen is visible. Server replies go through the second handler
 * to the failure screens.
 */
package com.calvirio.commonlib.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.hichip.content.HiChipDefines;
import com.hichip.tools.Packet;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.L;
import com.tutk.IOTC.NSCamera;
import com.tutk.IOTC.st_LanSearchInfo;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.AddCameraFailedActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraSetNameActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.AddCameraFailedWithTroubleshootActivity;
import com.calvirio.commonlib.base.ConnectionChangeReceiver;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.base.INetworkChangeCallback;
import com.calvirio.commonlib.base.SearchLanAsync;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.util.PBKDF2;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.lang.ref.WeakReference;

public class AddDeviceApWirelessSettingActivity extends BaseActivity implements IIOTCListener, INetworkChangeCallback {
    // 记录进度
    private int percent = 0;
    /**
     * Last SSID reported by ConnectionState. It starts empty, so the first non-empty SSID always
     * counts as a change in checkWifiResult.
     */
    private String currentSsid = "";
    /**
     * Values of config_result. It stays -1 while nothing has been decided, which sends each tick
     * into the counting default branch.
     */
    final static public int CONFIG_WIFI_SUCCESS = 0;
    final static public int CONFIG_WIFI_WRONG_PWD = 2;
    final static public int CONFIG_WIFI_Failed = 3;
    final static public int CONFIG_WIFI_Rest = 4;
    final static public int CONNECTED_WIFI = 5;
    final static public int CONNECTED_CAMERA = 6;
    private static final int ResendSearchWifi = 1;
    public int config_result = -1;
    /**
     * Tick period is times * 10 = 1000 ms, so percent climbs about once per second and reaches 100
     * after roughly 100 seconds.
     */
    private int times = 100;
    private Object connectedlocker = new Object();
    private ProcessRunnable task;
    /**
     * Becomes true once setWifi has sent the network settings. hasConnectedWifiHandle and the tick
     * use it to tell "back on the target network before the camera was configured" from "after".
     */
    private boolean isSendCameraChangeWifiCMD = false;
    private boolean isConnectingCamera = false;
    private String ssid;
    private String password;
    private byte mode;
    /**
     * Pause flag for the tick: while true the runnable keeps rescheduling itself but neither
     * counts progress nor acts on config_result.
     */
    private boolean isStop = false;
    /**
     * Encryption byte and mode found for the target SSID in a scan reply. encType stays -1 until a
     * matching entry sets it; setWifi sends 0 instead unless hasGetEncType is true.
     */
    private int encType = -1;
    private boolean hasGetEncType = false;
    /**
     * Guards against a second scan request while one is outstanding; cleared by the reply or by
     * the 15-second ResendSearchWifi fallback.
     */
    private boolean isGetingEncType = false;
    /**
     * Timestamps used to throttle setWifi (3 s), reConnectCamera (2 s) and connectCamera (2 s).
     * Zero means "never sent", so the first call always goes through.
     */
    private long sendCMDTime;
    private long reConnectTime;
    private long connectTime;
    /**
     * percent captured at the first setWifi send, so that hasConnectedWifiHandle can measure 30
     * ticks from that moment.
     */
    private int sendCmdPercent;
    private TextView txt_title2;
    private TextView txt_title3;
    private TextView txt_title4;
    ConnectionChangeReceiver broadcast;
    IntentFilter intentFilter;
    /**
     * Main handler for forwarded camera callbacks and for the ProcessRunnable itself, which is why
     * onPause removes the task from this handler.
     */
    private Handler mhandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Callbacks can arrive before connectCamera has created camera; they are dropped until
            // then.
            if (camera == null) {
                return;
            }
            switch (msg.what) {
                // 会话状态变化
                case -1879048191:
                    // A connected session moves the flow to CONNECTED_CAMERA. Status 5 becomes
                    // CONFIG_WIFI_Rest, statuses 1 and 11 leave isConnectingCamera set so no new
                    // attempt starts, and any other status clears it so the next tick may
                    // reconnect.
                    if (camera.isConnected()) {
                        isConnectingCamera = false;
                        config_result = CONNECTED_CAMERA;
                    } else {//连接失败
                        switch (msg.arg1) {
                            case 5:
                                isConnectingCamera = false;
                                config_result = CONFIG_WIFI_Rest;
                                break;
                            case 1:
                            case 11:
                                break;
                            default:
                                isConnectingCamera = false;
                                break;
                        }
                    }
                    break;
                // Fires 15 seconds after searchWifi when no scan reply came; setWifi then sends
                // the settings with encryption 0 because hasGetEncType is still false.
                case ResendSearchWifi:
                    isGetingEncType = false;
                    setWifi();
                    break;
                // 收到IO控制数据
                case -1879048188:
                    byte[] data = msg.getData().getByteArray("data");
                    // Reply to the privacy-key check sent by sendGetCmd. When bits 3 and 4 of the
                    // result pass checkRigthBitZero, the key derived with the same arguments as
                    // sendCmd is stored on the camera and the UID is registered; otherwise the key
                    // is sent again.
                    if (msg.arg1 == 8308) {
                        AVIOCTRLDEFs.SMsgAVIoctrlCommomResp cr = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                        if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(cr.result, 3)
                                && AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(cr.result, 4)
                        ) {
                            camera.setPrivaceStatus(2);
                            String uid = camera.getUid();
                            String MasterKey = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
                            byte[] key = PBKDF2.derive(MasterKey, uid, nonce, 16, "HmacSHA1");
                            camera.setNonceKey(PBKDF2.bytesToHex(key), nonce);
                            save2server(camera.getUid());
                        } else {
                            sendCmd();
                        }
                    } else if (msg.arg1 == 8310) {
                        // The reply body is parsed but not inspected. The nonce moves to 1 and the
                        // key is re-derived and resent with it.
                        AVIOCTRLDEFs.SMsgAVIoctrlCheckEncryptKeyResp cr = new AVIOCTRLDEFs.SMsgAVIoctrlCheckEncryptKeyResp(data, 0);
                        nonce = 1;
                        sendCmd();
                    } else {
                        // Scan-list reply: a 4-byte little-endian entry count, then fixed-size
                        // entries of SWifiAp.getTotalSize bytes, each starting with a 32-byte SSID
                        // followed by a mode byte and an encryption byte.
                        if (msg.arg1 == 833) {
                            if (mhandler1.hasMessages(ResendSearchWifi)) {
                                // The reply has arrived, so the 15-second fallback must not also
                                // fire and send the settings a second time.
                                mhandler1.removeMessages(ResendSearchWifi);
                            }
                            isGetingEncType = false;
                            int len = Packet.byteArrayToInt_Little(data, 0);
                            int offset = 4;
                            int entrySize = HiChipDefines.SWifiAp.getTotalSize();
                            //数据不够长出错
                            if (len <= 0 || data.length < 40) {
                                break;
                            }
                            for (int ti = 0; ti < len; ti++) {
                                byte[] bSSID = new byte[32];
                                // Computed as long so a huge count from the camera cannot overflow
                                // the offset. An entry is read only if its SSID plus the two
                                // following bytes fit. For example, with 4 + ti * entrySize + 34 >
                                // data.length the loop stops.
                                long start = offset + (long) ti * entrySize;
                                if (start + bSSID.length + 2 > data.length) {
                                    break;
                                }
                                L.i("addApSetting", "ssid:" + bSSID);
                                System.arraycopy(data, offset + ti * entrySize, bSSID, 0, bSSID.length);
                                // Only the first entry whose SSID equals the target fills mode and
                                // encType.
                                if (!ssid.equals(TwsTools.getString(bSSID))) {
                                    continue;
                                }
                                hasGetEncType = true;
                                mode = data[offset + ti * entrySize + bSSID.length];
                                encType = data[offset + ti * entrySize + bSSID.length + 1];
                                break;
                            }
                            L.i("addApSetting", "setwifi,enctype:" + encType);
                            // Called whether or not a match was found; without a match the
                            // settings go out with encryption 0.
                            setWifi();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * What codes the handler below receives from save2server.
     */
    static final int RETRY = 10;
    static final int READD_ERROR = 11;
    boolean isSearching = false;
    /**
     * Receives save2server's failure results, opens the matching failure screen and closes this
     * one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RETRY) {
                toConnectedFailedWithTroubleshoot();
                finish();
            } else if (msg.what == READD_ERROR) {
                toConnectedFailed();
                finish();
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session listener is registered before the layout is set. Clearing the try-connect
        // camera drops any camera left from an earlier attempt, and stopRipple keeps the tick idle
        // until the phone is on the camera hotspot. The task is created here but first posted in
        // onResume.
        super.onCreate(savedInstanceState);
        ConnectionState.getInstance(this).registerIOSessionListener(this);
        setContentView(R.layout.activity_add_device_ap_wireless_setting);
        setTitle(getString(R.string.title_add_camera_activityap));
        TwsDataValue.setTryConnectcamera(null);
        initView();
        task = new ProcessRunnable(this);
        stopRipple();
        registerBroadReceiver();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_percent = findViewById(R.id.txt_percent);
        ll_btn_connect_ap = findViewById(R.id.ll_btn_connect_ap);
        ll_btn_connect_ap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(AddDeviceApWirelessSettingActivity.this, "AP_mode_switch_wifi", "next");
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        rl_connect_ap_container = findViewById(R.id.rl_connect_ap_container);
        txt_ap_ssid = findViewById(R.id.txt_ap_ssid);
        txt_title2 = findViewById(R.id.txt_title2);
        txt_title3 = findViewById(R.id.txt_title3);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.ssid = bundle.getString("ssid");
            this.password = bundle.getString("password");
            name = "IPCAM-" + "XXXXXX";

            txt_ap_ssid.setText(name);
            txt_title2.setText(String.format(getString(R.string.tips_switch_connect_ap), name));
            // Builds "0x" plus two hex digits per channel of colorPrimary for the HTML tip. Single
            // digits are zero-padded: red 10 gives "a", padded to "0a".
            int color = getResources().getColor(R.color.colorPrimary);
            StringBuffer stringBuffer = new StringBuffer();
            String hex_r = Integer.toHexString(Color.red(color));
            String hex_g = Integer.toHexString(Color.green(color));
            String hex_b = Integer.toHexString(Color.blue(color));
            if (hex_r.length() == 1) {
                hex_r = "0" + hex_r;
            }
            if (hex_g.length() == 1) {
                hex_g = "0" + hex_g;
            }
            if (hex_b.length() == 1) {
                hex_b = "0" + hex_b;
            }
            stringBuffer.append("0x").append(hex_r).append(hex_g).append(hex_b);
            Spanned text = Html.fromHtml(getString(R.string.tips_copy_password).replace("#colorPrimary#", stringBuffer.toString()));
            txt_title3.setText(text);

        } else {
            back();
        }
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(AddDeviceApWirelessSettingActivity.this, "AP_mode_switch_wifi", "back");
                AddDeviceApWirelessSettingActivity.this.finish();
            }
        });
        showCustomer();
    }

    /**
     * Copies a fixed string to the clipboard, logs the tap and shows a toast.
     */
    public void onClickCopy(View view) {
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 设置剪贴到剪贴板
        mClipboardManager.setText("01234567");
        AnalyticsEventLog.clickEvent(AddDeviceApWirelessSettingActivity.this, "AP_mode_switch_wifi", "copy");
        Toast.makeText(this, getString(R.string.title_add_camera_succ), Toast.LENGTH_LONG).show();
    }

    private void back() {
        back2Activity(AddDeviceWirelessActivity.class);
    }

    public void clickReset(View view) {
        // The red span starts at the index of the first '%' in the unformatted template and covers
        // name.length() characters. This only lines up if that placeholder is the first format
        // spec and the template contains a '%'; otherwise point is -1 and setSpan fails.
        View root = findViewById(android.R.id.content);
        if (resetDialog == null) {
            String text = getString(R.string.tip_add_camera_ap_reset_detail);
            int point = text.indexOf('%');
            String content = String.format(text, name);
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            spannableString.setSpan(colorSpan, point, point + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            createPopAlert(getString(R.string.prompt), spannableString, getString(R.string.gotit)
                    , getString(R.string.btn_how_reset), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses this activity's intent so the reset-note screen receives the
                            // same extras, with fromSetting added.
                            Intent intent = getIntent();
                            if (!intent.hasExtra("fromSetting")) {
                                intent.putExtra("fromSetting", true);
                            }
                            intent.setClass(AddDeviceApWirelessSettingActivity.this, AddDeviceWirelessResetNoteActivity.class);
                            startActivity(intent);
                        }
                    }, null, false);
        } else {
            if (resetDialog != null) {
                resetDialog.showAtLocation(root, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    /**
     * Starts one LAN search at a time. Status 1 with a result creates a camera from the found UID
     * with default credentials, stores it as the try-connect camera and connects it. The next
     * tick's hasConnectedWifiHandle then sees that camera and calls connectCamera. Statuses 2 and
     * 0 end the search; 0 also drops the searcher.
     */
    public void searchUid() {
        if (isSearching) {
            return;
        }
        if (searchLan != null) {
            searchLan.stopSearch();
        }
        isSearching = true;
        searchLan = new SearchLanAsync(new SearchLanAsync.ISearchResultListener() {
            @Override
            public void onReceiveSearchResult(st_LanSearchInfo info, int status) {
                if (status == 2) {
                    isSearching = false;
                } else if (status == 1) {
                    if (info == null) {
                        return;
                    }
                    String UID = new String(info.UID).trim();
                    IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(getIntent().getStringExtra("camera_name"), UID, "admin", "admin");
                    TwsDataValue.setTryConnectcamera(camera);
                    camera.connect();
                } else if (status == 0) {
                    searchLan = null;
                    isSearching = false;
                }
            }
        });
        searchLan.beginSearch();
    }

    private void setWifi() {
        // At most one send every 3 seconds. The payload carries the target SSID, password, mode
        // and the scanned encryption byte, or 0 when no scan matched.
        if (sendCMDTime == 0 || System.currentTimeMillis() - sendCMDTime > 3000) {
            sendCMDTime = System.currentTimeMillis();
            L.i("addApSetting", "setwifi(m):" + encType);
            camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid.getBytes(), password.getBytes(), mode, (byte) (hasGetEncType ? encType : 0)));
            isSendCameraChangeWifiCMD = true;
            // Recorded only once, at the first send, so that the 30-tick alert in
            // hasConnectedWifiHandle counts from that send.
            if (sendCmdPercent == 0) {
                sendCmdPercent = percent;
            }
        }
    }

    /**
     * Only one scan request is outstanding at a time, and none once the encryption type is known.
     * The 15-second fallback is scheduled before the request so a lost reply still leads to
     * setWifi.
     */
    private void searchWifi() {
        if (isGetingEncType || hasGetEncType) {
            return;
        }
        L.i("addApSetting", "searchWifi(m)");
        isGetingEncType = true;
        mhandler1.sendEmptyMessageDelayed(ResendSearchWifi, 15000);
        camera.sendIOCtrl(0, 16645, new byte[0]);
    }

    private void reConnectCamera() {
        // At most every 2 seconds, and only while the phone is on the target network: the camera
        // session is stopped and, once the stop completes, started again so it reconnects over
        // that network.
        if (reConnectTime == 0 || System.currentTimeMillis() - reConnectTime > 2000) {
            if (ssid.equals(currentSsid)) {
                reConnectTime = System.currentTimeMillis();
                camera.asyncStop(new IMyCamera.TaskExecute() {
                    @Override
                    public void onPosted(IMyCamera camera, Object data) {
                        camera.start();
                    }
                });
            }
        }
    }

    private void connectCamera() {
        // At most every 2 seconds. It stops the camera found by searchUid and, on the first call,
        // creates a separate H264 camera with the same UID that reports to this activity. Callers
        // must ensure the try-connect camera is non-null.
        if (connectTime == 0 || System.currentTimeMillis() - connectTime > 2000) {
            connectTime = System.currentTimeMillis();
            TwsDataValue.getTryConnectcamera().asyncStop(null);
            if (camera == null) {
                camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(getText(R.string.hint_input_camera_name).toString(), TwsDataValue.getTryConnectcamera().getUid(), "admin", "admin");
                camera.setCameraModel(NSCamera.CAMERA_MODEL.CAMERA_MODEL_H264.ordinal());
                camera.registerIOTCListener(AddDeviceApWirelessSettingActivity.this);
            }
            camera.stop();
            camera.start();
        }
    }

    /**
     * Opens the failure screen with error type 102 and pauses the tick.
     */
    public void showRestAlert() {
        failed(102);
        stopRipple();
    }

    /**
     * Only resumes the tick when a switch-network popup was ever created.
     */
    public void cancleAlert() {
        if (dialog != null) {
            startRipple();
            dialog.dismiss();
        }
    }

    Button ll_btn_connect_ap;
    PopupWindow dialog;
    PopupWindow resetDialog;
    TextView txt_ap_ssid, txt_percent;
    String name;
    RelativeLayout rl_connect_ap_container;
    SearchLanAsync searchLan;

    public PopupWindow showAlert() {
        // Does nothing while the phone is on the camera hotspot or already on the target network.
        // The first call builds the popup, pauses the tick and returns it; later calls re-show the
        // hidden popup and return null.
        if (isConnectedAp() || ssid.equals(currentSsid)) {
            return null;
        }
        View root = findViewById(android.R.id.content);
        if (!isFinishing() && dialog == null) {
            String text = getString(R.string.tips_switch_connect_ap);
            // Same span rule as clickReset: the highlighted range starts at the first '%' of the
            // template and spans the target SSID's length.
            int point = text.indexOf('%');
            String content = String.format(text, this.ssid);
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            spannableString.setSpan(colorSpan, point, point + this.ssid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog = createPopAlert(getString(R.string.prompt), spannableString, getString(R.string.btn_config_switchwifi), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }, null, false);
            stopRipple();
            return dialog;
        } else {
            if (dialog != null && !dialog.isShowing()) {
                dialog.showAtLocation(root, Gravity.TOP | Gravity.LEFT, 0, 0);
                stopRipple();
            }
        }
        return null;
    }

    public void back2List() {
        refreshList();
        back2Activity(MainActivity.class);
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        Message msg = mhandler1.obtainMessage();
        msg.what = -1879048191;
        msg.arg1 = resultCode;
        msg.obj = camera;
        mhandler1.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveRGBData(IMyCamera obj, int sessionChannel, byte[] buff, int width, int height) {

    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType,
                                  byte[] data) {
        Message msg = mhandler1.obtainMessage();
        msg.what = -1879048188;
        msg.arg1 = avIOCtrlMsgType;
        Bundle bd = new Bundle();
        bd.putByteArray("data", data);
        bd.putInt("sessionChannel", sessionChannel);
        msg.setData(bd);
        msg.obj = camera;
        mhandler1.sendMessage(msg);

        Message msg1 = new Message();
        msg1.what = avIOCtrlMsgType;
        msg1.arg1 = sessionChannel;
        msg1.setData(bd);
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] image, int length, byte[] headerInfo, int headerSize) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int sessionChannel, int recording, String errorMessage) {

    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean isSendAudio) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate,
                                 int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    /**
     * Only toggles the flag read by ProcessRunnable; no view is touched.
     */
    private void stopRipple() {
        isStop = true;
    }

    private void startRipple() {
        isStop = false;
    }


    /**
     * Holds the activity weakly so pending posts do not keep a closed activity alive. Once the
     * activity is collected, run does nothing and stops rescheduling.
     */
    private static class ProcessRunnable implements Runnable {

        WeakReference<AddDeviceApWirelessSettingActivity> weakReference;

        private ProcessRunnable(AddDeviceApWirelessSettingActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (weakReference.get() != null) {
                // Ticking resumes when the phone is on a camera hotspot, or when the settings were
                // sent and the phone is back on the target network.
                if (weakReference.get().isConnectedAp()) {
                    weakReference.get().startRipple();
                }
                if (weakReference.get().isSendCameraChangeWifiCMD && weakReference.get().currentSsid.equals(weakReference.get().ssid)) {
                    weakReference.get().startRipple();
                }
                if (weakReference.get().isStop) {
                    weakReference.get().mhandler1.postDelayed(this, weakReference.get().times * 10);
                    return;
                }
                // The first switch may turn CONNECTED_CAMERA into CONFIG_WIFI_SUCCESS, which the
                // second switch then handles in the same tick. CONNECTED_WIFI and CONNECTED_CAMERA
                // otherwise fall into the counting default branch.
                switch (weakReference.get().config_result) {
                    case CONNECTED_CAMERA:
                        weakReference.get().hasConnectedCameraHandle();
                        break;
                    case CONNECTED_WIFI:
                        weakReference.get().hasConnectedWifiHandle();
                        break;
                }
                DatabaseManager databaseManager = new DatabaseManager(weakReference.get());
                switch (weakReference.get().config_result) {

                    // The success, wrong-password, failure and reset branches do not repost the
                    // runnable, so the tick loop ends there.
                    case CONFIG_WIFI_SUCCESS: {
                        weakReference.get().save(false);
                        weakReference.get().localConfigSuccess();
                        break;
                    }
                    case CONFIG_WIFI_WRONG_PWD: {
                        weakReference.get().save(true);
                        weakReference.get().localConfigSuccess();
                        break;
                    }

                    case CONFIG_WIFI_Failed: {
                        if (weakReference.get().camera != null) {
                            weakReference.get().camera.asyncStop(null);
                            weakReference.get().camera.unregisterIOTCListener(weakReference.get());
                        }
                        // Progress is reset before the failure screen opens, which receives the
                        // original intent extras.
                        weakReference.get().percent = 0;
                        Intent intent = weakReference.get().getIntent();
                        intent.setClass(weakReference.get(), AddDeviceWirelessSettingFailActivity.class);
                        weakReference.get().startActivity(intent);
                        break;
                    }
                    case CONFIG_WIFI_Rest: {
                        if (weakReference.get().camera != null) {
                            weakReference.get().camera.asyncStop(null);
                            weakReference.get().camera.unregisterIOTCListener(weakReference.get());
                        }
                        weakReference.get().showRestAlert();
                        break;
                    }
                    default: {
                        // Counting branch: percent rises by one per tick. At 100 the result
                        // becomes CONFIG_WIFI_Failed, and the following tick opens the failure
                        // screen. Starting from 0, that takes about 101 seconds.
                        if (weakReference.get().percent >= 100) {
                            weakReference.get().config_result = CONFIG_WIFI_Failed;
                        } else {
                            weakReference.get().percent++;
                            weakReference.get().txt_percent.setText(weakReference.get().percent + "");
                        }
                        weakReference.get().mhandler1.postDelayed(this, weakReference.get().times * 10);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (task != null) {
            mhandler1.removeCallbacks(task);
        }
        ConnectionState.getInstance(this).unregisterIOSessionListener(this);
    }

    /**
     * Wrong password goes to the failure screen with type 102. Otherwise it starts the key
     * exchange, whose replies arrive in mhandler1 as types 8310 and 8308.
     */
    private synchronized void save(boolean isWrongPwd) {
        cancleAlert();
        if (isWrongPwd) {
            Intent intent = getIntent();
            intent.putExtra("error_type", 102);
            intent.setClass(this, AddDeviceWirelessSettingFailActivity.class);
            startActivity(intent);
            return;
        }
        sendGetCmd();
    }

    private void failed(int type) {
        Intent intent = getIntent();
        intent.putExtra("error_type", type);
        intent.setClass(this, AddDeviceWirelessSettingFailActivity.class);

        startActivity(intent);
    }

    private void sendGetCmd() {
        // Sends an all-zero 16-byte payload; the reply is handled under type 8308 in mhandler1.
        camera.sendIOCtrl(0, 8309, AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.parseContent(new byte[16]));
    }

    /**
     * Starts at 0 and becomes 1 after the first 8310 reply. sendCmd and the 8308 success path both
     * derive the key with it.
     */
    int nonce = 0;

    private void sendCmd() {
        // Derives the key from the master key stored in SPUtils, the camera UID and the current
        // nonce. The 8308 success path derives it again with the same arguments before storing it.
        String uid = camera.getUid();
        String MasterKey = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
        byte[] key = PBKDF2.derive(MasterKey, uid, nonce, 16, "HmacSHA1");
        camera.sendIOCtrl(0, 8307
                , AVIOCTRLDEFs.SMsgAVIoctrlSetEncryptKeyReq.parseContent((key), null, nonce));
    }

    private void toConnectedFailed() {
        Intent intent = getIntent();
        intent.setClass(this, AddCameraFailedActivity.class);
        startActivity(intent);

    }

    private void toConnectedFailedWithTroubleshoot() {
        Intent intent = getIntent();
        intent.setClass(this, AddCameraFailedWithTroubleshootActivity.class);
        startActivity(intent);

    }

    private void save2server(String UID) {
        // Registers the UID under a new camera object with default credentials. Codes 0 and 104
        // open the naming screen with camera_uid, 105 shows the re-add failure, and anything else
        // the troubleshooting failure. A thrown exception is only printed.
        try {
            final IMyCamera camera = IMyCamera.MyCameraFactory
                    .shareInstance().createCamera(getString(R.string.hint_input_camera_name), UID, "admin", "admin");
            camera.save(this, new TenvisApiHttpUtil.ResponseHandler() {

                @Override
                public void onResponse(TenvisApiResultModel result) {
                    if (0 == result.getCode() || 104 == result.getCode()) {
                        AnalyticsEventLog.resultEvent(AddDeviceApWirelessSettingActivity.this, "AP_mode_switch_wifi", "1", "autopush", null);
                        Intent intent = getIntent();
                        intent.putExtra("camera_uid", camera.getUid());
                        intent.setClass(AddDeviceApWirelessSettingActivity.this, AddCameraSetNameActivity.class);
                        startActivity(intent);
                    } else if (105 == result.getCode()) {
                        Message msg = new Message();
                        msg.what = READD_ERROR;
                        msg.obj = camera.getUid();
                        handler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = RETRY;
                        msg.obj = UID;
                        handler.sendMessage(msg);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkWifiResult() {
        // Null, empty or unchanged SSIDs leave config_result as is and log an analytics event. Any
        // new SSID sets CONNECTED_WIFI, so the next tick runs hasConnectedWifiHandle.
        String ssid = ConnectionState.getInstance(this).getSsid();
        if (ssid == null || ssid.isEmpty() || ssid.equals(currentSsid)) {
            AnalyticsEventLog.resultEvent(AddDeviceApWirelessSettingActivity.this, "AP_mode_switch_wifi", "0", "getssid", null);
            return;
        }
        config_result = CONNECTED_WIFI;
        currentSsid = ssid;
    }

    private boolean isConnectedAp() {
        return isApSsid(currentSsid);
    }

    @Override
    public void receiveNetworkType(int type) {
        checkWifiResult();
    }

    @Override
    public void onResume() {
        // The SSID is checked before the tick is posted, so the first tick after returning from
        // system Wi-Fi settings already sees the new network.
        super.onResume();
        ConnectionState.getInstance(this).registerIOSessionListener(this);
        checkWifiResult();
        mhandler1.post(task);
        ConnectionState.getInstance(this).CheckConnectState();
    }

    void registerBroadReceiver() {
        // Listens for connectivity broadcasts and is registered once in onCreate; it is
        // unregistered in onDestroy.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        broadcast = new ConnectionChangeReceiver();
        registerReceiver(broadcast, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Removes the pending scan fallback so it cannot call setWifi after the activity is gone,
        // and stops the camera unless isExist reports it as a saved camera.
        super.onDestroy();
        if (broadcast != null) {
            unregisterReceiver(broadcast);
        }
        if (mhandler1.hasMessages(ResendSearchWifi)) {
            mhandler1.removeMessages(ResendSearchWifi);
        }
        if (camera != null && camera.getUid() != null) {
            camera.unregisterIOTCListener(this);
            if (!camera.isExist()) {// 如果不存在客户端，释放相关资源
                camera.asyncStop(null);
            }
        }
    }


    private void hasConnectedWifiHandle() {
        // On the camera hotspot: dismiss the switch popup and show the progress layout. Then
        // connect the camera found by the LAN search once, or start that search when none has been
        // found yet.
        if (isConnectedAp()) {//已连接摄像头AP热点
            if (dialog != null) {
                dialog.dismiss();
            }
            // Before API 21 a translucent status bar flag is used instead of a transparent colour.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            rl_connect_ap_container.setVisibility(View.GONE);
            View title = findViewById(R.id.ll_wholepage);
            title.setBackgroundResource(R.drawable.primary_gradient);
            findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
            if (!isConnectingCamera && TwsDataValue.getTryConnectcamera() != null) {
                isConnectingCamera = true;
                connectCamera();
            } else if (TwsDataValue.getTryConnectcamera() == null) {
                searchUid();
            }
        } else if (currentSsid.equals(ssid)) {
            //从ap wifi 切换到局域网wifi了
            if (!isSendCameraChangeWifiCMD) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                View title = findViewById(R.id.ll_wholepage);
                title.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                rl_connect_ap_container.setVisibility(View.VISIBLE);
                findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
            } else {
                cancleAlert();
                //从ap wifi 切换到局域网wifi了
                if (!isConnectingCamera || System.currentTimeMillis() - reConnectTime > 10000) {
                    isConnectingCamera = true;
                    reConnectCamera();
                }
            }
        } else {
            // On some other network: once 30 ticks have passed since the first send, the user is
            // asked to join the target network. For example, sent at 12 and now at 42 shows the
            // alert.
            if (sendCmdPercent != 0 && (percent - sendCmdPercent >= 30)) {
                showAlert();
            }
            if (!isConnectingCamera || System.currentTimeMillis() - reConnectTime > 10000) {
                isConnectingCamera = true;
                reConnectCamera();
            }
        }
    }

    public void localConfigSuccess() {
        // Replaces the progress number with the success tip and image. The tick has already
        // stopped, since success branches do not repost it.
        TextView tips = findViewById(R.id.txt_tips);
        tips.setText(getString(R.string.tips_connect_succ));
        txt_percent.setVisibility(View.GONE);
        findViewById(R.id.img_add_success).setVisibility(View.VISIBLE);
    }

    private void hasConnectedCameraHandle() {
        // On the hotspot the camera still needs the settings. Reaching it from any other network
        // counts as success, and the target-network case is only logged differently.
        if (isConnectedAp()) {
            setWifi();
        } else if (currentSsid.equals(ssid)) {
            AnalyticsEventLog.resultEvent(AddDeviceApWirelessSettingActivity.this, "AP_mode_switch_wifi", "1", "ssiderror", null);
            config_result = CONFIG_WIFI_SUCCESS;
        } else {
            config_result = CONFIG_WIFI_SUCCESS;
        }
    }

    /**
     * Strips the double quotes Android puts around SSIDs, then checks the prefix. For example,
     * "\"IPCAM-1234\"" becomes IPCAM-1234 and returns true. The length check leaves a bare pair of
     * quotes unchanged.
     */
    public static boolean isApSsid(String ssid) {
        if (ssid == null) {
            return false;
        }
        int length = ssid.length();
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && length > 2) {
            ssid = ssid.substring(1, length - 1);
        }
        return ssid.startsWith("IPCAM-");
    }
}
