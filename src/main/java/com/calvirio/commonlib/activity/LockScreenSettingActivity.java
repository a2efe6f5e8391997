/*
 * The switch starts from IS_OPEN_LOCK_PIN, and its listener compares the new state with the stored
 * one. Turning on only reveals the PIN form; Save then writes both keys. Turning off starts
 * LockScreenActivity for a result, and the keys are cleared only on RESULT_OK. A cancelled check
 * sets the switch back on, which re-enters the listener and falls into the branch that hides the
 * form.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;

/**
 * Turns the PIN lock on (a 4-digit PIN typed twice, saved under "lockPassword" with
 * "IS_OPEN_LOCK_PIN") and off, which first asks for the PIN on LockScreenActivity.
 */
public class LockScreenSettingActivity extends BaseAppCompatActivity {

    /**
     * Request code that onActivityResult uses to recognise the PIN check.
     */
    private static final int REQUEST_CHECK_PIN = 1;

    Switch switch_lock_pin;
    View ll_set_pin;
    EditText edt_pin;
    EditText edt_pin_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_setting);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_lock_screen));
        ll_set_pin = findViewById(R.id.ll_set_pin);
        edt_pin = (EditText) findViewById(R.id.edt_pin);
        edt_pin_confirm = (EditText) findViewById(R.id.edt_pin_confirm);
        switch_lock_pin = (Switch) findViewById(R.id.switch_lock_pin);
        // Set before the listener is attached, so the initial state does not trigger it.
        switch_lock_pin.setChecked(isLockOn());
        switch_lock_pin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored state decides, not the switch alone. For example, with the lock off,
                // switching on shows the form; with the lock on, switching off asks for the PIN.
                if (isChecked && !isLockOn()) {
                    ll_set_pin.setVisibility(View.VISIBLE);
                } else if (!isChecked && isLockOn()) {
                    startActivityForResult(new Intent(LockScreenSettingActivity.this, LockScreenActivity.class), REQUEST_CHECK_PIN);
                } else {
                    ll_set_pin.setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean isLockOn() {
        return SPUtils.getInstance().getBoolean("IS_OPEN_LOCK_PIN");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_PIN) {
            if (resultCode == RESULT_OK) {
                // The flag is set false and the PIN removed in the same step, so the two change
                // together.
                SPUtils.getInstance().put("IS_OPEN_LOCK_PIN", false);
                SPUtils.getInstance().remove("lockPassword");
                TwsToast.showToast(this, getString(R.string.tips_pin_off));
            } else {
                switch_lock_pin.setChecked(true);
            }
        }
    }

    private void showErrorMsg(String msg) {
        ((TextView) findViewById(R.id.txt_error_msg)).setText(msg);
        findViewById(R.id.ll_error_msg).setVisibility(View.VISIBLE);
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_save) {
            String pin = edt_pin.getText().toString();
            // Requires exactly four ASCII digits: "123" and "12a4" both fail, because matches
            // tests the whole string.
            if (!pin.matches("\\d{4}")) {
                showErrorMsg(getString(R.string.tip_pin_rule));
                return;
            }
            if (!pin.equals(edt_pin_confirm.getText().toString())) {
                showErrorMsg(getString(R.string.tip_pin_not_match));
                return;
            }
            // The PIN and flag are saved only after both checks pass. Leaving without Save keeps
            // the lock off even though the switch was turned on.
            SPUtils.getInstance().put("lockPassword", pin);
            SPUtils.getInstance().put("IS_OPEN_LOCK_PIN", true);
            TwsToast.showToast(this, getString(R.string.tips_pin_set));
            finish();
        }
    }
}
