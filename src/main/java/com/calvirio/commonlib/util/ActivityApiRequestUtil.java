/*
 * Wraps the TenvisApiHttpUtil GET and POST calls for a BaseAppCompatActivity, so that each request
 * shows and hides a loading indicator and reports errors as toasts or a login prompt. Each method
 * posts SHOW_LOADING and starts the request. In the callback it posts CLOSE_LOADING, maps the
 * result code to a message in toast_handle, and only then hands the result to the caller's
 * handler. All UI effects go through sendEmptyMessage to the activity's basehandler. The flags set
 * in the constructor apply to every request made by one instance.
 */
package com.calvirio.commonlib.util;

import android.os.Message;

import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.json.JSONObject;

public class ActivityApiRequestUtil {
    private BaseAppCompatActivity activity;
    /**
     * Sent as the Boolean obj of the CLOSE_LOADING and SHOW_LOADING messages, so the activity's
     * handler decides from them whether to actually hide or show the indicator.
     */
    private boolean isNeedCloseLoading = true;
    private boolean isNeedShowLoading = true;
    /**
     * Passed as the timeout to every TenvisApiHttpUtil call; 60000 by default.
     */
    private int TIMEOUT_IN_MILLIONS = 60000;
    /**
     * Only consulted for user requests that come back with NeedLoginContext, to decide whether to
     * post SHOW_LOGIN.
     */
    private boolean autoShowLogin = true;
    public ActivityApiRequestUtil(BaseAppCompatActivity activity){
        this.activity = activity;
        isNeedCloseLoading = true;
        isNeedShowLoading = true;
        TIMEOUT_IN_MILLIONS = 60000;
        autoShowLogin = true;
    }
    public ActivityApiRequestUtil(BaseAppCompatActivity activity,boolean isNeedCloseLoading,boolean isNeedShowLoading,boolean autoShowLogin,int TIMEOUT_IN_MILLIONS){
        this.activity = activity;
        this.isNeedCloseLoading = isNeedCloseLoading;
        this.isNeedShowLoading = isNeedShowLoading;
        this.TIMEOUT_IN_MILLIONS = TIMEOUT_IN_MILLIONS;
        this.autoShowLogin = autoShowLogin;
    }

    // 消息 2：显示加载框，3：隐藏加载框
    public void getByPublic(String url, final TenvisApiHttpUtil.ResponseHandler responseHandler){
        sendEmptyMessage(BaseAppCompatActivity.SHOW_LOADING);
        // A fresh TenvisApiHttpUtil is created per request, so concurrent requests share no client
        // object.
        new TenvisApiHttpUtil().getByPublic(url, TIMEOUT_IN_MILLIONS, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                sendEmptyMessage(BaseAppCompatActivity.CLOSE_LOADING);
                // Public requests pass false, so a NeedLoginContext result never opens the login
                // screen for them.
                toast_handle( tenvisApiResultModel,false);
                // The caller's handler runs only after the close and error messages have been
                // posted, so its own UI work is queued behind them on the same handler.
                responseHandler.onResponse(tenvisApiResultModel);
            }
        });
    }
    public void getByUser(String url, final TenvisApiHttpUtil.ResponseHandler responseHandler){
        sendEmptyMessage(BaseAppCompatActivity.SHOW_LOADING);
        new TenvisApiHttpUtil().getByUser(activity, url,TIMEOUT_IN_MILLIONS, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                sendEmptyMessage(BaseAppCompatActivity.CLOSE_LOADING);
                // True marks a request made as the user, which is the only case where the login
                // prompt may appear.
                toast_handle( tenvisApiResultModel,true);
                responseHandler.onResponse(tenvisApiResultModel);
            }
        });
    }

    public void postByPublic(String url,JSONObject paramObject,final TenvisApiHttpUtil.ResponseHandler responseHandler){
        sendEmptyMessage(BaseAppCompatActivity.SHOW_LOADING);
        new TenvisApiHttpUtil().postByPublic(url,paramObject, TIMEOUT_IN_MILLIONS, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                sendEmptyMessage(BaseAppCompatActivity.CLOSE_LOADING);
                toast_handle(tenvisApiResultModel,false);
                responseHandler.onResponse(tenvisApiResultModel);
            }
        });
    }
    public void postByUser(String url,JSONObject paramObject,final TenvisApiHttpUtil.ResponseHandler responseHandler){
        sendEmptyMessage(BaseAppCompatActivity.SHOW_LOADING);
        new TenvisApiHttpUtil().postByUser(activity,url,paramObject, TIMEOUT_IN_MILLIONS, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel tenvisApiResultModel) {
                sendEmptyMessage(BaseAppCompatActivity.CLOSE_LOADING);
                toast_handle(tenvisApiResultModel,true);
               responseHandler.onResponse(tenvisApiResultModel);
            }
        });
    }

    private void toast_handle( TenvisApiResultModel tenvisApiResultModel,boolean isUserRequest){
        // Timeouts and network errors share the connect-failed toast, while request, unknown,
        // server, data and auth errors share the system-error toast; codes not listed, such as OK
        // or AuthFailed, post nothing.
        switch (tenvisApiResultModel.getCode()){
            case ClientCodeStatus.RequestTimeOut:
                   sendEmptyMessage(BaseAppCompatActivity.TOAST_CONNECT_FAILED);
                break;
            case ClientCodeStatus.NeedLoginContext://err,handle login
                // prompt is re-login
                if(isUserRequest) {
                    if (autoShowLogin) {
                        sendEmptyMessage(BaseAppCompatActivity.SHOW_LOGIN);
                    }
                }
                // Returns rather than breaks, so a login-required result never also shows a toast,
                // whether or not SHOW_LOGIN was posted.
                return;
            case ClientCodeStatus.RequestFailed:
            case ClientCodeStatus.UnKnow:
            case ClientCodeStatus.ServerErrors:
            case ClientCodeStatus.RespDataError:
            case ClientCodeStatus.AuthError:
                sendEmptyMessage(BaseAppCompatActivity.TOAST_SYSTEM_ERROR);
                break;
            case ClientCodeStatus.NetWorkError:
                    sendEmptyMessage(BaseAppCompatActivity.TOAST_CONNECT_FAILED);
                break;
            default:
                break;
        }
    }

    private void sendEmptyMessage(int msgId){
        // With no activity every message is dropped, but the requests still run and the caller's
        // handler is still called.
        if(activity==null) return;
        if(msgId == BaseAppCompatActivity.CLOSE_LOADING){
            Message msg = new Message();
            msg.what = msgId;
            // CLOSE_LOADING and SHOW_LOADING carry their flag as a boxed Boolean in obj; all other
            // ids go out as empty messages.
            msg.obj = isNeedCloseLoading;
            activity.basehandler.sendMessage(msg);
        }else if(msgId == BaseAppCompatActivity.SHOW_LOADING){
            Message msg = new Message();
            msg.what = msgId;
            msg.obj = isNeedShowLoading;
            activity.basehandler.sendMessage(msg);
        }else{
            activity.basehandler.sendEmptyMessage(msgId);
        }
    }
}
