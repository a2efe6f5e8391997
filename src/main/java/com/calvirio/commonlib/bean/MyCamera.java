package com.calvirio.commonlib.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.hichip.tools.Packet;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's camera on top of the P2P SDK's Camera: it logs in on channel 0, reads the device's
 * info, versions and time zone when it connects, and hands every report on to the registered
 * listeners.
 */
public class MyCamera extends Camera implements IMyCamera {
    private static final String PREFS = "camera_prefs";

    private String nickName;
    private String modelName;
    private String user;
    private String password;
    private int cameraModel;
    private volatile boolean starting;

    private String shareFrom = "";
    private boolean pushOpen;
    private boolean hasValidCloudService;
    private int cloudServiceType;
    private String firmwareVersion;
    private boolean supportCloudEventRecord;
    private boolean supportCloudFulltimeRecord;
    private boolean supportGoogle;
    private boolean supportAlexa;
    private long createTime;
    private int cameraSource;

    private int privaceStatus;
    private int nonce;
    private String nonceKey;

    private int timeZoneIndex = -1;
    private boolean timeZoneDst;
    private volatile CameraState state = CameraState.None;
    private volatile Bitmap snapshot;

    /** Filled when the camera answers the device-info request (816) sent on connect. */
    public volatile AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoResp deviceInfo;
    /** Filled when the camera answers the version request (24632); null until then. */
    public volatile AVIOCTRLDEFs.SMsgAVIoctrlGetVersionResp versionInfo;

    private final List<IIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IPlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();

    public MyCamera(String nickName, String uid, String user, String password) {
        this.nickName = nickName;
        this.uid = uid;
        this.user = user;
        this.password = password;
    }

    /** Takes every value that a cloud sync read into from; the session stays. */
    public void takeCloudValues(MyCamera from) {
        nickName = from.nickName;
        modelName = from.modelName;
        password = from.password;
        shareFrom = from.shareFrom;
        pushOpen = from.pushOpen;
        hasValidCloudService = from.hasValidCloudService;
        cloudServiceType = from.cloudServiceType;
        firmwareVersion = from.firmwareVersion;
        supportCloudEventRecord = from.supportCloudEventRecord;
        supportCloudFulltimeRecord = from.supportCloudFulltimeRecord;
        supportGoogle = from.supportGoogle;
        supportAlexa = from.supportAlexa;
        createTime = from.createTime;
        cameraSource = from.cameraSource;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setCameraModel(int cameraModel) {
        this.cameraModel = cameraModel;
    }

    @Override
    public void start() {
        starting = true;
        connect(uid);
        start(0, user, password);
    }

    @Override
    public void stop() {
        starting = false;
        disconnect();
    }

    @Override
    public void connect() {
        connect(uid);
    }

    @Override
    public void asyncStop(final TaskExecute task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
                if (task != null) {
                    task.onPosted(MyCamera.this, null);
                }
            }
        }, "stop-" + uid).start();
    }

    @Override
    public boolean isConnected() {
        return isChannelConnected(0);
    }

    @Override
    public boolean isPasswordWrong() {
        return getChannelState(0) == CONNECTION_STATE_WRONG_PASSWORD;
    }

    @Override
    public void asyncSendIOCtrl(int avChannel, int type, byte[] data) {
        sendIOCtrl(avChannel, type, data);
    }

    @Override
    public void registerIOTCListener(IIOTCListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterIOTCListener(IIOTCListener listener) {
        listeners.remove(listener);
    }

    public void registerPlayStateListener(IPlayStateListener listener) {
        if (listener != null && !playStateListeners.contains(listener)) {
            playStateListeners.add(listener);
        }
    }

    public void unregisterPlayStateListener(IPlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    @Override
    public boolean isShareFrom() {
        return !TextUtils.isEmpty(shareFrom);
    }

    @Override
    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom == null ? "" : shareFrom;
    }

    @Override
    public void setPushOpen(boolean pushOpen) {
        this.pushOpen = pushOpen;
    }

    @Override
    public void setHasValidCloudService(boolean hasValidCloudService) {
        this.hasValidCloudService = hasValidCloudService;
    }

    @Override
    public void setCloudServiceType(int cloudServiceType) {
        this.cloudServiceType = cloudServiceType;
    }

    @Override
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public boolean isSupportCloudEventRecord() {
        return supportCloudEventRecord;
    }

    @Override
    public void setSupportCloudEventRecord(boolean support) {
        this.supportCloudEventRecord = support;
    }

    @Override
    public boolean isSupportCloudFulltimeRecord() {
        return supportCloudFulltimeRecord;
    }

    @Override
    public void setSupportCloudFulltimeRecord(boolean support) {
        this.supportCloudFulltimeRecord = support;
    }

    @Override
    public boolean isSupportGoogle() {
        return supportGoogle;
    }

    @Override
    public void setSupportGoogle(boolean support) {
        this.supportGoogle = support;
    }

    @Override
    public boolean isSupportAlexa() {
        return supportAlexa;
    }

    @Override
    public void setSupportAlexa(boolean support) {
        this.supportAlexa = support;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setCameraSource(int cameraSource) {
        this.cameraSource = cameraSource;
    }

    /** The vendor code the camera reports in its device info ("unknown" before it has). */
    @Override
    public String getSupplier() {
        AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoResp info = deviceInfo;
        String vendor = info == null ? "" : Packet.getString(info.vendor);
        return TextUtils.isEmpty(vendor) ? "unknown" : vendor;
    }

    /** True when the camera reports a floodlight in its device info. */
    @Override
    public boolean hasLamp() {
        AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoResp info = deviceInfo;
        return info != null && info.lamp == 1;
    }

    @Override
    public void setPrivaceStatus(int privaceStatus) {
        this.privaceStatus = privaceStatus;
    }

    @Override
    public synchronized int getNonce() {
        return nonce;
    }

    public synchronized int getCurrentNonce() {
        return nonce;
    }

    @Override
    public synchronized String getNonceKey() {
        return nonceKey;
    }

    /** The privacy key (hex) the camera's frames are decrypted with, and the nonce it came from. */
    @Override
    public synchronized void setNonceKey(String nonceKeyHex, int nonce) {
        this.nonceKey = nonceKeyHex;
        this.nonce = nonce;
    }

    @Override
    protected synchronized byte[] getPrivacyKey() {
        return TextUtils.isEmpty(nonceKey) ? null : KeyToBytes(nonceKey);
    }

    /** Clears the count of unseen events of one kind (index 0 = cloud events). */
    @Override
    public void clearEventNum(Context context, int index) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(uid + "_event_num_" + index, 0).apply();
    }

    /** The last frame the camera showed, or null. */
    @Override
    public Bitmap getSnapshot() {
        return snapshot;
    }

    /** Width / height of the camera's video, 16:9 until a frame has shown otherwise. */
    @Override
    public float getVideoRatio(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat(uid + "_video_ratio", 16f / 9f);
    }

    public void setVideoRatio(Context context, float ratio) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putFloat(uid + "_video_ratio", ratio).apply();
    }

    @Override
    public CameraState getState() {
        return state;
    }

    /** Row of TwsDataValue.TimeZoneField (GMT offset + 12), or -1 before the camera told it. */
    public synchronized int getTimeZoneIndex() {
        return timeZoneIndex;
    }

    public synchronized boolean isTimeZoneDst() {
        return timeZoneDst;
    }

    @Override
    protected void onSessionState(int sessionState) {
        // With a login pending, the channel's result is what the listeners get.
        if (sessionState == CONNECTION_STATE_CONNECTED && starting) {
            return;
        }
        for (IIOTCListener listener : listeners) {
            listener.receiveSessionInfo(this, sessionState);
        }
    }

    @Override
    protected void onChannelState(int avChannel, int channelState) {
        if (avChannel == 0) {
            starting = false;
            if (channelState == CONNECTION_STATE_CONNECTED) {
                state = CameraState.None;
                sendIOCtrl(0, 816, new byte[8]);
                sendIOCtrl(0, 24632, new byte[4]);
                sendIOCtrl(0, 8232, new byte[1]);
                sendIOCtrl(0, 928, new byte[4]);
            }
        }
        for (IIOTCListener listener : listeners) {
            listener.receiveChannelInfo(this, avChannel, channelState);
            if (avChannel == 0) {
                listener.receiveSessionInfo(this, channelState);
            }
        }
    }

    @Override
    protected void onIOCtrl(int avChannel, int type, byte[] data) {
        switch (type) {
            case 817:
                deviceInfo = new AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoResp(data);
                break;
            case 24633:
                versionInfo = new AVIOCTRLDEFs.SMsgAVIoctrlGetVersionResp(data);
                break;
            case 929:
                synchronized (this) {
                    timeZoneIndex = new AVIOCTRLDEFs.SMsgAVIoctrlTimeZone(data).nGMTDiff + 12;
                }
                break;
            case 8233:
                synchronized (this) {
                    timeZoneDst = new AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp(data).enable != 0;
                }
                break;
            case 24599:
                state = data.length > 0 && data[0] == 0 ? CameraState.WillUpgrading : CameraState.None;
                break;
            case 24600:
                // Percent done; at 100 the camera runs the new firmware.
                state = data.length > 0 && data[0] >= 0 && data[0] < 100 ? CameraState.Upgrading : CameraState.None;
                break;
            default:
                break;
        }
        L.i("MyCamera", uid + " IO control " + type);
        for (IIOTCListener listener : listeners) {
            listener.receiveIOCtrlData(this, avChannel, type, data);
        }
    }

    @Override
    protected void onFrame(int avChannel, Bitmap frame) {
        snapshot = frame;
        for (IIOTCListener listener : listeners) {
            listener.receiveFrameData(this, avChannel, frame);
        }
        for (IPlayStateListener listener : playStateListeners) {
            listener.callbackState(this, avChannel, 0, frame.getWidth(), frame.getHeight());
        }
    }

    @Override
    protected void onPlayUTC(int avChannel, int timeMs) {
        for (IPlayStateListener listener : playStateListeners) {
            listener.callbackPlayUTC(this, timeMs, avChannel);
        }
    }

    @Override
    public void save(Context context, TenvisApiHttpUtil.ResponseHandler handler) {
        SyncServerDataUtils.createOneCamera2Cloud(context, this, handler);
    }

    @Override
    public void syncName2Server(Context context, TenvisApiHttpUtil.ResponseHandler handler) {
        SyncServerDataUtils.updateOneCamera2Cloud(context, this, handler);
    }

    @Override
    public boolean isExist() {
        for (IMyCamera c : TwsDataValue.cameraList()) {
            if (c.getUid().equalsIgnoreCase(getUid())) {
                return true;
            }
        }
        return false;
    }
}
