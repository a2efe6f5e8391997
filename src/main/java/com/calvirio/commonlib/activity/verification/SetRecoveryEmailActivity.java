/*
 * Runs in two steps: send code checks the address locally and posts setDisclaimEmail, and continue
 * posts the typed code with setDisclaimEmailValidByCode. Both go through requestGateway, which
 * wraps the GraphQL query and its variables in one body and posts them with the auth token stored
 * in preferences. requestGateway hides the loading dialog before passing the reply on. Result code
 * 0 means success. Any other code is turned into a message in the error row by showCodeError.
 */
package com.calvirio.commonlib.activity.verification;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.extension.JsonUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.calvirio.commonlib.viewmodel.VerifyEmailModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the wallet account's recovery e-mail through the gateway: setDisclaimEmail mails a code to
 * the address, setDisclaimEmailValidByCode checks it. A verified address is kept under
 * "SET_EMAIL_CONTENT". Opened with "is_add_camera" it ends on the main screen.
 */
public class SetRecoveryEmailActivity extends BaseAppCompatActivity {

    EditText edt_email;
    EditText edt_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_recovery_email);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.set_recovery_email_title));
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_code = (EditText) findViewById(R.id.edt_code);
    }

    /**
     * Makes the error row visible. A successful send hides it as INVISIBLE, so the row keeps its
     * space in the layout.
     */
    private void showErrorMsg(String msg) {
        ((TextView) findViewById(R.id.txt_error_msg)).setText(msg);
        findViewById(R.id.ll_error_msg).setVisibility(View.VISIBLE);
    }

    private void requestGateway(String query, JSONObject variables, final TenvisApiHttpUtil.ResponseHandler handler) {
        JSONObject body = new JSONObject();
        try {
            // "did" is added only when an account is stored.
            if (new DatabaseManager(this).getAccount() != null) {
                variables.put("did", new DatabaseManager(this).getAccount().getDid());
            }
            body.put("query", query);
            body.put("variables", variables);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingProgress();
        new TenvisApiHttpUtil().postByAuth(TenvisApiUri.WEB_UCAM_GATE_WAY, SPUtils.getInstance().getString("IOPAY_TOKEN"), body, 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // Dismissed before the caller's handler runs, so that handler's toast or error
                // message shows with no dialog over it.
                dismissLoadingProgress();
                handler.onResponse(result);
            }
        });
    }

    private void showCodeError(int code) {
        // Codes 601, 600 and 400 each get their own message. 10000 shows nothing. Any other code,
        // 0 included, shows the data format error.
        if (code == 601) {
            showErrorMsg(getString(R.string.tip_code_err));
        } else if (code == 600) {
            showErrorMsg(getString(R.string.tip_code_expired));
        } else if (code == 400) {
            showErrorMsg(getString(R.string.tip_email_format_err));
        } else if (code != 10000) {
            showErrorMsg(getString(R.string.tip_data_format_error));
        }
    }

    private void sendCode(final String email) {
        JSONObject variables = new JSONObject();
        try {
            variables.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGateway("mutation setDisclaimEmail($did:String!, $email:String!) {  setDisclaimEmail(did:$did, email:$email) {    email    verified  }}", variables, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // On success the error row is hidden and the toast names the address the code was
                // sent to.
                if (result.getCode() == 0) {
                    findViewById(R.id.ll_error_msg).setVisibility(View.INVISIBLE);
                    TwsToast.showToast(SetRecoveryEmailActivity.this, getString(R.string.tip_code_sent, email));
                } else {
                    showCodeError(result.getCode());
                }
            }
        });
    }

    private void checkCode(String code) {
        JSONObject variables = new JSONObject();
        try {
            variables.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGateway("mutation setDisclaimEmailValidByCode($did:String!, $code:String!) {  setDisclaimEmailValidByCode(did:$did, code:$code) {    email    verified  }}", variables, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // Parsed only when the code is 0 and the data isn't empty; otherwise the model
                // stays null and the error path runs.
                VerifyEmailModel model = result.getCode() == 0 && !TextUtils.isEmpty(result.getData())
                        ? JsonUtil.parseObject(result.getData(), VerifyEmailModel.class) : null;
                // If code 0 comes with verified false, it reaches showCodeError(0), which shows
                // the data format error because 0 is not 10000.
                if (model != null && model.getSetDisclaimEmailValidByCode() != null && model.getSetDisclaimEmailValidByCode().isVerified()) {
                    // Stores the e-mail returned in the reply, not the address typed into the
                    // field.
                    SPUtils.getInstance().put("SET_EMAIL_CONTENT", model.getSetDisclaimEmailValidByCode().getEmail());
                    TwsToast.showToast(SetRecoveryEmailActivity.this, getString(R.string.tips_recovery_email_set));
                    // The extra defaults to false, so a screen opened without it just finishes.
                    if (getIntent().getBooleanExtra("is_add_camera", false)) {
                        back2Activity(MainActivity.class);
                    } else {
                        finish();
                    }
                } else {
                    showCodeError(result.getCode());
                }
            }
        });
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_send_code) {
            String email = edt_email.getText().toString().trim();
            // Checked with the platform's pattern, so a malformed address never reaches the
            // server.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showErrorMsg(getString(R.string.tip_email_format_err));
                return;
            }
            sendCode(email);
        } else if (v.getId() == R.id.btn_continue) {
            String code = edt_code.getText().toString().trim();
            // An empty code is rejected locally with the same message as a wrong code.
            if (code.isEmpty()) {
                showErrorMsg(getString(R.string.tip_code_err));
                return;
            }
            checkCode(code);
        }
    }
}
