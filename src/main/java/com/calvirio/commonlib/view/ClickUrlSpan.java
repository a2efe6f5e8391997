/*
 * A clickable text span that hands the clicked view to an OnLinkClickListener callback.
 */
package com.calvirio.commonlib.view;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickUrlSpan extends ClickableSpan {
    private String url;
    private OnLinkClickListener mListener;

    public ClickUrlSpan(String url, OnLinkClickListener mListener) {
        this.url = url;
        this.mListener = mListener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener, the click does nothing.
        if (mListener != null) {
            mListener.onLinkClick(widget);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }
}
