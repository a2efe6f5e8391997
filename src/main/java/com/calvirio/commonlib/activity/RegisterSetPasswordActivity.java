/*
 * Collects and confirms the new account's password, then posts the registration with the email,
 * verification code, region and validKey that arrived as intent extras. Submission comes from the
 * register button or an Enter key press; both check the format with checkPassword before registe
 * compares the two fields and sends the request. When a successful reply carries a token, the
 * account is saved locally and getCameras retries the cloud sync before opening MainActivity.
 * Without a token the user is sent back to LoginActivity.
 */
package com.calvirio.commonlib.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tutk.IOTC.L;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册设置密码
 */
public class RegisterSetPasswordActivity extends BaseAppCompatActivity {
    EditText edt_pwd;
    EditText edt_confirm_pwd;
    /**
     * Track whether each field currently shows plain text; doClick flips each flag together with
     * its eye icon and the field's input type.
     */
    boolean isShowPwd = false;
    boolean isShowConfirmPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_password);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_set_pwd));
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        edt_confirm_pwd = (EditText) findViewById(R.id.edt_confirm_pwd);
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Either result of the per-keystroke check hides the error row, so a message shown
                // by a failed submit disappears as soon as the password is edited.
                if (checkPassword(s.toString())) {
                    hideErrorMsg();
                } else {
                    hideErrorMsg();
                }
            }

        @Override
        public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void doClick(View view) {

        if (view.getId() == R.id.btn_registe) {
            // The format check runs on the untrimmed text; the pattern rejects spaces, so the trim
            // applied when sending never changes a password that passed.
            if (checkPassword(edt_pwd.getText().toString()) == true) {
                registe(getIntent().getStringExtra("email"), edt_pwd.getText().toString().trim(), getIntent().getStringExtra("code"));
            } else {

                showErrorMsg(getString(R.string.tip_pwd_format_err));
            }
        } else if (view.getId() == R.id.btn_pwd_isshow) {
            ImageView btn_pwd_isshow = (ImageView) view;
            if (isShowPwd == false) {
                isShowPwd = true;
                btn_pwd_isshow.setImageResource(R.drawable.u_password_show);
                // Setting only the visible-password variation reveals the characters; the else
                // branch restores class text plus the password variation to mask them again.
                edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                isShowPwd = false;
                btn_pwd_isshow.setImageResource(R.drawable.u_password_hidden);
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.btn_confirm_pwd_isshow) {
            ImageView btn_confirm_pwd_isshow = (ImageView) view;
            if (isShowConfirmPwd == false) {
                isShowConfirmPwd = true;
                btn_confirm_pwd_isshow.setImageResource(R.drawable.u_password_show);
                edt_confirm_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                isShowConfirmPwd = false;
                btn_confirm_pwd_isshow.setImageResource(R.drawable.u_password_hidden);
                edt_confirm_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    /**
     * 密码规则：6-20位字母和数字，不能全为数字或全为字母
     */
    public static Pattern p1 = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");

    /**
     * 校验密码
     *
     * @param password 密码
     * @return true:匹配 false:不匹配
     */
    public static boolean checkPassword(String password) {
        // Null and empty input fail here before the pattern is consulted.
        if (password == null || "".equals(password)) {
            return false;
        }
        // matches() needs the whole string to fit: "abc123" passes, while "123456" (all digits),
        // "abcdef" (all letters) and "abc12" (five characters) fail.
        return p1.matcher(password).matches();
    }

    /**
     * The error views are looked up on each call; hideErrorMsg later sets the row INVISIBLE, which
     * keeps its space in the layout so the fields do not shift.
     */
    private void showErrorMsg(String msg) {
        TextView txt_error_msg = (TextView) findViewById(R.id.txt_error_msg);
        txt_error_msg.setText(msg);
        LinearLayout ll_error_msg = (LinearLayout) findViewById(R.id.ll_error_msg);
        ll_error_msg.setVisibility(View.VISIBLE);
    }

    private void hideErrorMsg() {
        LinearLayout ll_error_msg = (LinearLayout) findViewById(R.id.ll_error_msg);
        ll_error_msg.setVisibility(View.INVISIBLE);
    }

    private void registe(final String email, String pwd, String code) {
        // Both fields are compared after trimming; a mismatch shows the error and returns before
        // any request is built.
        if(!edt_confirm_pwd.getText().toString().trim().equals(edt_pwd.getText().toString().trim())) {
            showErrorMsg(getString(R.string.tips_password_match_error));
            return;
        }

        String region = getIntent().getStringExtra("region");
        final ActivityApiRequestUtil requestUtil = new ActivityApiRequestUtil(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Region", region);
            jsonObject.put("Email", email);
            jsonObject.put("Password", pwd);
            jsonObject.put("Code", code);
            jsonObject.put("CodeValidKey", getIntent().getStringExtra("validKey"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.service.example/api/UserAccount/";
        requestUtil.postByPublic(url, jsonObject, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel model) {
                int code = model.getCode();
                // Result codes: 0 is success, while 400, 600 and 601 map to the email-format,
                // expired-code and invalid-code messages; any other code leaves the screen
                // unchanged.
                if (code == 0) {
                    DatabaseManager db = new DatabaseManager(RegisterSetPasswordActivity.this);
                    // A token in the response data means the user is signed in: id, email,
                    // requestToken and token are saved, and camera sync starts when the success
                    // popup is confirmed or dismissed.
                    if (model.getJSONDataKeyStringValue("token") != null) {
                        db.saveAccount(model.getJSONDataKeyStringValue("id"), email, model.getJSONDataKeyStringValue("requestToken"), model.getJSONDataKeyStringValue("token"));
                        showLoadingProgress();

                        showPop(R.drawable.u_success, getString(R.string.tip_create_account_suuccess), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getCameras(5);
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                getCameras(5);
                            }
                        });
                    } else {
                        // Without a token nothing is saved, and confirming or dismissing the popup
                        // returns to LoginActivity.
                        showPop(R.drawable.u_success, getString(R.string.tip_create_account_suuccess), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                back2Activity(LoginActivity.class);
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                back2Activity(LoginActivity.class);
                            }
                        });
                    }
                } else if (code == 400) {
                    showErrorMsg(getString(R.string.tip_email_account_format_err));
                } else if (code == 600) {
                    showErrorMsg(getString(R.string.tip_expired_code));
                } else if (code == 601) {
                    showErrorMsg(getString(R.string.tip_invalid_code));
                }
            }
        });
    }

    private void getCameras(final int times) {
        // The count is checked before each request, so getCameras(5) makes up to six sync attempts
        // (times 5 down to 0). The call that receives -1 shows the network error toast and closes
        // the screen.
        if (times < 0) {
            TwsToast.showToast(RegisterSetPasswordActivity.this, getString(R.string.tip_network_error) + "," + getString(R.string.tip_try_again_later));
            finish();
            return;
        }

        final int newTimes = times-1;

        L.i("cloudcamera","register getDataFromCloud");
        SyncServerDataUtils.getDataFromCloud(this, true, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel model) {
                if (model.getCode() == 0) {
                    // Only a successful sync dismisses the progress shown at registration, then
                    // moves to MainActivity.
                    dismissLoadingProgress();
                    back2Activity(MainActivity.class);
                } else {
                    getCameras(newTimes);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of Enter submits, so a held key does not repeat the
        // registration; the event is still passed on to super below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (checkPassword(edt_pwd.getText().toString())) {
                registe(getIntent().getStringExtra("email"), edt_pwd.getText().toString().trim(), getIntent().getStringExtra("code"));
            } else {
                showErrorMsg(getString(R.string.tip_pwd_format_err));
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
