/*
 * Runs after the superclass onCreate. It looks the uid up case-insensitively in
 * TwsDataValue.cameraList and keeps the first match, leaving camera null when the extra is missing
 * or nothing matches.
 */
package com.calvirio.commonlib.activity;

import android.os.Bundle;

import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

/**
 * A screen about one camera: binds camera from the "camera_uid" extra and, unless a subclass set
 * needConnect to false before onCreate, connects it.
 */
public class BaseActivity extends BaseAppCompatActivity {

    protected IMyCamera camera;
    protected boolean needConnect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra("camera_uid");
        if (uid != null) {
            for (IMyCamera c : TwsDataValue.cameraList()) {
                if (c.getUid().equalsIgnoreCase(uid)) {
                    camera = c;
                    break;
                }
            }
        }
        // Only a camera that is not yet connected is started, so an open session is reused.
        if (needConnect && camera != null && !camera.isConnected()) {
            camera.start();
        }
    }
}
