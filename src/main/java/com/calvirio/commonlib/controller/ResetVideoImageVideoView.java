/*
 * Provides one process-wide image view that shows the reset picture and, when tapped, hands a
 * fixed video address to whichever app handles video viewing. SingleInstance creates the view
 * lazily on the application context and runs init once, so every caller shares the same view and
 * the same click handler.
 */
package com.calvirio.commonlib.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;

public class ResetVideoImageVideoView extends androidx.appcompat.widget.AppCompatImageView {
    String path ="http://203.0.113.178:8001/app/sample/How_to_configure_Wi-Fi2.mp4";
    private static ResetVideoImageVideoView instance;
    /**
     * Uses double-checked lazy creation. The outer null test skips locking once the view exists,
     * and the inner test stops two threads that both saw null from each creating a view. Because
     * there is only one view, it can sit in only one parent at a time.
     */
    public static ResetVideoImageVideoView SingleInstance() {
        if (instance == null) {
            synchronized (ResetVideoWebView.class) {
                if (instance == null) {
                    instance = new ResetVideoImageVideoView(App.getContext());
                    instance.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    instance.init();
                }
            }
        }
        return instance;
    }

    private String modelName;
    public String getModelName() {
        return modelName == null ? "1" : modelName;
    }
    public void setModelName(String modelName) {
        // Only a change of the stored reference triggers loadBmp. Passing the same string object
        // again does nothing.
        if (this.modelName != modelName) {
            this.modelName = modelName;
            loadBmp();
        }
    }

    public ResetVideoImageVideoView(Context context) {
        super(context);
    }
    void init() {

        setImageResource(R.drawable.reset_th661);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 7.0 and later take the branch that also sets the read-URI grant flag.
                // Both branches add FLAG_ACTIVITY_NEW_TASK, because the viewer is started from the
                // application context rather than from an activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    playbackInAndroid7();// For android 7.0
                } else {
                    playbackRecording();// For android less than 7.0
                }
            }
        });
    }

    void loadBmp(){

    }

    private void playbackInAndroid7() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(i);
    }
    private void playbackRecording() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(i);
    }


}
