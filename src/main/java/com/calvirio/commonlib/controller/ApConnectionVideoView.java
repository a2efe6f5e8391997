/*
 * Process-wide RelativeLayout that shows a model-specific reset picture with a semi-transparent
 * play icon on top; tapping the picture opens the model's AP-connection video in an external
 * player. setModelName looks up a CameraModel, and that model supplies both the picture (through
 * loadBmp) and the video URL (through the playback methods). setModelName must therefore succeed
 * before a tap, because the playback methods read cameraModel without a null check. The view is
 * created once from the application context, and init adds its children.
 */
package com.calvirio.commonlib.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.bean.CameraModel;

/**
 * 视频自定义View
 */
public class ApConnectionVideoView extends RelativeLayout {
    private static ApConnectionVideoView instance;

    private String modelName;
    private CameraModel cameraModel;

    public String getModelName() {
        return modelName;
    }

    public CameraModel getCameraModel() {
        return cameraModel;
    }

    public void setModelName(String modelName) {

        // The lookup runs on every call, even when the name is unchanged, so cameraModel always
        // reflects the latest lookup, including null when no model matches.
        cameraModel = CameraModel.getCameraModelByName(modelName);

            // When a model is found, the name the model reports replaces the argument, so the
            // stored modelName may differ from what the caller passed.
            if(cameraModel!=null)modelName = cameraModel.getModelName();
            // loadBmp runs only when this check sees a different name; with a null cameraModel,
            // loadBmp leaves the current picture in place.
            if (this.modelName != modelName) {
                this.modelName = modelName;
                loadBmp();
            }
    }



    /**
     * Holds the URL of the most recent playback; it is rewritten on every tap.
     */
    String path;

    public static ApConnectionVideoView SingleInstance() {
        if (instance == null) {
            synchronized (ApConnectionVideoView.class) {
                if (instance == null) {
                    instance = new ApConnectionVideoView(App.getContext());
                    // The layout params and init are applied inside the lock before the instance
                    // is returned, so the first caller gets a view that already has its children.
                    instance.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    instance.init();
                }
            }
        }
        return instance;

    }

    public ApConnectionVideoView(Context context) {
        super(context);
    }

    void init(){

        setGravity(Gravity.CENTER);

        ImageView reset = new ImageView(super.getContext());
        LayoutParams reset_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reset_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        reset.setLayoutParams(reset_params);
        reset.setImageResource(R.drawable.reset_th661);
        // loadBmp finds the reset picture again through this id, so the id has to stay unique
        // within the view.
        reset.setId(R.id.bg_reset_view);
        addView(reset);


        ImageView btnPlay = new ImageView(super.getContext());
        btnPlay.setId(R.id.btn_install_video_play);
        // The play icon is a fixed 120×120 pixels, not dp, and has no click listener of its own.
        LayoutParams paly_parames = new LayoutParams(120, 120);
        btnPlay.setAlpha(0.8f);
        paly_parames.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnPlay.setLayoutParams(paly_parames);
        btnPlay.setImageResource(R.drawable.play_gray);
        addView(btnPlay);


        reset.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // On API 24 and above, playbackInAndroid7 also sets the read-URI grant
                            // flag; otherwise the two paths build the same intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                                playbackInAndroid7();
                            } else {//版本在7.0之下
                                playbackRecording();
                            }
                        }catch (RuntimeException e){
                            // ignored
                        }

                    }
                }
        );

    }

    void loadBmp(){
        if(cameraModel!=null)
        {
            // The picture comes from the model as a drawable resource id and replaces the default
            // reset_th661 image.
            int reset_pic = cameraModel.getResetPic();

            ImageView img_reset = (ImageView)findViewById(R.id.bg_reset_view);
            img_reset.setImageResource(reset_pic);
        }

    }

    private void playbackInAndroid7() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setFlags replaces all intent flags, so it has to come before addFlags; in the reverse
        // order the NEW_TASK flag would be lost.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The activity is started from the application context, not an Activity, and that requires
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //依旧是设置数据和类型
        path = cameraModel.getApConnectionVideoUrl();
        intent.setDataAndType(Uri.parse(path), "video/*");
        //启动
        App.getContext().startActivity(intent);
    }

    private void playbackRecording() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //依旧是设置数据和类型
        path = cameraModel.getApConnectionVideoUrl();
        intent.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(intent);
    }

}
