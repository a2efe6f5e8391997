/*
 * Shows a static email-login help page and sets its title in initView; the OK button, routed
 * through doClick, closes it.
 */
package com.calvirio.commonlib.activity.ucame;

import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

public class UcamEmailLoginHelpActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucam_email_help);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        super.setTitle(getString(R.string.title_ucam_email_login_help));

    }

    public void doClick(View v) {
        // Clicks on any other view id are ignored.
        if (v.getId() == R.id.btnOK) {
            this.finish();
        }
    }

}
