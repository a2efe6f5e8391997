/*
 * Ties a ProgressBar to a WebView's page-load progress: the bar is hidden at 100 and shown with
 * the current value for any other value.
 */
package com.calvirio.commonlib.component;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    private ProgressBar progressbar;

    public WebChromeClient(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        //加载完成
        if (newProgress == 100) {
            progressbar.setVisibility(View.GONE);
        } else {
            // The bar was hidden by an earlier page that finished loading, so a new load has to
            // make it visible again before setting progress.
            if (progressbar.getVisibility() == View.GONE)
            {
                progressbar.setVisibility(View.VISIBLE);
            }
            progressbar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
