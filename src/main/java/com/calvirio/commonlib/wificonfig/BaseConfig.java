/*
 * The base for ways of detecting that a camera joined the Wi-Fi. Subclasses implement startConfig
 * and stopConfig and call received from any thread when a camera reports. The base posts each
 * report to the main looper, so the listener always runs on the main thread. Only one listener is
 * held, and setting another replaces it.
 */
package com.calvirio.commonlib.wificonfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A way of learning that a camera has joined the Wi-Fi: once started, each camera report (uid and
 * the token the camera was given) goes to the listener on the main thread.
 */
public abstract class BaseConfig {

    public interface OnReceivedListener {
        void OnReceived(String uid, String token);
    }

    /**
     * volatile so that a write from one thread is seen by the runnable when it reads the field on
     * the main thread.
     */
    private volatile OnReceivedListener receiveListner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setReceiveListner(OnReceivedListener listener) {
        receiveListner = listener;
    }

    public void clearReceiveListner() {
        receiveListner = null;
    }

    public abstract void startConfig(Context context);

    public abstract void stopConfig();

    /**
     * The listener is read when the report is delivered, so one cleared in the meantime gets
     * nothing.
     */
    protected void received(final String uid, final String token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnReceivedListener listener = receiveListner;
                if (listener != null) {
                    listener.OnReceived(uid, token);
                }
            }
        });
    }
}
