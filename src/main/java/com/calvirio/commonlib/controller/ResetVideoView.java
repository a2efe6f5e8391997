/*
 * Provides one shared RelativeLayout that shows a model-specific reset picture with a play icon
 * centred over it. Tapping the picture opens that model's reset video in an external viewer.
 * setModelName looks up a CameraModel, which supplies both the picture and the video address, so a
 * tap before a model is found plays nothing. SingleInstance creates the layout once on the
 * application context, and init adds its two children.
 */
package com.calvirio.commonlib.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.bean.CameraModel;

public class ResetVideoView extends RelativeLayout {
    String path;
    private static ResetVideoView instance;
    private CameraModel cameraModel;
    public static ResetVideoView SingleInstance() {
        if (instance == null) {
            synchronized (ResetVideoWebView.class) {
                if (instance == null) {
                    instance = new ResetVideoView(App.getContext());
                    instance.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    instance.init();
                }
            }
        }
        return instance;
    }

    private String modelName;
    public String getModelName() {
        return modelName ;
    }
    public CameraModel getCameraModel() {
        return cameraModel;
    }
    public void setModelName(String modelName) {
        // The lookup result replaces cameraModel even when it is null, so an unknown name clears
        // the previous model. When a model is found, the name it reports replaces the argument
        // before the comparison below.
        CameraModel camera = CameraModel.getCameraModelByName(modelName);
        cameraModel = camera;
        if (camera != null)
            modelName = camera.getModelName();

        // loadBmp runs only when the stored name reference changes. After a failed lookup, loadBmp
        // skips the redraw because cameraModel is null, so the old picture stays on screen.
        if (this.modelName != modelName) {
            this.modelName = modelName;
            loadBmp();
        }
    }
    public ResetVideoView(Context context) {
        super(context);
    }
    void init(){
        setGravity(Gravity.CENTER);
        // The picture gets the id bg_reset_view so that loadBmp can find it later with
        // findViewById.
        ImageView img=new ImageView(super.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(lp);
        img.setImageResource(R.drawable.reset_th661);
        img.setId(R.id.bg_reset_view);
        addView(img);

        // The play icon is a fixed 120 by 120 pixels and is also centred. It is added after the
        // picture so it draws on top. It has no listener and is not made clickable, so a touch on
        // it falls through to the picture beneath.
        ImageView btn=new ImageView(super.getContext());
        btn.setId(R.id.btn_install_video_play);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120,120);
        btn.setAlpha(0.8f);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn.setLayoutParams(params);
        btn.setImageResource(R.drawable.play_gray);
        addView(btn);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // Any RuntimeException from starting the viewer is swallowed, so a tap does not
              // crash the screen. This includes a null cameraModel and a missing video app.
              try {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                      playbackInAndroid7();// For android 7.0
                  } else {
                      playbackRecording();// For android less than 7.0
                  }
              }catch (RuntimeException e){

                }
            }
        });


    }
    void loadBmp(){
        if (cameraModel != null){
            ImageView bg = findViewById(R.id.bg_reset_view);
            bg.setImageResource(cameraModel.getResetPic());
        }
    }

    private void playbackInAndroid7() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The address is read from the current model at tap time, so a later setModelName changes
        // what plays without rebuilding the view.
        path = cameraModel.getResetVideoUrl();
        i.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(i);
    }
    private void playbackRecording() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        path =cameraModel.getResetVideoUrl();
        i.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(i);
    }

}
