package com.calvirio.commonlib.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.p2p.tutk.AVAPIsEx;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.AndroidAndJSInterface;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.component.WebChromeClient;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.extension.HttpUtils;
import com.calvirio.commonlib.util.FileOperationUtil;
import com.calvirio.commonlib.util.SSLCertUtil;
import com.calvirio.commonlib.view.ProgressWebView;
import com.calvirio.commonlib.view.PullToRefreshProgressWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

/**
 * Intent extras read here are "title", "url", "user" (stored as requriedUser) and "autoTitle";
 * loadVideo starts the video screen with the same title and url extras.
 */
public class WebBrowserActivity extends BaseActivity {

    /**
     * The WebView inside pullToRefreshProgressWebView, taken from getRefreshableView in onCreate;
     * every load, script call and back step goes through it.
     */
    protected ProgressWebView mWebView;
    String strTitle;
    String strUrl;
    /**
     * When true the home URL loads as given and setAuth pushes account credentials into each
     * finished page; when false initData sends an Authorization header instead.
     */
    boolean requriedUser;
    private FrameLayout flVideoContainer;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private String rightButtonUrl;
    private TextView txt_rightText;
    private ProgressBar web_progressbar;
    /**
     * Earlier URLs pushed by pushHistory; back actions pop from it only when history_flag is
     * false.
     */
    private Stack<String> history = new Stack<>();
    /**
     * The URL pushHistory treats as current; navigating to this same URL adds no history entry.
     */
    private String currentUrl = "";
    /**
     * Picks the back strategy: true defers to the page through injectGoback (or WebView history in
     * the String overload), false pops history.
     */
    private boolean history_flag = true;
    /**
     * When true, page titles reported by the chrome client replace the title bar text.
     */
    private boolean autoTitle = false;

    /**
     * File names listed once from the asset folders html/scripts, html/html, html/styles and
     * html/images; exsitCache checks a request's md5-prefixed name against these sets instead of
     * probing the assets on each request.
     */
    private static HashSet<String> scrips_cache = new HashSet<String>();
    private static HashSet<String> html_cache = new HashSet<String>();
    private static HashSet<String> style_cache = new HashSet<String>();
    private static HashSet<String> images_cache = new HashSet<String>();

    static {
        // All four listings share one try, so an IOException on one folder leaves that set and the
        // ones after it empty while earlier sets stay filled; App.getContext() must already work
        // when this class is first loaded.
        try {
            String[] files = App.getContext().getAssets().list("html/scripts");
            for (String s : files
            ) {
                scrips_cache.add(s);
            }
            files = App.getContext().getAssets().list("html/html");
            for (String s : files
            ) {
                html_cache.add(s);
            }
            files = App.getContext().getAssets().list("html/styles");
            for (String s : files
            ) {
                style_cache.add(s);
            }
            files = App.getContext().getAssets().list("html/images");
            for (String s : files
            ) {
                images_cache.add(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes: 1 shows the right-hand title text with msg.obj as its label, 2 hides it, 3
     * shows the web view and hides the reload layout. It is built in a field initializer, so it
     * uses the looper of the thread that creates the activity, and any caller reaches these views
     * through its queue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                txt_rightText.setText(msg.obj.toString());
                txt_rightText.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                txt_rightText.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                pullToRefreshProgressWebView.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_reload).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Maps a request URL to a bundled asset, returning {asset path, MIME type} or null. Only URLs
     * with a query count, and the query must carry md5ver, whose value plus "_" prefixes the file
     * name. Example: ".../js/app.js?md5ver=ab12" gives segment "app.js", name "ab12_app.js" and
     * extension "js". If scrips_cache holds that name, the result is {"html/scripts/ab12_app.js",
     * "application/javascript"}. Without md5ver, get returns null, the toString throws, the catch
     * logs it and null is returned.
     */
    public static String[] exsitCache(String url) {
        String[] returnpath = null;
        try {
            // Last "/" segment with its query still attached; the split on "?" below isolates the
            // file name.
            String file_url = url.split("/")[url.split("/").length - 1];

            if (file_url.indexOf("?") >= 0) {
                String path = file_url.split("\\?")[0];
                String md5value = getUrlParams(url).get("md5ver").toString() + "_";

                String ext = "";
                // index > 0 means a name that starts with its only dot, such as ".js", counts as
                // having no extension and lands in the default branch.
                int index = path.lastIndexOf('.');
                if (index > 0) {
                    ext = path.substring(index + 1, path.length());
                }

                path = md5value + path;

                String scriptPath = "";
                // The extension is matched case-insensitively, but the cache lookup uses the file
                // name with its original case.
                switch (ext.toLowerCase().trim()) {
                    case "html":
                        if (html_cache.contains(path)) {
                            returnpath = new String[]{"html/html/" + path, "text/html"};
                        }
                        break;
                    case "js":
                        if (scrips_cache.contains(path)) {
                            scriptPath = "html/scripts/" + path;
                            returnpath = new String[]{scriptPath, "application/javascript"};
                        }
                        // falls through to the style lookup
                    case "css":
                        if (style_cache.contains(path)) {
                            returnpath = new String[]{scriptPath + "html/styles/" + path, "text/css"};
                        }
                        break;
                    // Any other extension is looked up among images: jpg and jpeg map to
                    // image/jpeg, swf to its own MIME type, and anything else to "image/" plus the
                    // extension, e.g. "png" gives "image/png".
                    default:
                        if (images_cache.contains(path)) {
                            String mineType;
                            if (ext.toLowerCase().trim().equals("jpeg") || ext.toLowerCase().trim().equals("jpg")) {
                                mineType = "image/jpeg";
                            } else if (ext.toLowerCase().trim().equals("swf")) {
                                mineType = "application/x-shockwave-flash";
                            } else {
                                mineType = "image/" + ext.toLowerCase().trim();
                            }
                            returnpath = new String[]{"html/images/" + path, mineType};
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnpath;
    }

    /**
     * Wires the views, both clients and the web settings; initData runs after both clients are
     * set, so the first load already passes through them. clearToken resets the shared webToken
     * each time this screen is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons need API 23 (M); older versions keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        clearToken();
        setContentView(R.layout.activity_webbrowser);
        overridePendingTransition(R.anim.menlistfadein, R.anim.menlistfadeout);
        strTitle = getIntent().getStringExtra("title");
        strUrl = getIntent().getStringExtra("url");
        requriedUser = getIntent().getBooleanExtra("user", false);
        autoTitle = getIntent().getBooleanExtra("autoTitle", false);

        ((TextView) findViewById(R.id.title)).setText(strTitle);
        txt_rightText = (TextView) findViewById(R.id.txt_rightText);

        pullToRefreshProgressWebView = (PullToRefreshProgressWebView) findViewById(R.id.pullToRefreshProgressWebView);
        pullToRefreshProgressWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mWebView = pullToRefreshProgressWebView.getRefreshableView();
        // A pull reloads the page and closes the refresh indicator at once, without waiting for
        // the load to finish.
        pullToRefreshProgressWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ProgressWebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ProgressWebView> refreshView) {
                mWebView.reload();
                pullToRefreshProgressWebView.refreshComplete();
            }
        });
        pullToRefreshProgressWebView.setMode(PullToRefreshBase.Mode.BOTH);

        // Chrome client built around the web view's own progress bar; its overrides route title
        // updates and file-chooser requests back into this activity.
        webChromeClient = new WebChromeClient(mWebView.getProgressbar()) {
            private boolean isSetAuth = false;

            // These openFileChooser overloads carry no @Override; each stores the single-Uri
            // callback in uploadMessage and opens the image chooser, and onActivityResult later
            // hands the picked Uri to it.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void onReceivedTitle(WebView view, String title) {
                if (autoTitle) {
                    if (title.startsWith("http://") || title.startsWith("https://")) {
                        title = "";
                    }
                    strTitle = title;
                    ((TextView) findViewById(R.id.title)).setText(strTitle);
                }
                super.onReceivedTitle(view, title);
            }


            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            // API 21+ chooser path: the Uri[] callback is stored and true is returned, which tells
            // WebView the request was taken, so onActivityResultAboveL must answer it.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress > 50 && !isSetAuth) {

                    isSetAuth = true;
                }
            }
        };
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient = new WebViewClient() {
            // Each page start sets the pull mode: URLs containing cloud_event_msg.html get no
            // pull-to-refresh, all others allow pulling both ways. Message 3 is queued one second
            // later to reveal the web view and hide the reload layout, once per page start.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (url.toLowerCase().contains("cloud_event_msg.html")) {
                    pullToRefreshProgressWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    pullToRefreshProgressWebView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                handler.sendEmptyMessageDelayed(3, 1000);
            }

            // After every finished page, setAuth injects the account credentials when requriedUser
            // is set.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                setAuth();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }


            // The TLS error is accepted only when the page's current URL contains a fixed host
            // name and SSLCertUtil.isSSLCertOk accepts the certificate against the fixed hex
            // string; every other error cancels the load. Inside this method the SslErrorHandler
            // parameter hides the activity's handler field.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                if (view.getUrl().toLowerCase().contains("static.vendor.example") && SSLCertUtil.isSSLCertOk(error.getCertificate(), "3bd753ea5337f8f61aecc988f0872112839903bd07e9651008c75e99a575f042")) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

            // String overload, acting only below API 21; from 21 on it returns null and the
            // WebResourceRequest overload does the work. Lookup order is DownloadCache for
            // encrypted cloud media, then a bundled asset from exsitCache, then WebView's default
            // network load. WebView calls this on a worker thread, so the blocking DownloadCache
            // call does not stall the UI thread.
            @SuppressWarnings("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                L.i("webviewb3",url);
                if ((Build.VERSION.SDK_INT) < 21) {
                    L.i("webviewb",url);

                    WebResourceResponse response = DownloadCache(WebBrowserActivity.this, url);

                    if (response != null) {
                        return response;
                    } else {
                        String[] file = exsitCache(url);
                        InputStream is = null;
                        if (file != null) {
                            try {
                                is = getApplicationContext().getAssets().open(file[0]);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // If opening the asset failed, is stays null and the response carries
                            // only the MIME type.
                            return new WebResourceResponse(file[1], "utf-8", is);
                        }
                        return super.shouldInterceptRequest(view, url);
                    }

                }

                return null;
            }

            // API 21+ path with the same order as the String overload: decrypted cloud media, then
            // a matching bundled asset, then the default network load.
            @SuppressWarnings("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                L.i("webviewb2",request.getUrl().toString());
                if ((Build.VERSION.SDK_INT) >= 21) {
                    WebResourceResponse response = DownloadCache(WebBrowserActivity.this, request.getUrl().toString());

                    if (response != null) {
                        return response;
                    } else {
                        String[] file = exsitCache(request.getUrl().toString());
                        InputStream is = null;
                        if (file != null) {
                            try {
                                is = getApplicationContext().getAssets().open(file[0]);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return new WebResourceResponse(file[1], "utf-8", is);
                        }
                        L.i("webviewb","from server:" + request.getUrl().toString());
                        return super.shouldInterceptRequest(view, request);

                    }
                }
                return null;
            }

            @SuppressWarnings("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                L.i("webviewb1", request.getUrl().toString());
                String url = request.getUrl().toString();
                if (!url.isEmpty() && url.toLowerCase().startsWith("tws://")) {
                    String[] ret = url.replace('?', ';').split(";");
                    if (ret.length <= 0) {
                        return true;
                    }
                    String command = ret[0].toLowerCase().trim();
                    String params = "";
                    String title = "";
                    String name = "";
                    String recordtype = "1";
                    String cid = "";
                    // Values arrive still percent-encoded; name, title and url are decoded with
                    // Uri.decode, while recordtype and cid are used raw.
                    Map maps = WebBrowserActivity.getUrlParams(url);
                    if (maps.containsKey("name")) {
                        name = Uri.decode(maps.get("name").toString());
                    }
                    if (maps.containsKey("title")) {
                        title = Uri.decode(maps.get("title").toString());
                    }
                    if (maps.containsKey("url")) {
                        params = Uri.decode(maps.get("url").toString());
                    }
                    if (maps.containsKey("recordtype")) {
                        recordtype = maps.get("recordtype").toString();
                    }
                    if (maps.containsKey("cid")) {
                        cid = maps.get("cid").toString();
                    }

                    switch (command) {
                        case "tws://redirect":
                            view.loadUrl(params);
                            break;
                        case "tws://video":
                            loadVideo(title, params);
                            break;
                        case "tws://login":
                            login();
                            break;
                        case "tws://historyback":
                            // "step" pops that many entries, stopping early if history empties,
                            // and loads the last one popped; with history [A, B, C] and step=2 it
                            // pops C then B and loads B. A step that is not a decimal integer
                            // makes Integer.valueOf throw. With history_flag set, this overload
                            // defers to the page through injectGoback.
                            int stepSize = 1;
                            if (maps.containsKey("step")) {
                                String sStepSize = maps.get("step").toString();
                                stepSize = Integer.valueOf(sStepSize);
                            }
                            if (!history_flag && history.size() > 0) {
                                for (int i = 0; i < stepSize && history.size() > 0; i++) {
                                    currentUrl = history.pop();
                                }
                                mWebView.loadUrl(currentUrl);
                            } else if (history_flag) {
                                injectGoback();
                            }
                            break;
                        case "tws://show_right_btn":
                            showRightButton(name, params);
                            break;
                        case "tws://hide_right_btn":
                            hideRightButton();
                            break;
                        case "tws://set_title":

                            break;
                        // Without cid nothing changes. Otherwise recordtype, which must parse as
                        // an integer, becomes the cloud service type of the first camera whose uid
                        // equals cid ignoring case, and that camera is marked as having valid
                        // cloud service. The snapshot cloud camera list is refreshed even when no
                        // camera matched.
                        case "tws://pay_success_callback":
                            if (!maps.containsKey("cid")) {
                                break;
                            }
                            int cloudServiceType = Integer.valueOf(recordtype);
                            for (IMyCamera cam : TwsDataValue.cameraList()) {

                                if (cam.getUid().equalsIgnoreCase(cid)) {
                                    cam.setHasValidCloudService(true);
                                    cam.setCloudServiceType(cloudServiceType);
                                    break;
                                }
                            }
                            TwsDataValue.updateSnapshotCloudCameraList();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                pushHistory(url);
                return super.shouldOverrideUrlLoading(view, request);

            }

            @SuppressWarnings("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i("webviewurl", url);
                if (!url.isEmpty() && url.toLowerCase().startsWith("tws://")) {
                    String[] ret = url.replace('?', ';').split(";");
                    if (ret.length <= 0) {
                        return true;
                    }
                    String command = ret[0].toLowerCase().trim();
                    String params = "";
                    String title = "";
                    String name = "";
                    String recordtype = "1";
                    String cid = "";
                    Map maps = WebBrowserActivity.getUrlParams(url);
                    if (maps.containsKey("name")) {
                        name = Uri.decode(maps.get("name").toString());
                    }
                    if (maps.containsKey("title")) {
                        title = Uri.decode(maps.get("title").toString());
                    }
                    if (maps.containsKey("url")) {
                        params = Uri.decode(maps.get("url").toString());
                    }
                    if (maps.containsKey("recordtype")) {
                        recordtype = maps.get("recordtype").toString();
                    }
                    if (maps.containsKey("cid")) {
                        cid = maps.get("cid").toString();
                    }

                    switch (command) {
                        case "tws://redirect":
                            view.loadUrl(params);
                            break;
                        case "tws://video":
                            loadVideo(title, params);
                            break;
                        case "tws://login":
                            login();
                            break;
                        case "tws://historyback":
                            int stepSize = 1;
                            if (maps.containsKey("step")) {
                                String sStepSize = maps.get("step").toString();
                                stepSize = Integer.valueOf(sStepSize);
                            }
                            if (!history_flag && history.size() > 0) {
                                for (int i = 0; i < stepSize && history.size() > 0; i++) {
                                    currentUrl = history.pop();
                                }
                                mWebView.loadUrl(currentUrl);
                            } else if (history_flag && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                            break;
                        case "tws://show_right_btn":
                            showRightButton(name, params);
                            break;
                        case "tws://hide_right_btn":
                            hideRightButton();
                            break;
                        case "tws://set_title":

                            break;
                        case "tws://pay_success_callback":
                            if (!maps.containsKey("cid")) {
                                break;
                            }
                            int cloudServiceType = Integer.valueOf(recordtype);
                            for (IMyCamera cam : TwsDataValue.cameraList()) {

                                if (cam.getUid().equalsIgnoreCase(cid)) {
                                    cam.setHasValidCloudService(true);
                                    cam.setCloudServiceType(cloudServiceType);
                                    break;
                                }
                            }
                            TwsDataValue.updateSnapshotCloudCameraList();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                // Not a command, so the URL is pushed onto history before the WebView navigates.
                pushHistory(url);

                return super.shouldOverrideUrlLoading(view, url);

            }
        });
        // initData enables JavaScript, registers the script bridge and starts the first load.
        initData();
        mWebView.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_reload).setVisibility(View.GONE);

        // Storage settings: DOM storage, an application cache of 1024 * 1024 * 8 = 8,388,608 bytes
        // in the app's cache directory, and file access.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * Asks the page to handle back through injection_app('goBack') and acts on the returned value,
     * which arrives JSON-encoded. A value containing "exit" finishes the activity, and one
     * containing "goBack" means the page handled it, so nothing else happens. Any other non-null
     * value, such as "null" for an undefined result, steps back in WebView history or finishes
     * when there is none.
     */
    private void injectGoback() {
        mWebView.evaluateJavascript("javascript:injection_app('goBack')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                L.i("TTT121tt", s);
                if (s != null && !s.isEmpty() && s.contains("exit")) {
                    finish();
                } else if (s != null && !s.contains("goBack")) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * At most five DownloadCache calls hold a permit at once across all instances; further callers
     * block in acquire until one is released.
     */
    final static int permits = 5;
    static Semaphore semaphore = new Semaphore(permits);

    /**
     * Serves encrypted cloud media. Only URLs containing /openapi/cloudimage/ with .jpg, or
     * /openapi/video/ with .mp4, past index 0 qualify; anything else returns null at once. The
     * URL-decoded "verifier" query value is the storage key: its fourth "/" segment is the uid,
     * and the first 13 characters of its last segment give the event time. A parsing failure
     * leaves a field empty or zero, so the check below returns null and the caller falls back to
     * assets or the network.
     */
    public static WebResourceResponse DownloadCache(Context context, String url) {
        String file_uid = "";
        String file_oss_key = "";
        String file_url = url;
        String type = "";
        String date = "";
        long event_time = 0;
        if (url.toLowerCase().indexOf("/openapi/cloudimage/") > 0 && url.toLowerCase().indexOf(".jpg") > 0) {
            type = "jpg";
        } else if (url.toLowerCase().indexOf("/openapi/video/") > 0 && url.toLowerCase().indexOf(".mp4") > 0) {
            type = "mp4";
        } else {
            return null;
        }

        try {
            String oss_key = getUrlParams(url).get("verifier").toString();

            if (file_url.indexOf("?") > 0) {
                file_url = file_url.substring(0, file_url.indexOf("?"));
            }

            file_oss_key = HttpUtils.UrlDecode(oss_key);

            String[] keys = file_oss_key.split("/");
            file_uid = keys[3];
            String file_name = keys[keys.length - 1];
            // event_time is 9000000000000 minus the 13-digit prefix; a prefix of 7400000000000
            // gives 1600000000000, which is formatted as yyyyMMdd into date. A non-numeric prefix
            // throws and is caught below.
            event_time = new Long(9000000000000L) - Long.valueOf(file_name.substring(0, 13));
            date = simpleDateFormat.format(event_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file_url.isEmpty() || file_oss_key.isEmpty() || file_uid.isEmpty() || date.isEmpty() || type.isEmpty() || event_time <= 0) {
            return null;
        }

        DownLoadCacheTask task = new DownLoadCacheTask(context,
                url,
                file_uid,
                event_time,
                file_oss_key,
                file_url,
                type,
                date);
        // The permit is taken before the worker starts and released in finally after get returns,
        // so it covers the whole download and decryption. The calling thread waits in get; an
        // interrupt or a task exception is logged and null is returned.
        FutureTask<WebResourceResponse> futureTask = new FutureTask<>(task);
        try {
            semaphore.acquire();
            Log.e("1111cachelog", event_time + " acquire");
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
        new Thread(futureTask).start();

        WebResourceResponse re = null;
        try {
            re = futureTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("1111cachelog", event_time + " cancle");
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.e("1111cachelog", event_time + " exception");
        } finally {
            semaphore.release();
            Log.e("1111cachelog", event_time + " release");
        }
        return re;
    }

    /**
     * Callable that DownloadCache runs on its own thread. It finds the media locally or downloads
     * it, decrypts it and wraps the plain bytes as a WebResourceResponse. Each instance serves one
     * call only, because call clears its buffers in finally.
     */
    private static class

    DownLoadCacheTask implements Callable<WebResourceResponse> {
        private InputStream inputStream;
        private String fileServerUrl;
        private long eventtime = 0;
        private String uid;
        private String oss_key;
        private String filePath;
        private String date;
        private String fileExtension;
        private Context context;
        /**
         * Fixed 1024-byte read buffer used to copy the stream into byteArrayOutputStream.
         */
        private byte[] bytes = new byte[1024];
        /**
         * indatas holds the encrypted bytes, outdatas an output buffer of the same length, and
         * outlength[0] receives how many decrypted bytes decrypt_clouddata wrote.
         */
        byte[] indatas;
        byte[] outdatas;
        int[] outlength = new int[1];
        private InputStream inputStreamResponse;
        ByteArrayOutputStream byteArrayOutputStream;

        public DownLoadCacheTask(Context context, String fileServerUrl, String uid, long eventtime, String
                oss_key, String filePath, String fileExtension, String date) {
            this.context = context;
            this.fileServerUrl = fileServerUrl;
            this.uid = uid;
            this.eventtime = eventtime;
            this.oss_key = oss_key;
            this.filePath = filePath;
            this.date = date;
            this.fileExtension = fileExtension;
        }

        /**
         * Checks for interruption, then runs downloadCache; any exception yields null. The finally
         * drops the buffers and closes the streams, but the response holds its own reference to
         * outdatas. Closing a ByteArrayInputStream has no effect, so the returned response stays
         * readable.
         */
        @Override
        public WebResourceResponse call() {
            Log.e("1111cachelog", eventtime + " start");
            try {
                if (Thread.currentThread().isInterrupted()) {
                    return null;
                }
                return downloadCache();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bytes = null;
                indatas = null;
                outdatas = null;
                outlength = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (inputStreamResponse != null) {
                        inputStreamResponse.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.e("1111cachelog", eventtime + " end");
            }
            return null;
        }

        /**
         * Interrupt checks sit between the slow steps so a cancelled task stops before further I/O
         * or decryption.
         */
        private WebResourceResponse downloadCache() throws IOException {

            if (Thread.currentThread().isInterrupted()) {
                Log.e("1111cachelog", eventtime + " cancle");
                return null;
            }
            // FileOperationUtil.getFile looks up a stored copy by path, date, uid and extension;
            // null means none, and the full original URL, query included, is then fetched.
            inputStream = FileOperationUtil.getFile(filePath, date, uid, fileExtension);

            if (Thread.currentThread().isInterrupted()) {
                Log.e("1111cachelog", eventtime + " cancle");
                return null;
            }
            if (inputStream == null) {
                Log.e("1111cachelog", eventtime + " request server");

                // Connect and read timeouts are 30 seconds each; only status 200 is used, and any
                // other code leaves inputStream null so the method returns null.
                URL url = new URL(fileServerUrl);
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setReadTimeout(30 * 1000);
                connection.setConnectTimeout(30 * 1000);
                int code = connection.getResponseCode();
                if (code == 200) {
                    inputStream = connection.getInputStream();

                    if (Thread.currentThread().isInterrupted()) {
                        Log.e("1111cachelog", eventtime + " cancle");
                        return null;
                    }

                    // The downloaded stream goes to FileOperationUtil.saveFile, and the stream it
                    // returns is what gets decrypted below.
                    inputStream = FileOperationUtil.saveFile(filePath, inputStream, date, uid, fileExtension);
                }
            }

            // The whole stream is buffered in memory because decrypt_clouddata takes a byte array
            // and its length.
            if (inputStream != null && !Thread.currentThread().isInterrupted()) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                int len = 0;
                while ((len = inputStream.read(bytes)) != -1) {
                    byteArrayOutputStream.write(bytes, 0, len);
                }
                inputStream.close();

                indatas = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();

                outdatas = new byte[indatas.length];

                if (Thread.currentThread().isInterrupted()) {
                    Log.e("1111cachelog", eventtime + " cancle");
                    return null;
                }
                // decrypt_clouddata uses oss_key and writes into outdatas and outlength; a result
                // above zero means success.
                int result = AVAPIsEx.decrypt_clouddata(context, indatas, indatas.length, oss_key, outdatas, outlength);
                Log.e("cachelog", WebBrowserActivity.simpleDateFormat1.format(eventtime) + "url:" + filePath + "  result:" + result + "  ===========url:" + oss_key);
                Log.e("1111cachelog", eventtime + " return");

                // Success returns the first outlength[0] decrypted bytes as application/mp4 or
                // image/jpeg according to the requested type. Failure removes the stored copy
                // through deleteFile so the next request downloads it afresh, and null is
                // returned.
                if (result > 0) {
                    String fileType;
                    String type = fileExtension;
                    if (type.equals("mp4")) {
                        fileType = "application/mp4";
                    } else {
                        fileType = "image/jpeg";
                    }
                    inputStreamResponse = new ByteArrayInputStream(outdatas, 0, outlength[0]);
                    return new WebResourceResponse(fileType, "utf-8", inputStreamResponse);
                } else {
                    FileOperationUtil.deleteFile(filePath, date, uid);
                }
            }

            return null;
        }
    }

    /**
     * Records a navigation: the old currentUrl is pushed and url becomes current. Null, empty or
     * unchanged URLs are ignored; with currentUrl "A", loading "B" pushes "A", and loading "B"
     * again pushes nothing.
     */
    private void pushHistory(String url) {
        if (url != null && !url.isEmpty() && !url.equals(currentUrl)) {

            history.push(currentUrl);

            currentUrl = url;
        }
    }

    /**
     * simpleDateFormat turns event times into the yyyyMMdd string passed to FileOperationUtil;
     * simpleDateFormat1 only formats times for the log. Both use the default time zone and locale.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static Map getUrlParams(String url) {
        Map map = new HashMap();
        String replaceurl = url.replace("?", ";");

        if (!replaceurl.contains(";")) {
            return map;
        }

        String[] ret = replaceurl.split(";");
        if (ret.length > 1) {
            String[] ret1 = ret[1].split("&");
            for (String s : ret1) {
                String[] keypair = s.split("=");
                if (keypair.length > 1) {
                    map.put(s.split("=")[0], s.split("=")[1]);
                } else if (keypair.length == 1) {
                    map.put(s.split("=")[0], "");
                }

            }
        }

        return map;
    }

    /**
     * The web view is hidden before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
        }
        super.onDestroy();


    }

    /**
     * Pending chooser callbacks: uploadMessage for the single-Uri openFileChooser path,
     * uploadMessageAboveL for onShowFileChooser. Each is cleared once its value is delivered, so a
     * later chooser request starts fresh.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private PullToRefreshProgressWebView pullToRefreshProgressWebView;
    /**
     * Request code that ties onActivityResult back to openImageChooserActivity.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Opens a system chooser for any openable image; the result comes back to onActivityResult
     * under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Delivers the chooser result to whichever callback is pending, preferring the Uri[] one. A
     * cancelled pick or missing data still calls the callback with null, which completes the
     * page's request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = null;
            if (null != uploadMessageAboveL) {
                result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                onActivityResultAboveL(requestCode, resultCode, intent);

            } else if (null != uploadMessage) {
                result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }


    }

    /**
     * Builds the Uri[] result. Several picks come from ClipData, but a non-null getDataString
     * replaces them with a one-element array of that Uri; a single pick that sets the data string
     * therefore gives one Uri. A cancel or a missing intent passes null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Enables JavaScript, exposes AndroidAndJSInterface to page scripts as "android", and starts
     * the first load. The locale is the configuration's first locale on API 24 (N) and later, else
     * Locale.getDefault. With requriedUser the URL loads as given. Otherwise the load carries an
     * "Authorization: Bearer" header built from the stored IOPAY_TOKEN string, and currentUrl
     * records the home URL with app, lang, country and appversion query parameters appended.
     */
    private void initData() {
        Intent intent = getIntent();
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        String url_home = intent.getStringExtra("url");
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String lang = locale.getLanguage();
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing package info makes the version a single space.
        String version = packInfo == null ? " " : packInfo.versionName;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.addJavascriptInterface(new AndroidAndJSInterface(pullToRefreshProgressWebView), "android");

        if (requriedUser) {
            currentUrl = url_home;
            mWebView.loadUrl(url_home);
        } else {
            currentUrl = (url_home + "?app=" + MyConfig.getAppName() + "&lang=" + lang + "&country=" + locale.getCountry() + "&appversion" + "=" + version);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + SPUtils.getInstance().getString("IOPAY_TOKEN"));
            mWebView.loadUrl(url_home, map);
        }
    }

    /**
     * Runs on every finished page: with requriedUser and a stored account, injection_app('auth',
     * auth, token, email) runs in the page with each value in single quotes, and the script's
     * result is ignored.
     */
    public void setAuth() {
        DatabaseManager databaseManager = new DatabaseManager(this);
        if (requriedUser && databaseManager.getAccount() != null) {
            String jsCode = "injection_app('auth','" + databaseManager.getAccount().getAuth() + "','" + databaseManager.getAccount().getToken() + "','" + databaseManager.getAccount().email + "');";
            ValueCallback<String> callback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            };
            mWebView.evaluateJavascript(jsCode, callback);
        }
    }


    /**
     * Shared by all instances; login and clearToken set it to null, and setCookie writes it
     * URL-encoded.
     */
    private static String webToken = null;

    /**
     * Stores webToken URL-encoded as the auth cookie for a fixed API host and flushes the cookie
     * store through CookieSyncManager.
     */
    private void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        L.i("cookie", Uri.encode(webToken));
        cookieManager.setCookie("api.webcam-service.example", "auth=" + Uri.encode(webToken));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Removes every cookie in the WebView cookie store, not only the auth cookie.
     */
    private void removeCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 清除所有cookie
        cookieManager.removeAllCookie();
    }

    public void doClick(View view) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        if (view.getId() == R.id.ll_reload) {
            mWebView.reload();
        } else if (view.getId() == R.id.btn_back) {
            if (!history_flag && history.size() > 0) {
                currentUrl = history.pop();
                mWebView.loadUrl(currentUrl);
            } else if (history_flag) {
                injectGoback();
            }
        } else if (view.getId() == R.id.txt_rightText) {
            if (rightButtonUrl != null && !rightButtonUrl.isEmpty()) {
                if (!rightButtonUrl.toLowerCase().startsWith("tws://")) {
                    pushHistory(rightButtonUrl);
                    this.mWebView.loadUrl(rightButtonUrl);
                } else {
                    webViewClient.shouldOverrideUrlLoading(mWebView, rightButtonUrl);
                }
            }
        }
    }

    /**
     * Stores the right-button URL and posts code 1 with the label, so the text view changes on the
     * handler's thread.
     */
    public void showRightButton(String txt, String url) {
        rightButtonUrl = url;

        Message msg = new Message();
        msg.what = 1;
        msg.obj = txt;

        handler.sendMessage(msg);
    }

    /**
     * Posts code 2 to hide the button and drops its URL, so later taps do nothing.
     */
    public void hideRightButton() {
        handler.sendEmptyMessage(2);
        rightButtonUrl = null;
    }

    /**
     * Opens VideoWebBrowserActivity with the same "title" and "url" extras this activity reads.
     */
    public void loadVideo(String name, String url) {
        Intent intent = new Intent();
        intent.setClass(this, VideoWebBrowserActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Clears the shared webToken and opens LoginActivity; this activity stays on the back stack
     * beneath it.
     */
    public void login() {
        webToken = null;
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);

    }

    public static void clearToken() {
        webToken = null;
    }

    /**
     * Loads url with no extra headers and no history entry.
     */
    private void initUserData(String url) {
        mWebView.loadUrl(url);
    }


    /**
     * The back key is always consumed, so it never triggers the default close; from this key the
     * activity finishes only through injectGoback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (!history_flag && history.size() > 0) {
                currentUrl = history.pop();
                mWebView.loadUrl(currentUrl);
            } else if (history_flag) {

                injectGoback();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
