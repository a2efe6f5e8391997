/*
 * Reads error_type once in initView to choose the message. Each button except Try again reuses the
 * incoming intent, so whatever extras it carries reach the next screen.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.troubleshoot.AddCameraFailedWithTroubleshootActivity;

/**
 * The camera did not join the Wi-Fi; error_type 102 means it must be reset first. Offers the Wi-Fi
 * step again, the reset steps or troubleshooting, each with the flow's extras.
 */
public class AddDeviceWirelessSettingFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needConnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_wireless_setting_fail);
        setTitle(getString(R.string.title_add_camera));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        showCustomer();
        // Any other or missing error_type keeps the layout's default text.
        if (getIntent().getIntExtra("error_type", 0) == 102) {
            ((TextView) findViewById(R.id.txt_fail_content)).setText(getString(R.string.tips_wireless_setting_fail_reset));
        }
    }

    public void doClick(View v) {
        Intent intent = getIntent();
        if (v.getId() == R.id.btn_try_again) {
            // This branch does not use the intent; back2Activity receives only the Wi-Fi screen's
            // class.
            back2Activity(this, AddDeviceWirelessActivity.class);
        } else if (v.getId() == R.id.btn_reset) {
            // fromSetting tells the reset screen that it was opened from this failure.
            intent.putExtra("fromSetting", true);
            intent.setClass(this, AddDeviceWirelessResetNoteActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_trouble_shoot) {
            intent.setClass(this, AddCameraFailedWithTroubleshootActivity.class);
            startActivity(intent);
        }
    }
}
