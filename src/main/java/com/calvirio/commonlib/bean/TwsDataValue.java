package com.calvirio.commonlib.bean;

import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.CloudCameraSnapshot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide state: the account's cameras, the camera being added, the push token and the account's
 * backup and recovery-e-mail flags.
 */
public class TwsDataValue {

    /**
     * One row per GMT offset, index = offset + 12. [0] is the zone string sent to the camera,
     * [1] the zone id; both name the same fixed offset.
     */
    public static final String[][] TimeZoneField = new String[25][];

    static {
        for (int i = 0; i < TimeZoneField.length; i++) {
            int diff = i - 12;
            TimeZoneField[i] = new String[]{String.format("GMT%s%02d:00", diff < 0 ? "-" : "+", Math.abs(diff)),
                    diff == 0 ? "Etc/GMT" : String.format("Etc/GMT%s%d", diff < 0 ? "+" : "-", Math.abs(diff))};
        }
    }

    // written from the network threads while screens iterate it
    private static final List<IMyCamera> cameraList = new CopyOnWriteArrayList<>();
    private static IMyCamera tryConnectcamera;
    private static String pushToken;

    public static List<IMyCamera> cameraList() {
        return cameraList;
    }

    public static IMyCamera getTryConnectcamera() {
        return tryConnectcamera;
    }

    public static void setTryConnectcamera(IMyCamera camera) {
        tryConnectcamera = camera;
    }

    public static void addCamera(IMyCamera camera) {
        for (IMyCamera c : cameraList) {
            if (c.getUid().equalsIgnoreCase(camera.getUid())) {
                cameraList.remove(c);
                if (c != camera) c.asyncStop(null);
            }
        }
        cameraList.add(camera);
    }

    public static void removeCamera(IMyCamera camera) {
        cameraList.remove(camera);
        camera.asyncStop(null);
    }

    /** Empties the list and closes the cameras' sessions (log out, account change). */
    public static void setCameraListNull() {
        for (IMyCamera c : cameraList) {
            c.asyncStop(null);
        }
        cameraList.clear();
    }

    /**
     * Replaces the list with the cloud's cameras. A camera already listed keeps its session (and takes
     * every value read from the cloud) unless isDisconnectReconnect; the others are connected.
     */
    public static void clearAndAddCloudCameras(List<IMyCamera> cameras, boolean isDisconnectReconnect) {
        List<IMyCamera> result = new ArrayList<>();
        for (IMyCamera camera : cameras) {
            IMyCamera kept = null;
            for (IMyCamera old : cameraList) {
                if (!isDisconnectReconnect && old.getUid().equalsIgnoreCase(camera.getUid())) {
                    kept = old;
                }
            }
            if (kept != null) {
                ((MyCamera) kept).takeCloudValues((MyCamera) camera);
                result.add(kept);
            } else {
                camera.start();
                result.add(camera);
            }
        }
        for (IMyCamera old : cameraList) {
            if (!result.contains(old)) {
                old.asyncStop(null);
            }
        }
        cameraList.clear();
        cameraList.addAll(result);
    }

    /** Keeps the list in the database, so it shows before the next sync. */
    public static void updateSnapshotCloudCameraList() {
        List<CloudCameraSnapshot> snapshots = new ArrayList<>();
        for (IMyCamera camera : cameraList) {
            CloudCameraSnapshot snapshot = new CloudCameraSnapshot();
            snapshot.setIpcName(camera.getNickName());
            snapshot.setCid(camera.getUid());
            snapshot.setcPassword(camera.getPassword());
            snapshot.setCameraModel(camera.getModelName());
            snapshot.setSupprotCloudEventRecord(camera.isSupportCloudEventRecord());
            snapshot.setSupprotCloudFulltimeRecord(camera.isSupportCloudFulltimeRecord());
            snapshots.add(snapshot);
        }
        new DatabaseManager(App.getContext()).saveCloudCameraSnapshot(snapshots);
    }

    /** The account's own cameras, as the cloud-storage page takes them. */
    public static JSONArray myCameraListForPayment() {
        JSONArray array = new JSONArray();
        for (IMyCamera camera : cameraList) {
            if (camera.isShareFrom()) continue;
            try {
                array.put(new JSONObject().put("cid", camera.getUid()).put("name", camera.getNickName()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Tells the cloud this device's push token, once a messaging service has given one. */
    public static void bindPushToken() {
        if (TextUtils.isEmpty(pushToken)) return;
        postPushToken(TenvisApiUri.UPDATE_PUSH_TOKEN, true);
    }

    public static void unBindPushToken() {
        if (TextUtils.isEmpty(pushToken)) return;
        postPushToken(TenvisApiUri.CLEAR_PUSH, false);
    }

    private static void postPushToken(String url, boolean byUser) {
        JSONObject body = new JSONObject();
        try {
            body.put("pushToken", pushToken);
            body.put("devIdentity", getDeviceID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (byUser) {
            new TenvisApiHttpUtil().postByUser(App.getContext(), url, body, 60000, null);
        } else {
            new TenvisApiHttpUtil().postByPublic(url, body, 60000, null);
        }
    }

    /** A wallet key exists that the user has not backed up yet. */
    public static boolean isNeedBackUpKey() {
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY"))
                && !SPUtils.getInstance().getBoolean("HAVE_BACK_UP_PRIVATE_KEY");
    }

    /** A verified recovery e-mail is known (cached from the gateway's disclaimEmail answer). */
    public static boolean isVerifiedEmail() {
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("SET_EMAIL_CONTENT"));
    }
}
