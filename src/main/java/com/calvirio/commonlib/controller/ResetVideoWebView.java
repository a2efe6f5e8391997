/*
 * Keeps one shared WebView that shows a bundled video page, passing app name, language, model and
 * two remote addresses to it as query parameters. SingleInstance builds it lazily and calls init,
 * which sets the client and JavaScript and loads the page; setModelName reloads it with the new
 * model.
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

public class ResetVideoWebView extends WebView {
    private static ResetVideoWebView instance;
    /**
     * Double-checked locking: the outer test skips the lock once the view exists, and the inner
     * test stops two waiting threads from each building one.
     */
    public static ResetVideoWebView SingleInstance() {
        if (instance == null) {
            synchronized (ResetVideoWebView.class) {
                if (instance == null) {
                    instance = new ResetVideoWebView(App.getContext());
                    instance.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    instance.init();
                }
            }
        }
        return instance;
    }

    private String modelName;
    public String getModelName() {
        // Until a model is set, the page receives m=1.
        return modelName == null ? "1" : modelName;
    }
    public void setModelName(String modelName) {
        // A reload happens only when the new reference differs from the stored one, rebuilding the
        // URL with the new m value.
        if (this.modelName != modelName) {
            this.modelName = modelName;
            loadUrl();
        }
    }

    private ResetVideoWebView(Context context) {
        super(context);
    }

    void init(){
        setWebViewClient(new webViewClient());
        loadDataWithBaseURL("file:///android_asset/html",null, "text/html", "UTF-8",null);
        // JavaScript is enabled before loadUrl runs, so the page's scripts run on the first load.
        getSettings().setJavaScriptEnabled(true);
        loadUrl();
    }

    class webViewClient extends WebViewClient {
        @Override
        public  boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same view, and returning true tells the WebView the
            // navigation was handled here.
            view.loadUrl(url);
            return true;
        }
    }
    void loadUrl(){
        Locale locale ;
        // Configuration.getLocales exists only from API 24 (N); earlier versions use the default
        // locale. Either way only the language is sent, so en_US gives lang=en.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            locale = Locale.getDefault();
        else
            locale = getResources().getConfiguration().getLocales().get(0);
        String url = "file:///android_asset/html/video.html";
        String appName = MyConfig.getAppName();
        String code = locale.getLanguage();
        String model = getModelName();
        String videoUrl ="http://203.0.113.178:8001/app/sample/How_to_configure_Wi-Fi2.mp4";
        String jsurl = "https://203.0.113.178:8001/app/sample/check.js";
        // Only the two remote addresses are URL-encoded; appName, code and model are appended
        // unchanged.
        url = url + "?app="+ appName +"&lang="+code + "&m=" + model + "&vurl=" + URLEncoder.encode(videoUrl);
        url = url + "&jurl=" + URLEncoder.encode(jsurl);
        loadUrl(url);
    }
}
