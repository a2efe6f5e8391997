/*
 * Sends each of four buttons to its own sign-in or registration screen. A click from any other
 * view starts nothing. None of the branches finishes this screen, so going back from the chosen
 * screen returns here.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

/**
 * Sign-in chooser: a new wallet account, a wallet by its private key, the e-mail login or a new
 * e-mail account.
 */
public class LandingActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_landing));
    }

    public void doClick(View v) {
        // All four buttons share one bare intent; only the target class differs between them.
        Intent intent = new Intent();
        if (v.getId() == R.id.btn_create_wallet) {
            intent.setClass(this, OneClickRegistrationActivity.class);
        } else if (v.getId() == R.id.btn_import_wallet) {
            intent.setClass(this, LoginByExistWalletActivity.class);
        } else if (v.getId() == R.id.btn_email_login) {
            intent.setClass(this, LoginActivity.class);
        } else if (v.getId() == R.id.btn_email_register) {
            intent.setClass(this, RegisterActivity.class);
        } else {
            // Returning here keeps an intent with no target from being started.
            return;
        }
        startActivity(intent);
    }
}
