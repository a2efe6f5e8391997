/*
 * Screen shown after an SD card format fails: it reads the camera uid from the intent that
 * launched it, and a button click reuses that same intent to reopen either the format screen or
 * the SD card settings screen, carrying the uid along.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.FormatSDCardActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

public class SDCardFormatFailActivity extends BaseAppCompatActivity {
    String dev_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sd_card_format_fail);

        Bundle bundle = this.getIntent().getExtras();
        // The launching intent must carry extras; if the camera_uid key is absent, dev_uid is
        // null.
        dev_uid = bundle.getString("camera_uid");

        initView();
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
    }

    /**
     * Clicks from views other than the two buttons do nothing.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.btn_try_again) {
            // Reusing the launching intent passes along every extra it already held; only the
            // target class and camera_uid are reset.
            Intent intent = getIntent();
            intent.putExtra("camera_uid", dev_uid);
            intent.setClass(this, FormatSDCardActivity.class);
            // This screen is not finished, so it stays on the back stack below the new one.
            startActivity(intent);
        } else if (view.getId() == R.id.btn_back) {
            Intent intent = getIntent();
            intent.putExtra("camera_uid", dev_uid);
            intent.setClass(this, SdCardSettingActivity.class);
            startActivity(intent);
        }
    }
}
