/*
 * Plugs a ProgressWebView into the library's PullToRefreshBase. The base class asks
 * createRefreshableView for the page and uses the two readiness checks to decide when a vertical
 * pull may start at either end.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around a ProgressWebView.
 */
public class PullToRefreshProgressWebView extends PullToRefreshBase<ProgressWebView> {

    public PullToRefreshProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ProgressWebView createRefreshableView(Context context, AttributeSet attrs) {
        ProgressWebView webView = new ProgressWebView(context, attrs);
        // The wrapper's own id comes with attrs; the inner page gets the library's id instead.
        webView.setId(com.handmark.pulltorefresh.library.R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top is allowed only when the page is scrolled fully up.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ProgressWebView webView = getRefreshableView();
        // Content height is in unscaled page units, so it is multiplied by the zoom. For example,
        // 1000 at scale 1.5 is 1500, and a view 800 tall counts as at the end from scrollY 700.
        float exactContentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
        return webView.getScrollY() >= (exactContentHeight - webView.getHeight());
    }

    /**
     * Ends the pull: the header or footer slides back and the state returns to reset.
     */
    public void refreshComplete() {
        onRefreshComplete();
    }
}
