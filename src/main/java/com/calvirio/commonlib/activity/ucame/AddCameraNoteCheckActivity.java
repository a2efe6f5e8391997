/*
 * Shows the note for users who answered that the camera is not plugged in; it logs "open" when its
 * views are set up and "leave" when the button closes it, returning to the previous screen.
 */
package com.calvirio.commonlib.activity.ucame;

import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class AddCameraNoteCheckActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_note_check);
        initView();
    }

    @Override
    protected void initView() {
        AnalyticsEventLog.pageEvent(this,"plugin_the_camera_note","open");
        super.initView();
        setTitle(getString(R.string.title_plugin_camera));
        showCustomer();
    }

    /**
     * Only the btn_do id is handled; other clicks routed here do nothing.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_do) {
            AnalyticsEventLog.pageEvent(this,"plugin_the_camera_note","leave");
            finish();
        }
    }
}
