/*
 * Sets up a progress-showing WebView with JavaScript, DOM storage and autoplay enabled, then loads
 * the url extra. A null or empty url closes the screen before anything is loaded. The lifecycle
 * callbacks pause, resume and tear down the WebView, each guarded against null.
 */
package com.calvirio.commonlib.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.component.WebChromeClient;
import com.calvirio.commonlib.view.ProgressWebView;

/**
 * Plays the video (or video page) named by the "url" extra, with the "title" extra in the header.
 * Started by WebBrowserActivity for tws://video.
 */
public class VideoWebBrowserActivity extends BaseAppCompatActivity {

    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_webbrowser);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        // A missing title is shown as blank.
        setTitle(title == null ? "" : title);

        webView = (ProgressWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets media start without a tap, so the video can begin as soon as the page loads.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The chrome client drives the view's own progress bar.
        webView.setWebChromeClient(new WebChromeClient(webView.getProgressbar()));
        // Links stay inside this screen instead of opening an outside browser.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        // Checked after the view is set up; finish then returns before loadUrl runs.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView as the screen leaves the foreground, before the base class handles
        // the pause.
        if (webView != null) webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops loading and destroys the view before super.onDestroy, while the activity is
            // still alive.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
