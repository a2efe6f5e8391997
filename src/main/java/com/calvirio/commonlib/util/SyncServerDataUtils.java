/*
 * Keeps the account's cloud camera list in step with the local camera store, TwsDataValue.
 * createOneCamera2Cloud first uses checkPasswordLocal, on a background thread, to prove that the
 * camera accepts a login with either the default password or the one the server holds. It then
 * registers the camera and copies the server's reply onto it before adding it locally.
 * updateOneCamera2Cloud and removeOneCamera2Cloud each post a single edit or delete, and
 * getDataFromCloud replaces the whole local cloud list with the account's own and shared cameras.
 * Each reports to an optional ResponseHandler; the create, update and remove methods cast the
 * context to BaseAppCompatActivity and may show toasts through its basehandler.
 */
package com.calvirio.commonlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hichip.tools.Packet;
import com.p2p.tutk.AVAPIsEx;
import com.tutk.IOTC.JSONHelper;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.viewmodel.CameraPara;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncServerDataUtils {
    /**
     * Single listener slot: a new registration replaces any earlier listener, and registering null
     * clears it.
     */
    private static SyncCallBack syncFromServerCallBack = null;

    public static void registeSyncCallBack(SyncCallBack callBack) {
        syncFromServerCallBack = callBack;
    }

    /**
     * Runs the registered listener on the caller's thread and does nothing when none is
     * registered.
     */
    public static void refreshCameraFragmentItems(){
        if(syncFromServerCallBack != null){
            syncFromServerCallBack.callBack();
        }
    }

    /**
     * Toasts go through the activity's basehandler as a TOAST_MSG message, so this can be called
     * from worker or callback threads; for any context that is not a BaseAppCompatActivity the
     * text is dropped silently.
     */
    private static void showToast(Context context, String text) {
        if (context instanceof BaseAppCompatActivity) {
            Message msg = new Message();
            msg.what = BaseAppCompatActivity.TOAST_MSG;
            msg.obj = text;
            ((BaseAppCompatActivity) context).basehandler.sendMessage(msg);
        }
    }

    /**
     * Shared by every checkPasswordLocal call: holding this lock lets only one check run at a
     * time, since serverPwd and isGetting are static and are also written by the asynchronous
     * password callback.
     */
    private static Object checkPwdLocker = new Object();
    /**
     * Password fetched from the server for the camera under test; it stays null while the fetch is
     * pending or after a fetch that did not return code 0.
     */
    private static String serverPwd = null;
    /**
     * True while a server password request is in flight; the callback clears it whether or not the
     * request succeeded, so the loop can issue a new request on a later pass.
     */
    private static boolean isGetting = false;

    /**
     * Blocks the calling thread and returns 0 once the camera connects. It returns
     * CameraPasswordError when the server password is also rejected, and CameraDisConnect when the
     * activity's http util is stopped or ten passes end without a result. The first pass sleeps 3
     * s and each later one 6 s, so a full run takes about 3 + 9 × 6 = 57 s; it is called from the
     * worker thread in createOneCamera2Cloud.
     */
    private static int checkPasswordLocal(BaseAppCompatActivity appCompatActivity, IMyCamera camera) {
        synchronized (checkPwdLocker) {
            // With the password reset to null, the first pass below starts the camera with the
            // default login.
            serverPwd = null;
            camera.setPassword(null);
            isGetting = false;
            L.i("SYNC", "start");
            int times = 10;
            while (times > 0) {
                // A null util or one still running means keep going; a util that exists but has
                // stopped running is taken as cancellation.
                if (appCompatActivity.getHttpUtil() == null || appCompatActivity.getHttpUtil().isRunning()) {
                } else {
                    L.i("SYNC", "disconnect");
                    return ClientCodeStatus.CameraDisConnect;
                }
                // Also reached after a wrong-password retry with a null server password: the
                // camera falls back to the default login and is started again.
                if (camera.getPassword() == null) {
                    camera.setPassword("admin");
                    L.i("SYNC", "admin connect");
                    camera.start();
                }
                // A fetch starts only when none is pending and no password has arrived, so a
                // failed fetch is simply retried on a later pass.
                if (serverPwd == null && isGetting == false) {
                    L.i("SYNC", "get server pwd");
                    isGetting = true;
                    // A MyCamera's password is kept plain (type 2); only type 1 is encoded.
                    final int cameraType = camera instanceof MyCamera ? 2 : 1;
                    (new TenvisApiHttpUtil()).getByUser(appCompatActivity,
                            String.format("https://api.example/api/Camera/CameraPwd?cid=%s&cameraType=%d",
                                    camera.getUid(), cameraType), 60000, new TenvisApiHttpUtil.ResponseHandler() {
                                @Override
                                public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                                    // Only records the result; the polling loop picks it up after
                                    // its next sleep, on its own thread.
                                    isGetting = false;
                                    if (tenvisApiResultModel.getCode() == 0) {
                                        serverPwd = cameraType == 1 ? AVAPIsEx.decodePassword(appCompatActivity, tenvisApiResultModel.getData()) : tenvisApiResultModel.getData();
                                    }
                                    L.i("SYNC", " server pwd:" + (serverPwd != null ? "received" : "null"));
                                }
                            });
                }
                try {
                    // The first wait is 3000 ms and every later one 6000 ms.
                    if (times == 10) {
                        Thread.sleep(3000);
                    } else {
                        Thread.sleep(6000);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                L.i("SYNC", " sleep 1000:" + times);
                // The counter is decremented before the checks below, so the periodic restart test
                // sees the values 9 down to 0.
                times--;
                // While the server password is being fetched, connection state is ignored; when the
                // server has none (a camera not in this account), the default login alone decides.
                if (serverPwd == null && isGetting) {
                    continue;
                }
                // Connected with either password: the camera accepts this login.
                if (camera.isConnected()) {
                    L.i("SYNC", " connected");
                    L.i("SYNC", "connect camera ok,to save");
                    return 0;
                }
                // A rejected default password switches the camera to the server password and
                // restarts the session, while a rejected server password ends the check. If
                // serverPwd is still null here, the camera gets a null password and the next pass
                // resets it to the default.
                if (camera.isPasswordWrong()) {
                    L.i("SYNC", "passwordWrong");
                    if (camera.getPassword().equals("admin")) {
                        L.i("SYNC", "passwordWrong - reconect user pwd");
                        camera.setPassword(serverPwd);
                        camera.stop();
                        camera.start();
                    } else {
                        L.i("SYNC", "CameraPasswordError");
                        return ClientCodeStatus.CameraPasswordError;
                    }
                } else {
                    // 每隔3次执行一次连接
                    if (times < 9 && times % 3 == 0) {
                        camera.stop();
                        camera.start();
                    }
                }
            }
            // Reached when all ten passes end without a connection or a password verdict.
            L.i("SYNC", "disconnect");
            return ClientCodeStatus.CameraDisConnect;
        }
    }

    /**
     * Returns at once and does all its work on a new thread. The handler receives the server's
     * code when the camera is posted, ClientCancle if the activity's http util was found stopped
     * after the check, or CameraPasswordError or CameraDisConnect from the check itself.
     */
    public static void createOneCamera2Cloud(final Context context, final IMyCamera camera, final TenvisApiHttpUtil.ResponseHandler responseHandler) {
        final CameraPara para = new CameraPara();
        para.setIPCName(camera.getNickName());
        para.setCID(camera.getUid());

        // Type 2 for MyCamera and 1 otherwise; the same split decides whether the returned
        // password is decoded.
        if (camera instanceof MyCamera) {
            para.setCameraType(2);
        } else {
            para.setCameraType(1);
        }


        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loading indicator is shown before the check; only the two failure branches
                // below send CLOSE_LOADING themselves.
                Message msg = new Message();
                msg.what = BaseAppCompatActivity.SHOW_LOADING_ALWAY;
                msg.obj = true;
                msg.arg1 = 120000;
                TenvisApiHttpUtil tenvisApiHttpUtil = new TenvisApiHttpUtil();
                BaseAppCompatActivity appCompatActivity = (BaseAppCompatActivity) context;
                appCompatActivity.basehandler.sendMessage(msg);
                // Installing a fresh util here gives checkPasswordLocal and the test below
                // something to watch: once the activity's util is found stopped, the add is
                // treated as cancelled.
                appCompatActivity.setHttpUtil(tenvisApiHttpUtil);
                int ret = checkPasswordLocal(appCompatActivity, camera);
                // Cancellation is reported as ClientCancle with no toast, and nothing is posted to
                // the server.
                if (appCompatActivity.getHttpUtil() == null || appCompatActivity.getHttpUtil().isRunning()) {

                } else {
                    TenvisApiResultModel resultModel = new TenvisApiResultModel();
                    resultModel.setCode(ClientCodeStatus.ClientCancle);
                    if (responseHandler != null) {
                        responseHandler.onResponse(resultModel);
                    }
                    return;
                }
                if (ret == 0) {
                    String paraStr = JSONHelper.toJSON(para);

                    JSONObject body = null;
                    try {
                        body = new JSONObject(paraStr);
                        // Defaults for model, vendor and version; a MyCamera that carries device
                        // info replaces all three below.
                        body.put("cameraModel", "TH661");
                        body.put("vendor", "TV");
                        body.put("version", 0x01030C1D);
                        // The guard tests versionInfo and deviceInfo; the values are read from deviceInfo.
                        if(camera instanceof MyCamera && ((MyCamera) camera).versionInfo != null && ((MyCamera) camera).deviceInfo != null){
                            body.put("vendor", Packet.getString(((MyCamera) camera).deviceInfo.vendor));
                            body.put("cameraModel", Packet.getString(((MyCamera) camera).deviceInfo.model));
                            body.put("version", ((MyCamera) camera).deviceInfo.version);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil(appCompatActivity);
                    // The server's answer reaches responseHandler for every code, after the
                    // optional toast and, on success, the local update.
                    activityApiRequestUtil.postByUser("https://api.example/api/Camera/", body, new TenvisApiHttpUtil.ResponseHandler() {
                        @Override
                        public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                            // Toasts depend on the activity's auto-toast setting; codes not listed
                            // here produce no toast.
                            if (appCompatActivity.getRequestAutoToastEnable()) {
                                if (tenvisApiResultModel.getCode() == ClientCodeStatus.NeedLoginContext) {
                                    showToast(context, context.getResources().getString(R.string.tip_not_login));
                                } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.CameraReAdd || tenvisApiResultModel.getCode() == ClientCodeStatus.CameraBindByOther) {
                                    showToast(context, context.getResources().getString(R.string.tip_camera_exists));
                                } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.CameraDisConnect) {
                                    showToast(context, context.getResources().getString(R.string.tip_cannot_conect_camera));
                                } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.CameraPasswordError) {
                                    showToast(context, context.getResources().getString(R.string.tip_pwd_err));
                                } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.RequestP2PServerFailed || tenvisApiResultModel.getCode() == ClientCodeStatus.RequestCloudServerFailed || tenvisApiResultModel.getCode() == ClientCodeStatus.ServerRequestSuccessBllLFailied) {
                                    showToast(context, context.getResources().getString(R.string.tip_data_format_error));
                                }
                            }
                            if (tenvisApiResultModel.getCode() == 0) {
                                try {
                                    // Copies the server's stored record onto the camera. A missing
                                    // or mistyped key throws and stops the copy at that field, yet
                                    // the camera is still added to TwsDataValue below.
                                    JSONObject dataObj = new JSONObject(tenvisApiResultModel.getData());

                                    String password = dataObj.getString("cPassword");
                                    if (dataObj.getInt("cameraType") == 1) {
                                        password = AVAPIsEx.decodePassword(appCompatActivity, password);
                                    }
                                    camera.setPassword(password);
                                    camera.setPushOpen(dataObj.getString("pushState").equals("1") ? true : false);
                                    camera.setModelName(dataObj.getString("cameraModel"));
                                    camera.setHasValidCloudService(dataObj.getBoolean("cloudServiceIsValid"));
                                    camera.setSupportCloudEventRecord(dataObj.getBoolean("isSupportCloudEventRecord"));
                                    camera.setSupportCloudFulltimeRecord(dataObj.getBoolean("isSupportCloudFulltimeRecord"));
                                    camera.setSupportGoogle(dataObj.getBoolean("isSupportGoogle"));
                                    camera.setSupportAlexa(dataObj.getBoolean("isSupportAlexa"));
                                    camera.setCloudServiceType(dataObj.getInt("cloudServiceType"));
                                    camera.setCreateTime(dataObj.getLong("createTimeStamp"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                TwsDataValue.addCamera(camera);
                                TwsDataValue.updateSnapshotCloudCameraList();
                            }

                            if (responseHandler != null) {
                                responseHandler.onResponse(tenvisApiResultModel);
                            }
                        }
                    });
                } else if (ret == ClientCodeStatus.CameraPasswordError) {
                    // Password failure: close the loading indicator, optionally toast, then report
                    // CameraPasswordError.
                    Message msg1 = new Message();
                    msg1.what = BaseAppCompatActivity.CLOSE_LOADING;
                    msg1.obj = true;
                    appCompatActivity.basehandler.sendMessage(msg1);

                    if (appCompatActivity.getRequestAutoToastEnable()) {
                        showToast(context, context.getResources().getString(R.string.tip_pwd_err));
                    }
                    TenvisApiResultModel resultModel = new TenvisApiResultModel();
                    resultModel.setCode(ClientCodeStatus.CameraPasswordError);
                    if (responseHandler != null) {
                        responseHandler.onResponse(resultModel);
                    }
                } else {
                    // The remaining result from the check, CameraDisConnect, also closes loading,
                    // optionally toasts, and is passed on with that code.
                    Message msg1 = new Message();
                    msg1.what = BaseAppCompatActivity.CLOSE_LOADING;
                    msg1.obj = true;
                    appCompatActivity.basehandler.sendMessage(msg1);

                    if (appCompatActivity.getRequestAutoToastEnable()) {
                        showToast(context, context.getResources().getString(R.string.tip_cannot_conect_camera));
                    }
                    TenvisApiResultModel resultModel = new TenvisApiResultModel();
                    resultModel.setCode(ClientCodeStatus.CameraDisConnect);
                    if (responseHandler != null) {
                        responseHandler.onResponse(resultModel);
                    }
                }
            }
        });
        thread.start();

    }


    /**
     * Renames the camera on the server by posting its uid and current nickname, and leaves the
     * local camera untouched. Toasts here ignore the auto-toast setting, and the result is
     * forwarded for every code.
     */
    public static void updateOneCamera2Cloud(final Context context, final IMyCamera camera, final TenvisApiHttpUtil.ResponseHandler _successCallback) {
        JSONObject body = new JSONObject();
        try {
            body.put("cid", camera.getUid());
            body.put("ipcName", camera.getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil((BaseAppCompatActivity) context);
        activityApiRequestUtil.postByUser("https://api.example/api/Camera/Edit", body, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                if (tenvisApiResultModel.getCode() == ClientCodeStatus.NeedLoginContext) {
                    showToast(context, context.getResources().getString(R.string.tip_not_login));
                } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.NeedLoginContext) {
                    showToast(context, context.getResources().getString(R.string.tip_not_login));
                } else if (tenvisApiResultModel.getCode() == 0) {

                } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.CameraNoFound) {
                    showToast(context, context.getResources().getString(R.string.tip_camera_not_found));
                }
                if (_successCallback != null) {
                    _successCallback.onResponse(tenvisApiResultModel);
                }
            }
        });
    }

    /**
     * Deletes the camera from the account by uid. On success the local entry is removed only after
     * a delay, so responseHandler is called before the camera leaves TwsDataValue.
     */
    public static void removeOneCamera2Cloud(final Context context, final IMyCamera camera, final TenvisApiHttpUtil.ResponseHandler responseHandler) {
        ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil((BaseAppCompatActivity) context);
        JSONObject body = new JSONObject();
        try {
            body.put("cid", camera.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activityApiRequestUtil.postByUser("https://api.example/api/Camera/Delete", body, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                    if (tenvisApiResultModel.getCode() == ClientCodeStatus.NeedLoginContext) {
                        showToast(context, context.getResources().getString(R.string.tip_not_login));
                    } else if (tenvisApiResultModel.getCode() == ClientCodeStatus.CameraNoFound) {
                        showToast(context, context.getResources().getString(R.string.tip_camera_not_found));
                    }else if(tenvisApiResultModel.getCode() == ClientCodeStatus.RequestP2PServerFailed || tenvisApiResultModel.getCode() == ClientCodeStatus.RequestCloudServerFailed || tenvisApiResultModel.getCode() == ClientCodeStatus.ServerRequestSuccessBllLFailied){
                        showToast(context, context.getResources().getString(R.string.tip_data_format_error));
                    }else if (tenvisApiResultModel.getCode() == 0) {
                        // Only a camera owned by this account, not one shared from another, is
                        // sent IO control 8205 with an empty payload before removal.
                        if (!camera.isShareFrom()) {
                            camera.sendIOCtrl(0, 8205, new byte[0]);
                        }
                        // new Handler() binds to the looper of the thread running this callback,
                        // and the removal runs there 1500 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TwsDataValue.removeCamera(camera);
                                TwsDataValue.updateSnapshotCloudCameraList();
                            }
                        }, 1500);
                    }
                if (responseHandler != null) {
                    responseHandler.onResponse(tenvisApiResultModel);
                }
            }
        });
    }

    /**
     * Serializes the rebuild across concurrent getDataFromCloud responses, so one list replacement
     * and snapshot update finish before the next begins.
     */
    private static Object lockerObj = new Object();

    /**
     * Fetches every camera of the account and replaces the cloud cameras in TwsDataValue;
     * isDisconectReConnect is passed unchanged to clearAndAddCloudCameras. A null context returns
     * without calling the handler.
     */
    public static void getDataFromCloud(final Context context, final boolean isDisconectReConnect, final TenvisApiHttpUtil.ResponseHandler responseHandler) {
        if (context == null) return;
        L.i("cloudcamera", "getDataFromCloud");
        TenvisApiHttpUtil tenvisApiHttpUtil = new TenvisApiHttpUtil();
        tenvisApiHttpUtil.getByUser(context, "https://api.example/api/User/Cameras", 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                // A non-zero code is passed on as a fresh result carrying only that code, without
                // the response data.
                if (tenvisApiResultModel.getCode() == 0) {
                    JSONObject resultObj = tenvisApiResultModel.getDataByJSONObject();
                    JSONArray jsonArray1 = null;
                    JSONArray jsonArray2 = null;
                    try {
                        // getJSONArray throws when either key is missing, which ends the sync with
                        // RespDataError and leaves the stored list as it was.
                        jsonArray1 = resultObj.getJSONArray("mine");
                        jsonArray2 = resultObj.getJSONArray("share");
                        synchronized (lockerObj) {
                            // The whole list is built before anything is stored, so a bad entry in
                            // either array aborts the sync without a partial update.
                            List<IMyCamera> dataList = new ArrayList<>();

                            if (jsonArray1 != null && jsonArray1.length() > 0) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject data1 = jsonArray1.getJSONObject(i);
                                    // Passwords of type-1 cameras are decoded and others are used
                                    // as sent; each camera is created with the user name admin.
                                    String password = data1.getString("cPassword");
                                    if (data1.getInt("cameraType") == 1) {
                                        password = AVAPIsEx.decodePassword(App.getContext(), password );
                                    }
                                    IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(data1.getString("ipcName"), data1.getString("cid"), "admin", password );
                                    camera.setModelName(data1.getString("cameraModel"));
                                    camera.setPushOpen(false);
                                    // Own cameras get an empty shareFrom, while shared entries
                                    // below get the record's email field instead.
                                    camera.setShareFrom("");
                                    camera.setPushOpen(data1.getString("pushState").equals("1") ? true : false);
                                    camera.setHasValidCloudService(data1.getBoolean("cloudServiceIsValid"));
                                    camera.setFirmwareVersion(data1.getString("firmwareVersion"));
                                    camera.setSupportCloudEventRecord(data1.getBoolean("isSupportCloudEventRecord"));
                                    camera.setSupportCloudFulltimeRecord(data1.getBoolean("isSupportCloudFulltimeRecord"));
                                    camera.setSupportGoogle(data1.getBoolean("isSupportGoogle"));
                                    camera.setSupportAlexa(data1.getBoolean("isSupportAlexa"));
                                    camera.setCloudServiceType(data1.getInt("cloudServiceType"));
                                    camera.setCreateTime(data1.getLong("createTimeStamp"));
                                    // Cameras from both arrays are tagged with source 1.
                                    camera.setCameraSource(1);
                                    dataList.add(camera);
                                }
                            }
                            if (jsonArray2 != null && jsonArray2.length() > 0) {
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject data2 = jsonArray2.getJSONObject(i);
                                    String password = data2.getString("cPassword");
                                    if (data2.getInt("cameraType") == 1) {
                                        password = AVAPIsEx.decodePassword(App.getContext(), password );
                                    }
                                    IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(data2.getString("ipcName"), data2.getString("cid"), "admin", password );
                                    camera.setModelName(data2.getString("cameraModel"));
                                    camera.setShareFrom(data2.getString("email"));
                                    camera.setPushOpen(data2.getString("pushState").equals("1") ? true : false);
                                    camera.setHasValidCloudService(data2.getBoolean("cloudServiceIsValid"));
                                    camera.setCloudServiceType(data2.getInt("cloudServiceType"));
                                    camera.setSupportCloudEventRecord(data2.getBoolean("isSupportCloudEventRecord"));
                                    camera.setSupportCloudFulltimeRecord(data2.getBoolean("isSupportCloudFulltimeRecord"));
                                    camera.setSupportGoogle(data2.getBoolean("isSupportGoogle"));
                                    camera.setSupportAlexa(data2.getBoolean("isSupportAlexa"));
                                    camera.setCreateTime(data2.getLong("createTimeStamp"));
                                    camera.setPushOpen(false);
                                    camera.setCameraSource(1);
                                    dataList.add(camera);
                                }
                            }
                            L.i("cloudcamera", "get result");
                            // Replaces the stored cloud cameras with the new list, then refreshes
                            // the snapshot list before reporting code 0.
                            TwsDataValue.clearAndAddCloudCameras(dataList, isDisconectReConnect);
                            L.i("cloudcamera", "set ok");
                            TenvisApiResultModel returnResultModel = new TenvisApiResultModel();
                            returnResultModel.setCode(0);
                            TwsDataValue.updateSnapshotCloudCameraList();
                            L.i("cloudcamera", "response");
                            if (responseHandler != null) {
                                responseHandler.onResponse(returnResultModel);
                            }
                        }
                    } catch (JSONException e) {
                        // Any JSON error, whether in the arrays or in a single entry, is reported
                        // as RespDataError.
                        e.printStackTrace();
                        TenvisApiResultModel returnResultModel = new TenvisApiResultModel();
                        returnResultModel.setCode(ClientCodeStatus.RespDataError);
                        if (responseHandler != null) {
                            responseHandler.onResponse(returnResultModel);
                        }
                    }
                } else {
                    if (responseHandler != null) {
                        TenvisApiResultModel returnResultModel = new TenvisApiResultModel();
                        returnResultModel.setCode(tenvisApiResultModel.getCode());
                        responseHandler.onResponse(returnResultModel);
                    }
                }
            }
        });
    }

    /**
     * Listener run by refreshCameraFragmentItems; only one is held at a time.
     */
    public interface SyncCallBack {
        void callBack();
    }
}
