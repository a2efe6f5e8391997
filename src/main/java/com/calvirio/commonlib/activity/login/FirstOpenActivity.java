/*
 * Welcome screen with two buttons, each of which logs a click event first. Get started opens
 * ChooseUserTypeActivity, and the no-devices button opens a web page in WebBrowserActivity,
 * passing the address in its "url" extra.
 */
package com.calvirio.commonlib.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class FirstOpenActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_open);
        initView();
        AnalyticsEventLog.pageEvent(this,"welcometoUcam","openpage");

    }

    @Override
    protected void initView() {
        super.initView();

    }

    public void doClick(View v) {


         // This activity is never finished, so backing out of either screen returns here.
         if (v.getId() == R.id.btn_get_start) {
             AnalyticsEventLog.clickEvent(FirstOpenActivity.this,"welcometoUcam","getstarted");
            Intent intent=new Intent(this, ChooseUserTypeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_no_devices) {
             AnalyticsEventLog.clickEvent(FirstOpenActivity.this,"welcometoUcam","nodevices");
             Intent intent = new Intent();
             intent.setClass(FirstOpenActivity.this, WebBrowserActivity.class);
             intent.putExtra("url","https://camera-app.example/");
             startActivity(intent);
        }

    }

}
