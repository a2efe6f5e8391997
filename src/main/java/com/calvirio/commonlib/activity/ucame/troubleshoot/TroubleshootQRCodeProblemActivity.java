/*
 * Final troubleshooting screen for QR-code problems. It sets its title, logs the page opening, and
 * offers a back icon and a scan-again button, logging each tap under troubleshoot_end_page.
 */
package com.calvirio.commonlib.activity.ucame.troubleshoot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.AddCameraScanQRActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class TroubleshootQRCodeProblemActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot_qrcode_problem);
        setTitle(getString(R.string.add_camera_troubleshoot));
        initView();
        AnalyticsEventLog.pageEvent(this,"troubleshoot_end_page","open");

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

        // Back logs the tap and then finishes, which returns to the previous screen.
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(TroubleshootQRCodeProblemActivity.this,"troubleshoot_end_page","back");

                finish();
            }
        });
        showCustomer();
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_scan_qrcode_again) {
            AnalyticsEventLog.clickEvent(this,"troubleshoot_end_page","scan QR code Again");

            // A fresh intent is used, so no extras from this screen reach the scanner, and this
            // screen stays on the back stack.
            Intent intent = new Intent();
            intent.setClass(this, AddCameraScanQRActivity.class);
            startActivity(intent);
        }
    }
}
