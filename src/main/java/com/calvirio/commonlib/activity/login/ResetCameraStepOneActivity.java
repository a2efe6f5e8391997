/*
 * First step of resetting a camera: the user reports whether they heard the camera, and each
 * answer opens a different screen. Hearing it leads to AddDeviceWirelessActivity, and not hearing
 * it leads to AddCameraNoteCheckActivity. Both answers log a click event first, and the back icon
 * logs its own event and finishes.
 */
package com.calvirio.commonlib.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.AddDeviceWirelessActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraNoteCheckActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class ResetCameraStepOneActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_step_1);
        initView();
        AnalyticsEventLog.pageEvent(this,"resetthecamera","open");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString( R.string.reset_camera_title));
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(ResetCameraStepOneActivity.this,"resetthecamera","back");

                finish();
            }
        });
        showCustomer();
    }

    public void doClick(View v) {
        // This activity is not finished on either answer, so backing out of the next screen
        // returns the user to this choice.
        if (v.getId() == R.id.btn_do)
        {
            AnalyticsEventLog.clickEvent(ResetCameraStepOneActivity.this,"resetthecamera","heard");

            Intent intent = new Intent();
            intent.setClass(ResetCameraStepOneActivity.this, AddDeviceWirelessActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_do_not) {
            AnalyticsEventLog.clickEvent(ResetCameraStepOneActivity.this,"resetthecamera","didnothear");

            Intent intent = new Intent();
            intent.setClass(ResetCameraStepOneActivity.this, AddCameraNoteCheckActivity.class);
            startActivity(intent);
        }

    }

}
