package com.calvirio.commonlib.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvirio.commonlib.util.TenvisApiHttpUtil;

/**
 * A camera of the account (or one being added) as the screens use it: its identity, its P2P
 * session, IO control and the cloud flags the server reports for it.
 */
public interface IMyCamera {

    /** Runs after an asynchronous camera call has finished. */
    interface TaskExecute {
        void onPosted(IMyCamera camera, Object data);
    }

    class MyCameraFactory {
        private static MyCameraFactory instance;

        public static synchronized MyCameraFactory shareInstance() {
            if (instance == null) {
                instance = new MyCameraFactory();
            }
            return instance;
        }

        public IMyCamera createCamera(String nickName, String uid, String user, String password) {
            return new MyCamera(nickName, uid, user, password);
        }
    }

    String getUid();

    String getNickName();

    void setNickName(String nickName);

    String getModelName();

    void setModelName(String modelName);

    String getPassword();

    void setPassword(String password);

    void setCameraModel(int cameraModel);

    /** Connects and logs in on channel 0 with the camera's user and password. */
    void start();

    void stop();

    /** Opens the session only. */
    void connect();

    /** Stops on another thread, then runs task (if any). */
    void asyncStop(TaskExecute task);

    /** Logged in on channel 0. */
    boolean isConnected();

    boolean isSessionConnected();

    boolean isPasswordWrong();

    void sendIOCtrl(int avChannel, int type, byte[] data);

    void asyncSendIOCtrl(int avChannel, int type, byte[] data);

    void registerIOTCListener(IIOTCListener listener);

    void unregisterIOTCListener(IIOTCListener listener);

    /** True when the camera is shared to this user by another account. */
    boolean isShareFrom();

    /** The sharer's e-mail, or "" for an owned camera. */
    void setShareFrom(String shareFrom);

    void setPushOpen(boolean pushOpen);

    void setHasValidCloudService(boolean hasValidCloudService);

    void setCloudServiceType(int cloudServiceType);

    void setFirmwareVersion(String firmwareVersion);

    boolean isSupportCloudEventRecord();

    void setSupportCloudEventRecord(boolean support);

    boolean isSupportCloudFulltimeRecord();

    void setSupportCloudFulltimeRecord(boolean support);

    boolean isSupportGoogle();

    void setSupportGoogle(boolean support);

    boolean isSupportAlexa();

    void setSupportAlexa(boolean support);

    void setCreateTime(long createTime);

    /** 1 = listed by the cloud. */
    void setCameraSource(int cameraSource);

    /** Who made the camera, as the camera reports it. */
    String getSupplier();

    boolean hasLamp();

    /** 1 = privacy key off, 2 = on and held, 3 = on but not held. */
    void setPrivaceStatus(int privaceStatus);

    int getNonce();

    String getNonceKey();

    void setNonceKey(String nonceKeyHex, int nonce);

    void clearEventNum(Context context, int index);

    Bitmap getSnapshot();

    float getVideoRatio(Context context);

    CameraState getState();

    /** Adds the camera to the account in the cloud and, on success, to the camera list. */
    void save(Context context, TenvisApiHttpUtil.ResponseHandler handler);

    /** Sends the camera's name to the cloud. */
    void syncName2Server(Context context, TenvisApiHttpUtil.ResponseHandler handler);

    /** A camera with this uid is in the account's list. */
    boolean isExist();
}
