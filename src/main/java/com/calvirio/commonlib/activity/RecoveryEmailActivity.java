/*
 * Shows the recovery email saved under the SPUtils key "SET_EMAIL_CONTENT" once TwsDataValue
 * reports it verified, and otherwise hands off to SetRecoveryEmailActivity.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.verification.SetRecoveryEmailActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.bean.TwsDataValue;

/**
 * 恢复邮箱设置
 */
public class RecoveryEmailActivity extends BaseAppCompatActivity{
    TextView txt_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_email);

        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.recovery_email_title));
        txt_email = (TextView) findViewById(R.id.txt_email);
        if(TwsDataValue.isVerifiedEmail()){
            txt_email.setText(SPUtils.getInstance().getString("SET_EMAIL_CONTENT"));
        }else{
            // An unverified email leaves nothing to show, so the setter is opened and this screen
            // is finished, which keeps it off the back stack.
            startActivity(new Intent(RecoveryEmailActivity.this, SetRecoveryEmailActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * btn_ok only closes the screen; btn_update opens the setter and, like the unverified path,
     * finishes this one so going back does not return to the old address.
     */
    public void doClick(View view) {
        if(view.getId()==R.id.btn_ok){
            finish();
        }else if (view.getId()==R.id.btn_update){
            startActivity(new Intent(RecoveryEmailActivity.this, SetRecoveryEmailActivity.class));
            finish();
        }
    }
}
