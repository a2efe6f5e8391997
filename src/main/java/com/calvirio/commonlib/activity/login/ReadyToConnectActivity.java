/*
 * Intermediate screen of the reconnect flow. Its back icon logs a click event and finishes, and
 * its single action button logs a click event and opens ResetCameraStepOneActivity.
 */
package com.calvirio.commonlib.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class ReadyToConnectActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reconnect_ready);
        initView();
        AnalyticsEventLog.pageEvent(this,"getreadytoreconnect","openpage");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString( R.string.title_reconnet_the_camera));
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(ReadyToConnectActivity.this,"getreadytoreconnect","back");

                finish();
            }
        });
        showCustomer();
    }

    public void doClick(View v) {
        // Only btn_do is handled; this activity stays on the back stack beneath the reset screen.
        if (v.getId() == R.id.btn_do)
         {
             AnalyticsEventLog.clickEvent(ReadyToConnectActivity.this,"getreadytoreconnect","readytoreset");
             Intent intent = new Intent();
             intent.setClass(ReadyToConnectActivity.this, ResetCameraStepOneActivity.class);
             startActivity(intent);
        }

    }


}
