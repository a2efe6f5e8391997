/*
 * Lets script running in a pull-to-refresh web view turn its pull gesture on or off. The web view
 * is passed in at construction and held for later calls.
 */
package com.calvirio.commonlib.bean;

import android.webkit.JavascriptInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvirio.commonlib.view.PullToRefreshProgressWebView;

public class AndroidAndJSInterface {
    private PullToRefreshProgressWebView webView;

    public AndroidAndJSInterface(PullToRefreshProgressWebView webView) {
        this.webView = webView;
    }

    /**
     * 设置当前页面是否可以下拉刷新
     */
    @JavascriptInterface
    public void setPullRefreshEnable(boolean enable) {
        // A null web view makes the call do nothing.
        if (webView != null) {
            if (enable) {
                // BOTH allows pulling from either end, and DISABLED turns pulling off.
                webView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                webView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

}
