/*
 * Logs the page opening, then sends a yes answer to the no-camera-on-network screen and a no
 * answer to the QR code problem screen. Each click is logged under the same page name as the
 * opening event.
 */
package com.calvirio.commonlib.activity.ucame.troubleshoot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

/**
 * Second troubleshooting question: did the camera play its tone on the QR code? If it did, it read
 * the Wi-Fi but never appeared on the network; if not, the QR code itself is the problem.
 */
public class TroubleshootStepTwoActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot_step_2);
        setTitle(getString(R.string.add_camera_troubleshoot));
        initView();
        AnalyticsEventLog.pageEvent(this, "troubleshoot_qrcode_tone", "open");
    }

    @Override
    protected void initView() {
        super.initView();
        showCustomer();
    }

    public void doClick(View view) {
        Intent intent = new Intent();
        if (view.getId() == R.id.btn_yes) {
            // The click is logged before the next screen starts, so it is recorded even if that
            // screen fails to open.
            AnalyticsEventLog.clickEvent(this, "troubleshoot_qrcode_tone", "yes");
            intent.setClass(this, NoCameraInNetActivity.class);
        } else if (view.getId() == R.id.btn_no) {
            AnalyticsEventLog.clickEvent(this, "troubleshoot_qrcode_tone", "no");
            intent.setClass(this, TroubleshootQRCodeProblemActivity.class);
        } else {
            // Any other view returns before the intent is started.
            return;
        }
        startActivity(intent);
    }
}
