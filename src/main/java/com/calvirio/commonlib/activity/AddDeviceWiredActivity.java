/*
 * Shows the wired setup instructions and, on Next, forwards the same intent to
 * SearchCameraActivity, so whatever extras this screen was started with reach the search
 * unchanged.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.helper.CameraSettingHelper;

/**
 * Wired setup: the camera is plugged into the router by cable, then the local network is searched
 * for it.
 */
public class AddDeviceWiredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because BaseActivity reads needConnect there, so a camera
        // named by camera_uid is bound but not started.
        needConnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_wired);
        setTitle(getString(R.string.title_add_camera_wired));
        initView();
        // the settings of the connected cameras are read now, so they can be offered to the new one
        CameraSettingHelper.getInstance().updateCameraSettings();
    }

    @Override
    protected void initView() {
        super.initView();
        showCustomer();
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // the incoming extras (camera_name) go on to the search
            Intent intent = getIntent();
            intent.setClass(this, SearchCameraActivity.class);
            startActivity(intent);
        }
    }
}
