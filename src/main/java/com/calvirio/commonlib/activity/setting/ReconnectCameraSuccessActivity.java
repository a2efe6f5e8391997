/*
 * Shows the camera's nickname, or the raw UID when no camera object is set, and hides the back
 * arrow. Both done and the system back button return to MainActivity through back2Activity, and
 * only done calls refreshList first.
 */
package com.calvirio.commonlib.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;

/**
 * The camera named by "camera_uid" is back on the Wi-Fi; done returns to the camera list.
 */
public class ReconnectCameraSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnect_camera_success);
        setTitle(getString(R.string.title_reconnet_the_camera));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        hideBack();
        TextView txt_camera_name = (TextView) findViewById(R.id.txt_camera_name);
        // camera comes from BaseActivity; when it is null, the UID extra is shown instead.
        txt_camera_name.setText(camera != null ? camera.getNickName() : getIntent().getStringExtra("camera_uid"));
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_done) {
            // Only the done button refreshes the list before leaving.
            refreshList();
            back2Activity(MainActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always jumps to MainActivity rather than just closing this
        // screen.
        back2Activity(MainActivity.class);
    }
}
