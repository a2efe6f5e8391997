/*
 * Adds the bar as a child view placed with absolute layout params, 3 dp tall and full width. The
 * bar is exposed so loading code can set its progress out of 100.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin horizontal progress bar along its top edge; the page's WebChromeClient
 * drives the bar through getProgressbar().
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Adding 0.5f rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView lays out children with AbsoluteLayout params, whose x and y are positions inside
        // the scrolled content.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressbar.setMax(100);
        addView(progressbar);
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    /**
     * The bar is a child of the scrolling page, so it is moved with the scroll to stay on top.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // l and t are the new scroll offsets, so the bar lands at the visible top-left.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
