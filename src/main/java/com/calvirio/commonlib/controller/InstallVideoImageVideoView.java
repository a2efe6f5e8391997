/*
 * Process-wide image view that shows a fixed install picture and, when tapped, opens a setup video
 * in an external player. The playback path is the constant field path, so the stored model name
 * does not change which video opens, and loadBmp has no body. SingleInstance creates the view once
 * from the application context and calls init to set the picture and the tap handler.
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

/**
 * 视频自定义View
 */
public class InstallVideoImageVideoView extends AppCompatImageView {
    private static InstallVideoImageVideoView instance;

    private String modelName;

    public String getModelName() {
        if(modelName==null){
            // "1" is returned when no name has been set.
            return "1";
        }else
            return modelName;
    }

    public void setModelName(String modelName) {
        // On a change it calls loadBmp, which does nothing here, so only the stored name changes.
        if (this.modelName != modelName) {
            this.modelName = modelName;
            loadBmp();
        }
    }


    /**
     * This is the only video source for both playback methods; nothing in this class reassigns it.
     */
    String path = "http://203.0.113.10:8001/app/demo/How_to_configure_Wi-Fi2.mp4";

    public static InstallVideoImageVideoView SingleInstance() {
        if (instance == null) {
            synchronized (ResetVideoWebView.class) {
                if (instance == null) {
                    instance = new InstallVideoImageVideoView(App.getContext());
                    // The view fills its parent, and the whole image is the tap target set in
                    // init.
                    instance.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    instance.init();
                }
            }
        }
        return instance;

    }

    public InstallVideoImageVideoView(Context context) {
        super(context);
    }

    void init(){
        this.setImageResource(R.drawable.install_661);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both branches open the same URL; the API 24+ branch only adds the read-URI
                    // grant flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                        playbackInAndroid7();
                    } else {//版本在7.0之下
                        playbackRecording();
                    }
                }catch (RuntimeException e){
                    // ignored
                }

            }
        });

    }

    void loadBmp(){

    }

    private void playbackInAndroid7() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setFlags replaces any existing flags, so it comes before addFlags, which adds NEW_TASK
        // on top.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );

        //依旧是设置数据和类型
        intent.setDataAndType(Uri.parse(path), "video/*");
        //启动
         App.getContext().startActivity(intent);
    }

    private void playbackRecording() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //依旧是设置数据和类型
        intent.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(intent);
    }

}
