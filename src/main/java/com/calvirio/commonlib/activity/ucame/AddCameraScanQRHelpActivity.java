/*
 * Shows help for the QR code step under the same title as AddCameraScanQRActivity; "Try again"
 * only finishes this screen, returning to the previous one in the back stack.
 */
package com.calvirio.commonlib.activity.ucame;

import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

public class AddCameraScanQRHelpActivity extends BaseAppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_scan_qr_help);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        super.setTitle(getString(R.string.title_add_camera_QR_code));
        showCustomer();
    }

    /**
     * Only the btn_try_again id is handled, and it just closes this screen.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_try_again) {
            finish();
        }
    }
}
