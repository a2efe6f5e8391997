/*
 * First troubleshooting step, a question with three answers. Yes and don't-remember both continue
 * to the camera search, and no goes on to step two. The page opening, the back icon and each
 * answer are logged under troubleshoot_connected.
 */
package com.calvirio.commonlib.activity.ucame.troubleshoot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.SearchCameraActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class TroubleshootStepOneActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot_step_1);
        setTitle(getString(R.string.add_camera_troubleshoot));
        initView();
        AnalyticsEventLog.pageEvent(this,"troubleshoot_connected","open");

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void initView() {
        super.initView();

        // Back logs the tap and then finishes this screen.
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(TroubleshootStepOneActivity.this,"troubleshoot_connected","back");

                finish();
            }
        });
        showCustomer();
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_yes) {
            AnalyticsEventLog.clickEvent(this,"troubleshoot_connected","yes");

            // Yes and don't-remember both re-target the current intent, so the extras received
            // here pass on to SearchCameraActivity.
            Intent intent = getIntent();
            intent.setClass(this, SearchCameraActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_no) {
            AnalyticsEventLog.clickEvent(this,"troubleshoot_connected","no");

            // No starts step two with a fresh intent, so this screen's extras are not carried
            // over.
            Intent intent = new Intent();
            intent.setClass(this, TroubleshootStepTwoActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_not_remember) {
            AnalyticsEventLog.clickEvent(this,"troubleshoot_connected","Idontremember");

            Intent intent = getIntent();
            intent.setClass(this, SearchCameraActivity.class);
            startActivity(intent);
        }
    }
}
