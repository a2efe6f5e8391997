/*
 * Shows the reconnect-camera intro screen under a titled header; its btn_do button opens
 * ReconnectCameraStep1Activity through doClick.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

public class ReconnectCameraActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnect_camera);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_reconnet_the_camera));
    }

    /**
     * Clicks from any view other than btn_do are ignored.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.btn_do) {
            Intent intent = new Intent(this, ReconnectCameraStep1Activity.class);
            startActivity(intent);
        }
    }
}
