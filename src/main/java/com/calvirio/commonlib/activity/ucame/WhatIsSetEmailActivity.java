/*
 * Shows a static explanation screen titled with the what_is_email_title string; the finish button
 * closes it and returns to the previous screen.
 */
package com.calvirio.commonlib.activity.ucame;

import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

public class WhatIsSetEmailActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_is_email);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.what_is_email_title));
    }

    /**
     * Reacts only to btn_finish; every other view is ignored.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            finish();
        }
    }
}
