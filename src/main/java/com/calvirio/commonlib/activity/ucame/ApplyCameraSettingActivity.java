/*
 * Reads the UIDs that have saved settings and preselects one: the one matching the new camera,
 * compared without case, or else the first. Tapping a list row changes the choice. Apply copies
 * the chosen camera's settings to this camera and returns to the main screen; skip returns without
 * copying anything. The back key is swallowed, so the screen can only be left through these two
 * buttons.
 */
package com.calvirio.commonlib.activity.ucame;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.adapter.ApplyCameraAdapter;
import com.calvirio.commonlib.helper.CameraSettingDataManager;
import com.calvirio.commonlib.helper.CameraSettingHelper;

import java.util.List;

/**
 * Offers the saved settings of the account's cameras for the camera just added ("camera_uid"):
 * the chosen camera's motion, recording, time zone and speaker settings are written to it. Its
 * own earlier settings, if any, are offered first.
 */
public class ApplyCameraSettingActivity extends BaseActivity {
    String dev_uid;
    String selectUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_camera_setting);
        dev_uid = getIntent().getStringExtra("camera_uid");
        setTitle(getString(R.string.title_apply_camera_setting));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        hideBack();
        List<String> uids = CameraSettingDataManager.getInstance().getCameraSettings();
        String existUid = null;
        // The loop never breaks, so if the list holds several matches, the last one wins.
        for (String uid : uids) {
            if (uid.equalsIgnoreCase(dev_uid)) {
                existUid = uid;
            }
        }
        // With uids [A, B], a dev_uid of "b" selects B and "c" selects A. An empty list leaves the
        // choice null, so apply does nothing.
        selectUid = existUid != null ? existUid : uids.isEmpty() ? null : uids.get(0);

        ApplyCameraAdapter adapter = new ApplyCameraAdapter(this, uids);
        adapter.setSelectUid(existUid, selectUid);
        adapter.setOnClickListener(new ApplyCameraAdapter.onClickItemListener() {
            @Override
            public void onClick(String uid) {
                // The adapter click only records the choice; nothing is written to the camera
                // until apply is pressed.
                selectUid = uid;
            }
        });
        RecyclerView rv_cameras = (RecyclerView) findViewById(R.id.rv_cameras);
        rv_cameras.setLayoutManager(new LinearLayoutManager(this));
        rv_cameras.setAdapter(adapter);
    }

    public void doClick(View v) {
        // If there is no choice, the apply click is ignored and the screen stays open.
        if (v.getId() == R.id.btn_apply && selectUid != null) {
            CameraSettingHelper.getInstance().applyCameraSetting(camera, selectUid);
            back2Activity(MainActivity.class);
        } else if (v.getId() == R.id.btn_skip) {
            back2Activity(MainActivity.class);
        }
    }

    /**
     * Doesn't call super, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }
}
