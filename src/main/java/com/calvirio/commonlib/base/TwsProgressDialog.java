/*
 * Builds a title-less dialog from view_progress_dialog and uses one delayed Runnable on a
 * main-looper Handler as its timer. The timer starts in onStart each time the dialog shows and is
 * removed in onStop, so a dismissed dialog does not time out later. setTimeOut restarts the timer
 * only when the dialog is already showing. The message is stored and written into txt_loading_msg
 * whenever the text or the layout changes.
 */
package com.calvirio.commonlib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.calvirio.commonlib.R;

/**
 * The loading dialog: a spinner with a message that closes itself after a timeout and then tells
 * its OnTimeOutListener.
 */
public class TwsProgressDialog extends Dialog {

    public interface OnTimeOutListener {
        void onTimeOut(TwsProgressDialog dialog);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timeOut;
    private OnTimeOutListener onTimeOutListener;
    private CharSequence message;

    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that comes after the dialog has closed does nothing.
            if (!isShowing()) return;
            // The listener is taken first: the dismiss listeners may clear it, and the listener
            // may show a new dialog once this one is gone.
            OnTimeOutListener listener = onTimeOutListener;
            dismiss();
            if (listener != null) listener.onTimeOut(TwsProgressDialog.this);
        }
    };

    public TwsProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_progress_dialog);
    }

    public static TwsProgressDialog createProgressDialog(Context context, long timeOut, OnTimeOutListener listener) {
        TwsProgressDialog dialog = new TwsProgressDialog(context);
        dialog.setTimeOut(timeOut, listener);
        return dialog;
    }

    /**
     * A timeout of 0 or less turns the timeout off. While showing, the count starts again.
     */
    public void setTimeOut(long timeOut, OnTimeOutListener listener) {
        // Any pending timeout is dropped first, so at most one is queued.
        handler.removeCallbacks(timeOutRunnable);
        this.timeOut = timeOut;
        this.onTimeOutListener = listener;
        if (timeOut > 0 && isShowing()) {
            handler.postDelayed(timeOutRunnable, timeOut);
        }
    }

    public void setMessage(CharSequence message) {
        // Stored so that a later setContentView applies the same message to the new layout.
        this.message = message;
        applyMessage();
    }

    /**
     * Another layout can replace the default; its txt_loading_msg, if any, shows the message.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The constructor's call also comes here while message is still null, so the layout's own
        // text stays.
        applyMessage();
    }

    private void applyMessage() {
        TextView textView = findViewById(R.id.txt_loading_msg);
        // A null message leaves the layout's text as it is, so setMessage(null) does not clear a
        // message already shown.
        if (textView != null && message != null) {
            textView.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing the timer first keeps a single one queued when the dialog is started again.
        handler.removeCallbacks(timeOutRunnable);
        if (timeOut > 0) {
            handler.postDelayed(timeOutRunnable, timeOut);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the dialog cancels the timer.
        handler.removeCallbacks(timeOutRunnable);
    }
}
