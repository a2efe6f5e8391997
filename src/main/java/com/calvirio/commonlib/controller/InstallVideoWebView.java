/*
 * Provides one app-wide WebView that shows a bundled HTML video page. The page's query string
 * carries the app name, the current UI language, a model value, and encoded video and script
 * addresses. SingleInstance creates the view lazily under a class lock and sizes it to fill its
 * parent. init then installs the client, enables JavaScript and loads the page, and each change of
 * model value reloads it.
 */
package com.calvirio.commonlib.controller;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.base.MyConfig;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * 视频自定义View
 */
public class InstallVideoWebView extends WebView {
    /**
     * Shared view, built on the first SingleInstance call from the application context.
     */
    private static InstallVideoWebView instance;

    private String modelName;

    public String getModelName() {
        // Until a model is set this yields "1", so the first load from init sends m=1.
        if (modelName == null) {
            return "1";
        } else
            return modelName;
    }

    public void setModelName(String modelName) {
        // Compares references, so passing the same object again skips the reload.
        if (this.modelName != modelName) {
            this.modelName = modelName;
            loadUrl();
        }
    }

    public static InstallVideoWebView SingleInstance() {
        if (instance == null) {
            synchronized (InstallVideoWebView.class) {
                if (instance == null) {
                    instance = new InstallVideoWebView(App.getContext());
                    instance.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Runs after layout params are set and before the instance is handed out.
                    instance.init();
                }
            }
        }
        return instance;

    }

    private InstallVideoWebView(Context context) {
        super(context);
    }

    void init() {
        this.setWebViewClient(new webViewClient());
        this.loadDataWithBaseURL("file:///android_asset/html", null, "text/html", "UTF-8", null);

        // Enabled before loadUrl so the page's scripts can run on the first load.
        getSettings().setJavaScriptEnabled(true);
        loadUrl();
    }

    void loadUrl() {
        Locale locale ;
        // From API 24 the first configured locale is used, otherwise the JVM default; a Chinese UI
        // gives lang=zh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locale  = getResources().getConfiguration().getLocales().get(0);
        }else{
            locale  = Locale.getDefault();
        }

        String language = locale.getLanguage();

        String page_url = "file:///android_asset/html/video.html?app=" + MyConfig.getAppName()+"&lang="+language+"&m="+getModelName();

        String js_url = "https://203.0.113.10:8001/app/demo/check.js";
        String video_url = "http://203.0.113.10:8001/app/demo/How_to_configure_Wi-Fi2.mp4";

        // Percent-encoded so their own ':' and '/' do not break the outer query, e.g. ':' becomes
        // %3A.
        page_url += "&vurl=" +URLEncoder.encode(video_url);
        page_url += "&jurl=" +URLEncoder.encode(js_url);

        InstallVideoWebView.this.loadUrl(page_url);
    }


    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation loads in this same view; returning true means the system does not
            // handle it.
            view.loadUrl(url);
            return true;
        }
    }


}
