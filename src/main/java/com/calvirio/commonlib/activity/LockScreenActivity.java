/*
 * Compares the typed PIN with the saved one on OK. The caller reads the outcome in
 * onActivityResult, and leaving without a match yields no RESULT_OK.
 */
package com.calvirio.commonlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;

/**
 * Asks for the lock PIN saved under "lockPassword"; the right PIN finishes with RESULT_OK, a wrong
 * one shows the error and clears the field.
 */
public class LockScreenActivity extends BaseAppCompatActivity {

    EditText edt_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_lock_screen));
        edt_pin = (EditText) findViewById(R.id.edt_pin);
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            String pin = edt_pin.getText().toString();
            // An empty entry is always refused, whatever is stored.
            if (!pin.isEmpty() && pin.equals(SPUtils.getInstance().getString("lockPassword"))) {
                setResult(RESULT_OK);
                finish();
            } else {
                // The field is cleared after every miss, so the next attempt starts empty.
                edt_pin.setText("");
                ((TextView) findViewById(R.id.txt_error_msg)).setText(getString(R.string.tip_pin_wrong));
                findViewById(R.id.ll_error_msg).setVisibility(View.VISIBLE);
            }
        }
    }
}
