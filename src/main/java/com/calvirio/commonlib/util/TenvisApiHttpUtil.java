/*
 * Sends requests to a JSON API server and turns each answer into a TenvisApiResultModel. The
 * supported calls are public and token-authenticated GET and POST, a raw file upload, and token
 * refresh. The result code is either the server's own code or a client-side status from
 * ClientCodeStatus. Async entry points run the blocking call on a shared static thread pool and
 * post a non-null result to the main looper for the ResponseHandler. Blocking GET and POST go
 * through requestByTask, which runs request on a new thread and polls it while isRunning holds.
 * User calls read the stored account from DatabaseManager, record its email in user_context, and
 * on NeedLoginContext refresh the token and retry.
 */
package com.calvirio.commonlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tutk.IOTC.JSONHelper;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.viewmodel.AccountViewModel;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TenvisApiHttpUtil {
    //*******************************************************
    //构建线程池配置
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads and a maximum of 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT+1;
    private static final int MAX_POOL_SIZE = 2*CPU_COUNT+1;;
    /**
     * Idle time in seconds before a thread above the core size is ended.
     */
    private static final long KEEP_ALIVE = 5L;

    /**
     * Static, so every instance of this class shares one pool. The LinkedBlockingQueue has no
     * capacity limit, so execute queues tasks instead of rejecting them, and a ThreadPoolExecutor
     * only adds threads above the core size when its queue refuses a task.
     */
    private static final Executor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()
    );

    //*******************************************************
    private boolean isRunning = true;
    /**
     * Email of the account seen by the most recent requestUser or uploadUser on this instance. The
     * async user wrappers compare it with the stored account before they deliver a result.
     */
    private UserApiHttpContext user_context = null;

    /**
     * After this call, requestByTask polling loops end at their next check and return ClientCancle
     * for unfinished tasks. refreshToken then returns RequestFailed without any network call.
     */
    public void stop(){
        isRunning = false;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 异步获取相关数据(公共请求)
     * @param url  URL
     * @param timeout   过期时间
     * @param responseHandler 接口回调
     */
    public void getByPublic(final String url, final int timeout, final ResponseHandler responseHandler){
        // Sends no authorization header and needs no stored account, so there is no refresh or
        // retry.
        requestAsync(false,null,url,timeout,responseHandler);
    }

    /**
     * 异步获取相关数据(用户请求)
     * @param context 上下文
     * @param url  URL
     * @param timeout   过期时间
     * @param responseHandler 接口回调
     */
    public void getByUser(final Context context, final String url, final int timeout, final ResponseHandler responseHandler){
        // Needs a stored account. A 401 triggers one token refresh cycle and a retry inside
        // requestUser.
        requestUserAsync(context,false,null,url,timeout,responseHandler);
    }

    /**
     * 异步更新相关数据(公共请求)
     * @param url  URL
     * @param body   数据JSONObject
     * @param timeout   过期时间
     * @param responseHandler 接口回调
     */
    public void postByPublic(final String url, final JSONObject body,final int timeout, final ResponseHandler responseHandler){
        // Same path as getByPublic, with the JSONObject sent as the POST body.
        requestAsync(true,body,url,timeout,responseHandler);
    }

    /**
     * 异步更新相关数据(用户请求)
     * @param context 上下文
     * @param url  URL
     * @param body   数据JSONObject
     * @param timeout   过期时间
     * @param responseHandler 接口回调
     */
    public void postByUser(final Context context,final String url,final JSONObject body,final int timeout, final ResponseHandler responseHandler){
        // Same path as getByUser, with the JSONObject sent as the POST body.
        requestUserAsync(context,true,body,url,timeout,responseHandler);
    }

    /**
     * 用户登录
     * @param email 用户邮箱账号
     * @param pwd 用户密码
     * @param timeout
     * @param responseHandler
     */
    public void getToken(String email,String pwd,final int timeout, final ResponseHandler responseHandler){
        // Each query value is URL-encoded, so characters such as & or = in the password cannot
        // split the query. The call goes out without a bearer header, so a 401 becomes AuthFailed
        // rather than NeedLoginContext.
        String url = String.format("https://api.vendor.example/api/UserAccount/token?email=%s&password=%s&pushToken=%s&devIdentity=%s", encodeQueryValue(email), encodeQueryValue(pwd), encodeQueryValue(TwsDataValue.getPushToken()),encodeQueryValue(TwsDataValue.getDeviceID()));
        requestAsync(false,null,url,timeout,responseHandler);
    }

    /**
     * Works on any object through String.valueOf, so a null value is sent as the text "null".
     * Encoding "a b@c" gives "a+b%40c". UTF-8 is a charset every Java platform must support, so
     * the unencoded fallback is not reached in practice.
     */
    private static String encodeQueryValue(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 执行异步上传相关数据
     * @param context 上下文
     * @param url URL
     * @param file 需要发送的文件
     * @param timeout 超时
     * @param responseHandler 接口回调
     */
    public void uploadByUserAsync(final Context context,final String url, final File file, final int timeout, final ResponseHandler responseHandler){
        // Bound to the main looper, so the callback runs on the UI thread whichever pool thread
        // did the upload.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                // Blocks this pool thread for the whole upload, including any token refresh and
                // retry.
                final TenvisApiResultModel result = uploadUser(context,url,file,timeout);
                DatabaseManager manager = new DatabaseManager(context);
                // The same rule applies as for requests: the callback fires for -504 (no account) or
                // if the account that started the upload is still the one stored. Unlike the request
                // path, responseHandler is not null-checked here.
                if(result!=null&&(result.getCode()==ClientCodeStatus.NeedLoginContext||user_context!=null&&manager.getAccount()!=null
                        &&TextUtils.equals(manager.getAccount().getEmail(),user_context.getEmail()))) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onResponse(result);
                        }
                    });
                }
            }
        };
        // The upload itself never runs on the caller's thread, so this method returns at once.
        threadPoolExecutor.execute(runnable);//启动另一个线程
    }

    /**
     * 执行上传动作
     * @param context
     * @param url
     * @param file
     * @param timeout
     * @return
     */
    private TenvisApiResultModel uploadUser(final Context context,final String url,File file, final int timeout){
        // The account is read through a new DatabaseManager on every call, so a recursive retry
        // sees the data saved by refreshToken.
        DatabaseManager manager = new DatabaseManager(context);
        if(manager.getAccount()==null){
            TenvisApiResultModel result = new TenvisApiResultModel();
            result.setCode(ClientCodeStatus.NeedLoginContext);
            return result;
        }else{
            // Recorded before the upload starts, so the async wrapper can tell whether the account
            // changed while the upload was running.
            user_context = new UserApiHttpContext(manager.getAccount().getEmail());
        }
        // upload runs directly on this thread, not through requestByTask, so stop() does not
        // interrupt it.
        TenvisApiResultModel result = upload(url,file,manager.getAccount().getAuth(),timeout);
        if(result.getCode()==ClientCodeStatus.NeedLoginContext){
            // The refresh result replaces the upload result. If the refresh fails, the caller sees
            // the refresh's code, either RequestFailed or NeedLoginContext, not the upload's 401
            // mapping.
            result = refreshToken(context,3);
            if(result.getCode()==0){
                // Starts the whole upload again with the account as it is now stored. The file is
                // reopened and sent in full.
                return uploadUser(context,url,file,timeout);
            }
        }
        return result;
    }

    /**
     * 刷新Token
     * @param context 上下文
     * @param reTime 重试次数
     */
    public void refreshTokenAsync(final Context context, final int reTime){
        // Fire-and-forget: the refresh result is discarded. Its only effect is what refreshToken
        // saves to or removes from the database.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                refreshToken(context,reTime);
            }
        };
        threadPoolExecutor.execute(runnable);//启动另一个线程
    }

    /**
     * 刷新Token
     * @param context 上下文
     * @param reTime 重试次数
     * @return
     */
    public TenvisApiResultModel refreshToken(final Context context, int reTime){
        // reTime counts the attempts left. With 3, up to three GETs are made. Each failure other
        // than TokenError calls again with one fewer, and at 0 the method returns RequestFailed.
        // Clearing isRunning forces that early exit.
        if(!isRunning) reTime = -1; //没有运行则中止请求
        if(reTime<=0){
            TenvisApiResultModel result = new TenvisApiResultModel();
            result.setCode(ClientCodeStatus.RequestFailed);
            return result;
        }
        DatabaseManager manager = new DatabaseManager(context);
        AccountViewModel account = manager.getAccount();
        // A refresh needs both a stored account and a non-empty token. Otherwise the account is
        // dropped and login is required.
        if(account!=null&&account.getToken()!=null&&!account.getToken().isEmpty()) {
            String url = String.format("https://api.vendor.example/api/UserAccount/RequestToken?email=%s&token=%s", encodeQueryValue(account.getEmail()), encodeQueryValue(account.getToken()));
            // Unauthenticated GET with a fixed 6000 ms timeout, independent of the timeout of the
            // request that triggered the refresh.
            TenvisApiResultModel result = get(url,false,null,6000);
            if(result.getCode()==0){
                // Saves the response data with the account's existing id, email and token, so
                // later user requests read the refreshed account.
                manager.saveAccount(account.getId(),account.getEmail(),result.getData(),account.getToken());
                return result;
            }else if(result.getCode()==ClientCodeStatus.TokenError){
                // The server rejected the token itself, so the stored account is deleted. The
                // caller gets NeedLoginContext, the code the async wrappers always deliver.
                manager.removeAccount();
                TenvisApiResultModel result1 = new TenvisApiResultModel();
                result1.setCode(ClientCodeStatus.NeedLoginContext);
                return result1;
            }
            // Any other code, such as NetWorkError, ClientCancle or 500, retries at once with no
            // delay between attempts.
            return refreshToken(context,reTime-1);
        }else{
            // An account with a null or empty token is removed too, so the next user request
            // returns NeedLoginContext without any network call.
            if(account!=null) manager.removeAccount();
            TenvisApiResultModel result = new TenvisApiResultModel();
            result.setCode(ClientCodeStatus.NeedLoginContext);
            return result;
        }
    }

    /**
     * 异步执行用户请求
     * @param context
     * @param isPost
     * @param body
     * @param url
     * @param timeout
     * @param responseHandler
     */
    private void requestUserAsync(final Context context,final boolean isPost,final JSONObject body, final String url, final int timeout, final ResponseHandler responseHandler){
        // Bound to the main looper so responseHandler runs on the UI thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                // Blocking call on a pool thread. It may include a refresh of up to three GETs and
                // a repeat of the request.
                final TenvisApiResultModel result = requestUser(context,isPost,body,url,timeout);
                DatabaseManager manager = new DatabaseManager(context);
                // A result is delivered if it is -504 (no account: the login dialog) or the stored
                // account still has the same email as the one captured in requestUser. If the user
                // switched accounts meanwhile, the callback is silently dropped.
                if(result!=null&&(result.getCode()==ClientCodeStatus.NeedLoginContext||user_context!=null&&manager.getAccount()!=null
                        &&TextUtils.equals(manager.getAccount().getEmail(),user_context.getEmail()))) {//还是之前的用户才向api返回结果
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(responseHandler!=null) {
                                responseHandler.onResponse(result);

                            }
                        }
                    });
                }
            }
        };
        // Queued on the shared pool. If every core thread is busy, the task waits in the queue.
        threadPoolExecutor.execute(runnable);//启动另一个线程
    }

    ///////////////////直接使用token向云端发器请求////////
    public void postByAuth(final String url, final String auth, final JSONObject body, final int timeout, final ResponseHandler responseHandler){
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                final TenvisApiResultModel result = post(url,body,true,auth,timeout);
                if(result!=null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(responseHandler!=null) responseHandler.onResponse(result);
                        }
                    });
                }
            }
        };
        threadPoolExecutor.execute(runnable);//启动另一个线程
    }

    /**
     * 异步执行公共请求
     * @param isPost
     * @param body
     * @param url
     * @param timeout
     * @param responseHandler
     */
    private void requestAsync(final boolean isPost,final JSONObject body, final String url, final int timeout, final ResponseHandler responseHandler){
        // Shared path for getByPublic, postByPublic and getToken. No account is read and
        // user_context is left unchanged.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                final TenvisApiResultModel result;
                // isPost selects POST with the body or GET without one. Either way no token is
                // sent.
                if(isPost) {
                    result = post(url,body,false,null,timeout);
                }else {
                    result = get(url,false,null,timeout);
                }
                // post and get go through requestByTask, which always returns an object, so the
                // callback always fires.
                if(result!=null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(responseHandler!=null) responseHandler.onResponse(result);
                        }
                    });
                }
            }
        };
        threadPoolExecutor.execute(runnable);//启动另一个线程
    }

    /**
     * 执行用户请求
     * @param isPost true是POST,false是GET
     * @param body post时提交的JSONObject
     * @param timeout 超时
     */
    public TenvisApiResultModel requestUser(final Context context, final boolean isPost, final JSONObject body, final String url, final int timeout){
        // Public and blocking: it waits for the HTTP call and any refresh. Call it from a
        // background thread, not the main thread.
        TenvisApiResultModel result;
        DatabaseManager manager = new DatabaseManager(context);
        // With no stored account the server is not contacted. The caller gets NeedLoginContext
        // straight away.
        if(manager.getAccount()==null){
            result = new TenvisApiResultModel();
            result.setCode(ClientCodeStatus.NeedLoginContext);
            return result;
        }else{
            // Recorded before the call so the async wrapper can detect an account switch that
            // happens during the request.
            user_context = new UserApiHttpContext(manager.getAccount().getEmail());
        }
        if(isPost) {
            // The auth value is read fresh from the database on each attempt.
            result = post(url,body,true,manager.getAccount().getAuth(),timeout);
        }else {
            result = get(url,true,manager.getAccount().getAuth(),timeout);
        }
        // Only NeedLoginContext starts a refresh. It comes from a 401 on a token request, or from
        // the code inside a 200 JSON body.
        if(result.getCode()==ClientCodeStatus.NeedLoginContext){
            result = refreshToken(context,3);
            if(result.getCode()==0){
                // Re-reads the account and repeats the request. This repeats as long as each
                // attempt returns NeedLoginContext and each refresh succeeds.
                return requestUser(context,isPost,body,url,timeout);
            }
        }
        return result;
    }

    /**
     * 异步刷新Token
     * @param context 上下文
     * @param responseHandler 回调函数
     */
    public void refreshAuthTokenAsync(final Context context, final ResponseHandler responseHandler){
        // refreshToken never returns null, so responseHandler is always called, on the main
        // thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                final TenvisApiResultModel result = refreshToken(context,3);
                if(result!=null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(responseHandler!=null) responseHandler.onResponse(result);
                        }
                    });
                }
            }
        };
        threadPoolExecutor.execute(runnable);//启动另一个线程
    }

    /**
     * Sends the file's raw bytes as the POST body, with no multipart wrapper and no Content-Type
     * header. The timeout in milliseconds applies separately to connect and to each read.
     */
    private TenvisApiResultModel upload(String urlPath, File file, String auth,int timeout) {
        TenvisApiResultModel result;
        try {
            URL url = new URL(MyConfig.toApiServer(urlPath));
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.setDoInput(true);  //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false);  //不允许使用缓存
            conn.setRequestMethod("POST");  //请求方式
            conn.setRequestProperty("Charset", "utf-8");  //设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("authorization", "Bearer "+auth);
            // Connects before the body is written. The output stream below still streams the body
            // on this connection.
            conn.connect();
            // A null file gives code 400 without writing any body.
            if(file!=null)
            {
                /**
                 * 当文件不为空，把文件包装并且上传
                 */
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                InputStream is = new FileInputStream(file);
                // Copies the file in 1 KB chunks until read returns -1.
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                dos.flush();

                /**
                 * 获取响应码  200=成功
                 * 当响应成功，获取响应的流
                 */
                int res = conn.getResponseCode();
                switch (res) {
                    case 200:
                        //返回输入流
                        InputStream input = conn.getInputStream();
                        StringBuilder sb1 = new StringBuilder();
                        int ch;
                        // Each byte read is appended as one char, unlike request, which gathers
                        // the body into a byte array first.
                        while ((ch = input.read()) != -1) {
                            sb1.append((char) ch);
                        }
                        try {
                            // The body must map onto TenvisApiResultModel. An unparsable body or a
                            // null result becomes RespDataError.
                            result = JSONHelper.parseObject(sb1.toString(),TenvisApiResultModel.class);
                            if(result==null){
                                result = new TenvisApiResultModel();
                                result.setCode(ClientCodeStatus.RespDataError);
                            }
                        } catch (Exception e) {
                            result = new TenvisApiResultModel();
                            result.setCode(ClientCodeStatus.RespDataError);
                            e.printStackTrace();
                        } finally {
                            try {
                                input.close();
                            }catch(Exception ee){

                            }
                        }
                        break;
                    // Unlike the other statuses, 500 is passed on as the raw HTTP code.
                    case 500:
                        result = new TenvisApiResultModel();
                        result.setCode(500);
                        break;
                    case 400:
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.RequestFailed);
                        break;
                    // upload always sends a bearer header, so 401 always maps to NeedLoginContext,
                    // which makes uploadUser refresh and retry.
                    case 401:
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.NeedLoginContext);
                        break;
                    case 403:
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.AuthError);
                        break;
                    case 404:
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.RequestFailed);
                        break;
                    default:
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.RequestFailed);
                        break;
                }
            }else{
                result = new TenvisApiResultModel();
                result.setCode(400);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new TenvisApiResultModel();
            result.setCode(400);
        } catch (Exception ee){
            ee.printStackTrace();
            result = new TenvisApiResultModel();
            result.setCode(ClientCodeStatus.NetWorkError);
        }
        return result;
    }

    /**
     * POST数据
     * @param url URL
     * @param body Post提交的JSONObject
     * @param timeout 超时的时间
     */
    private TenvisApiResultModel post(final String url, final JSONObject body,final boolean isUser, final String auth, final int timeout){
        // POST always goes through the polling wrapper, so stop() can abandon a pending call.
        return requestByTask(true,url,body,isUser,auth,timeout);
    }

    /**
     * Waits for request by polling every 500 ms, so a finished response can wait up to half a
     * second before it is returned. There is no overall deadline beyond the connection's own
     * timeouts.
     */
    private TenvisApiResultModel requestByTask(final boolean isPost,final String urlStr, final JSONObject body, final boolean isUser, final String auth, final int timeout){
        TenvisApiResultModel result = null;
        // The HTTP call runs on its own thread while this thread waits. It does not take a pool
        // thread, so pool threads never wait on tasks queued behind them.
        FutureTask<TenvisApiResultModel> futureTask = new FutureTask<TenvisApiResultModel>(new Callable<TenvisApiResultModel>() {
            @Override
            public TenvisApiResultModel call() throws Exception {
                return request(isPost,urlStr,body,isUser,auth,timeout);
            }
        });
        // A new thread is made for each call, separate from the pool.
        new Thread(futureTask).start();
        result = new TenvisApiResultModel();
        // Preset so that if isRunning is already false, the loop is skipped and ClientCancle is
        // returned.
        result.setCode(ClientCodeStatus.ClientCancle);
        while(isRunning) {
            if (!futureTask.isDone()){
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    // The task is already done here, so get returns at once and the timeout unit
                    // has no effect. If request threw, the exception lands in the catch below as
                    // NetWorkError.
                    result = futureTask.get(timeout,TimeUnit.MICROSECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new TenvisApiResultModel();
                    result.setCode(ClientCodeStatus.NetWorkError);
                }
                break;
            }
        }
        //--------强制终止当前任务--------------
        if(!futureTask.isDone()){
            result.setCode(ClientCodeStatus.ClientCancle);
            futureTask.cancel(true);
        }
        return result;
    }

    /**
     * GET数据
     * @param url URL
     * @param timeout 超时的时间
     */
    private TenvisApiResultModel get(String url,boolean isUser, String auth,int timeout){
        // GET never carries a body, so the output stream is never opened for it.
        return requestByTask(false,url,null,isUser,auth,timeout);
    }

    /**
     * 封装的一个 post/get  http请求
     * @param isPost true 为post请求，false为get请求
     * @param urlStr URL
     * @param body  post提交的数据
     * @param useToken True 为使用Token提交
     * @param auth token
     * @param timeout 超时的时间
     */
    private TenvisApiResultModel request(boolean isPost, String urlStr, JSONObject body, boolean useToken, String auth, int timeout){
        // Single blocking HTTP exchange. Every path returns a non-null result and the finally
        // block releases the streams and the connection.
        TenvisApiResultModel result = null;
        ByteArrayOutputStream responseBody = null;
        InputStream input = null;
        HttpURLConnection conn = null;
        PrintWriter writer = null;
        try {
            // 查询参数可能含有密码或token，不写入日志
            int queryStart = urlStr == null ? -1 : urlStr.indexOf('?');
            L.i("httpRequest","api request:"+(queryStart<0?urlStr:urlStr.substring(0,queryStart))+" body:"+(body==null?"null":body.toString())+" post:"+isPost);
            try {
                // The URL is passed through MyConfig.toApiServer and the connection is wrapped for
                // Firebase Performance Monitoring. A failure here returns NetWorkError before any
                // header is set.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(MyConfig.toApiServer(urlStr)).openConnection());
            } catch (Exception e) {
                L.i("httpRequest", "api response Exception:" + e.getMessage());
                e.printStackTrace();
                result = new TenvisApiResultModel();
                result.setCode(ClientCodeStatus.NetWorkError);
                return  result;
            }
            // Connect and read each get the full timeout in milliseconds, so a slow exchange can
            // exceed a single timeout in total.
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            // The header is sent only for token requests, and this flag also decides how a 401 is
            // mapped below.
            if(useToken){
                conn.setRequestProperty("authorization", "Bearer "+auth);
            }
            if (isPost) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
            } else {
                conn.setRequestMethod("GET");
            }
            // 写入参数
            if(body!=null){
                writer = new PrintWriter(conn.getOutputStream());
                writer.print(body.toString());
                writer.flush();
            }
            // Sends the request and waits for the status line. Timeouts and connection errors are
            // thrown here into the outer catch.
            int res = conn.getResponseCode();
            L.i("httpRequest","api response code:"+res);
            switch (res) {
                // Only 200 continues to parsing. Every other status returns early, and the finally
                // block still runs.
                case 200:
                    input = conn.getInputStream();
                    responseBody = new ByteArrayOutputStream();
                    byte[] buffer = new byte[128];
                    int count = -1;
                    while ((count = input.read(buffer)) != -1) {
                        responseBody.write(buffer, 0, count);
                    }
                    responseBody.flush();
                    break;
                // 500 is passed on as the raw HTTP code. Other 2xx statuses, such as 201 or 204,
                // fall to default as RequestFailed.
                case 500:
                    result = new TenvisApiResultModel();
                    result.setCode(500);
                    return result;
                case 400:
                    result = new TenvisApiResultModel();
                    result.setCode(ClientCodeStatus.RequestFailed);
                    return result;
                case 403:
                    result = new TenvisApiResultModel();
                    result.setCode(ClientCodeStatus.AuthError);
                    return result;
                case 404:
                    result = new TenvisApiResultModel();
                    result.setCode(ClientCodeStatus.RequestFailed);
                    return result;
                // A 401 on a token request means the auth value has expired, so it maps to
                // NeedLoginContext to trigger a refresh. Without a token it means bad credentials,
                // so it maps to AuthFailed.
                case 401:
                    if(useToken) {
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.NeedLoginContext);
                    }else{
                        result = new TenvisApiResultModel();
                        result.setCode(ClientCodeStatus.AuthFailed);
                    }
                    return result;
                default:
                    result = new TenvisApiResultModel();
                    result.setCode(ClientCodeStatus.RequestFailed);
                    return result;
            }
            try{
                // Decodes the collected bytes with the platform default charset, which is UTF-8 on
                // Android.
                String inputStr = responseBody.toString();
                L.i("httpRequest","api response:"+inputStr);
                // The server's own code in the JSON is kept, so a 200 response can still carry
                // NeedLoginContext or TokenError to the callers.
                result = JSONHelper.parseObject(inputStr,TenvisApiResultModel.class);
                if(result==null){
                    L.i("httpRequest","result is null");
                    result = new TenvisApiResultModel();
                    result.setCode(ClientCodeStatus.RespDataError);
                }else{
                    L.i("httpRequest","result: code="+result.getCode()+";msg="+result.getMessage()+";data="+result.getData());
                }
            }catch(Exception e){
                L.i("httpRequest"," pase error:"+e.getMessage());
                result = new TenvisApiResultModel();
                result.setCode(ClientCodeStatus.RespDataError);
                e.printStackTrace();
            }
        }catch (Exception e){
            L.i("httpRequest","api response Exception:"+e.getMessage());
            e.printStackTrace();
            result = new TenvisApiResultModel();
            result.setCode(ClientCodeStatus.NetWorkError);
            return result;
        }finally {
            // 使用finally块来关闭输出流、输入流

            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
            }

            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
            }
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
            try {
                if (responseBody != null) {
                    responseBody.close();
                }
            } catch (IOException ex) {
            }
        }
        return result;
    }

    /**
     * All async methods call this on the main thread. uploadByUserAsync calls it without a null
     * check, so that path needs a non-null handler.
     */
    public interface ResponseHandler{
        void onResponse(TenvisApiResultModel model);
    }

}
