/*
 * Requests a code as soon as the screen is built, sending the empty validKey the first time. Each
 * successful answer replaces validKey, so every resend and the final check carry the latest key.
 * checkCode only requires a non-empty field before asking the server. On success it forwards the
 * incoming intent, extended with the code and key, to the password step. Known error codes appear
 * in an inline error bar, and any other code leaves the screen as it is.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.regex.Pattern;

/**
 * Registration step two: mails a verification code to the e-mail from RegisterActivity, checks the
 * code the user types and hands e-mail, region, code and validKey on to RegisterSetPasswordActivity.
 */
public class RegisterSubmitActivity extends BaseAppCompatActivity {
    /**
     * Code type of a new account in Code/ and Code/Check.
     */
    private static final int CODE_TYPE_REGISTER = 1;

    /**
     * Used by validateEmailAddress: a local part of letters, digits and ._%+-, then @, then a
     * domain containing a dot and ending in at least two letters.
     */
    private static Pattern emailPattern = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    EditText edt_code;
    private String email;
    /**
     * The key the server gave with the last code; empty until the first code is sent.
     */
    private String validKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_submit);
        initView();
        // The first send passes false, so only later resends show the "code sent" toast.
        sendCode(false);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_register_submit));
        email = getIntent().getStringExtra("email");
        edt_code = findViewById(R.id.edt_code);
        TextView txt_email = findViewById(R.id.txt_email);
        txt_email.setText(getString(R.string.register_submit_content, email));
    }

    public static boolean validateEmailAddress(String email) {
        if (email == null) {
            return false;
        }
        return emailPattern.matcher(email.trim()).matches();
    }

    private void sendCode(final boolean again) {
        // The e-mail and key are URI-encoded before they are formatted into the request, so
        // characters such as + or @ in the address reach the server intact.
        new ActivityApiRequestUtil(this).getByPublic(String.format(TenvisApiUri.GET_CODE, CODE_TYPE_REGISTER, Uri.encode(email), Uri.encode(validKey)), new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == 0) {
                    // Each successful send overwrites the key, so a later check always pairs the
                    // typed code with the key from the most recent send.
                    validKey = result.getData();
                    if (again) {
                        TwsToast.showToast(RegisterSubmitActivity.this, getString(R.string.tip_code_sent));
                    }
                } else if (result.getCode() == 400) {
                    // Code 400 is shown as an address format error; any other non-zero code shows
                    // nothing.
                    showErrorMsg(getString(R.string.tip_email_account_format_err));
                }
            }
        });
    }

    private void checkCode() {
        final String code = edt_code.getText().toString().trim();
        if (code.isEmpty()) {
            showErrorMsg(getString(R.string.tip_code_required));
            return;
        }
        // Clears an earlier error before the request so that a stale message does not stay up
        // while the new check runs.
        hideErrorMsg();
        new ActivityApiRequestUtil(this).getByPublic(String.format(TenvisApiUri.CHECK_CODE, CODE_TYPE_REGISTER, Uri.encode(email), Uri.encode(validKey), Uri.encode(code)), new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == 0) {
                    // The intent keeps "email" and "region" from RegisterActivity.
                    Intent intent = getIntent();
                    // The trimmed code and the key it was checked against travel together, so the
                    // next screen receives exactly the pair the server just accepted.
                    intent.putExtra("code", code);
                    intent.putExtra("validKey", validKey);
                    intent.setClass(RegisterSubmitActivity.this, RegisterSetPasswordActivity.class);
                    startActivity(intent);
                } else if (result.getCode() == 600) {
                    // Codes 600 and 601 tell an expired code apart from a wrong one; other
                    // non-zero codes leave the screen unchanged.
                    showErrorMsg(getString(R.string.tip_expired_code));
                } else if (result.getCode() == 601) {
                    showErrorMsg(getString(R.string.tip_invalid_code));
                }
            }
        });
    }

    private void showErrorMsg(String msg) {
        TextView txt_error_msg = findViewById(R.id.txt_error_msg);
        txt_error_msg.setText(msg);
        LinearLayout ll_error_msg = findViewById(R.id.ll_error_msg);
        ll_error_msg.setVisibility(View.VISIBLE);
    }

    private void hideErrorMsg() {
        LinearLayout ll_error_msg = findViewById(R.id.ll_error_msg);
        ll_error_msg.setVisibility(View.INVISIBLE);
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            checkCode();
        } else if (v.getId() == R.id.txt_resend) {
            // Passes true so that a successful resend confirms itself with a toast.
            sendCode(true);
        } else if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
