/*
 * Process-wide setup-video card, built in the constructor: a centred install picture, a 50 dp play
 * icon and a white caption near the bottom. A tap on the card, or a call to playVideo, looks up
 * the CameraModel for the current model name and opens that model's setup video for the current
 * InstallVideoType in an external player. setModelName must first be given a name that CameraModel
 * recognises, because the playback methods read the stored name and type at the moment playback
 * starts. videoType is static and therefore shared by every instance.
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
import android.widget.TextView;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.CameraModel;

/**
 * 视频自定义View
 */
public class InstallVideoView extends RelativeLayout {
    private static InstallVideoView instance;

    /**
     * Selects which setup video the model supplies: the wireless, wired or AP variant.
     */
    static public enum InstallVideoType {
        wireless,
        wired,
        ap
    }

    private String modelName;
    /**
     * Stays wireless until setModelName passes another type; because the field is static, one call
     * changes it for all instances.
     */
    private static InstallVideoType videoType = InstallVideoType.wireless;

    public String getModelName() {
        if (modelName == null) {
            // This default is only for readers of the getter; the playback methods look up the raw
            // field, so an unset name never reaches the lookup as "th661".
            return "th661";
        } else
            return modelName;
    }

    public void setModelName(String modelName, InstallVideoType videoType) {
        // The type is stored on every call, even when the name is unchanged, so the type can be
        // switched without changing the model.
        InstallVideoView.videoType = videoType;
        if (this.modelName != modelName) {
            this.modelName = modelName;
            loadBmp();
        }

    }

    String path;

    public static InstallVideoView SingleInstance() {
        if (instance == null) {
            synchronized (ResetVideoWebView.class) {
                if (instance == null) {
                    // Unlike the other views, here the constructor itself sets the layout params
                    // and calls init, so every instance, not only this singleton, is fully built.
                    instance = new InstallVideoView(App.getContext());
                }
            }
        }
        return instance;

    }

    public InstallVideoView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init();
    }

    void init() {
        setGravity(Gravity.CENTER);

        ImageView image = new ImageView(super.getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(params);
        image.setImageResource(R.drawable.install_661);
        addView(image);


        ImageView btnPlay = new ImageView(super.getContext());
        btnPlay.setId(R.id.btn_install_video_play);
        // The icon size is given in dp and converted to pixels, so the icon keeps the same
        // physical size across screen densities.
        int paly_hieght = TwsTools.dip2px(super.getContext(), 50);
        LayoutParams paly_parames = new LayoutParams(paly_hieght, paly_hieght);
        paly_parames.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnPlay.setLayoutParams(paly_parames);
        btnPlay.setImageResource(R.drawable.play);
        addView(btnPlay);

        TextView textView = new TextView(super.getContext());
        LayoutParams textView_parames = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView_parames.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView_parames.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The caption sits 20 dp above the bottom edge, centred horizontally, below the centred
        // picture and icon.
        textView_parames.bottomMargin = TwsTools.dip2px(super.getContext(), 20);
        textView.setTextColor(super.getResources().getColor(R.color.white));
        textView.setLayoutParams(textView_parames);
        textView.setText(getResources().getString(R.string.lab_play_setup_video));
        addView(textView);


        CameraModel.getCameraModelByName("");
        // The whole card is the tap target; the picture, icon and caption have no listeners of
        // their own.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                        playbackInAndroid7();
                    } else {//版本在7.0之下
                        playbackRecording();
                    }
                } catch (RuntimeException e) {
                    // ignored
                }

            }
        });

    }

    /**
     * Runs the same dispatch as a tap so callers can start playback without one; failures are
     * discarded in the same way.
     */
    public void playVideo() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                playbackInAndroid7();
            } else {//版本在7.0之下
                playbackRecording();
            }
        } catch (RuntimeException e) {
            // ignored
        }
    }

    void loadBmp() {
    }

    private void playbackInAndroid7() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must come before addFlags(NEW_TASK); NEW_TASK is
        // needed because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //依旧是设置数据和类型
        CameraModel curr_camera = CameraModel.getCameraModelByName(this.modelName);
        path = curr_camera.getSetupVideoUrl(videoType);
        intent.setDataAndType(Uri.parse(path), "video/*");
        //启动
        App.getContext().startActivity(intent);
    }

    private void playbackRecording() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CameraModel curr_camera = CameraModel.getCameraModelByName(this.modelName);
        // The URL is chosen by the static videoType, so it follows the most recent setModelName
        // call on any instance.
        path = curr_camera.getSetupVideoUrl(videoType);
        //依旧是设置数据和类型
        intent.setDataAndType(Uri.parse(path), "video/*");
        App.getContext().startActivity(intent);
    }

}
