/*
 * Asks the user whether the camera is plugged in, and logs each choice as an analytics event.
 * "Yes" checks the connection state and goes on to AddDeviceWirelessActivity, passing along the
 * intent this screen was started with. "No" opens AddCameraNoteCheckActivity, and the help link
 * opens a fixed article in WebBrowserActivity. goOpenLocation opens the system location settings
 * and falls back to the general settings page.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.AddDeviceWirelessActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class AddCameraNoteActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_note);
         initView();
        AnalyticsEventLog.pageEvent(this,"page_plugin_camera","open");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_plugin_camera));
        // The back icon logs a "back" click before closing, so the analytics record it apart from
        // the system back key, which is not logged here.
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(AddCameraNoteActivity.this,"plugin_the_camera","back");
                finish();
            }
        });
        showCustomer();
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_do){
            AnalyticsEventLog.clickEvent(this,"plugin_the_camera","next");
            go2WirelessAdd();
        }else if (v.getId() == R.id.btn_do_not){
            AnalyticsEventLog.clickEvent(this,"plugin_the_camera","no");
            Intent intent = new Intent(this, AddCameraNoteCheckActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_help) {
            Intent intent = new Intent();
            intent.setClass(this, WebBrowserActivity.class);
            // The help article address is fixed here rather than read from configuration, and it
            // is passed to WebBrowserActivity under the "url" key.
            intent.putExtra("url", "https://help-center.example/hc/en-us/articles/camera-already-added-to-another-account");
            startActivity(intent);
        }
    }

    /**
     * go to system setting page for "Location" config
     */
    public void goOpenLocation() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The same intent is reused with only its action changed, so the flags carry over to
            // the general settings fallback; if that fails too, nothing happens.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    void go2WirelessAdd() {
        // The connection check runs before navigation; its result is not read in this method.
        ConnectionState.getInstance(this).CheckConnectState();
        AnalyticsEventLog.resultEvent(this,"page_plugin_camera","0",
                "location_check",null);
        // Mutates and reuses this activity's own intent, so every extra it was started with
        // reaches AddDeviceWirelessActivity.
        Intent intent = getIntent();
        intent.setClass(AddCameraNoteActivity.this, AddDeviceWirelessActivity.class);
        startActivity(intent);
    }

}
