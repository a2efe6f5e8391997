/*
 * Checks the e-mail and password, then asks the server for a token. On success it wipes the old
 * session, stores the new account and syncs the camera list before opening the main screen.
 * Leaving by the back key or the toolbar icon sets RESULT_NO_LOGIN when no account is stored, so a
 * caller waiting for a result can tell that no login happened. Each server result code maps to a
 * toast. Only the success path keeps the loading dialog up, through the camera sync.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tutk.IOTC.L;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ClientCodeStatus;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

/**
 * E-mail account login. Started with no extras by the base's login dialog, the web page's
 * tws://login, the password change (for result 1), the registration and the profile.
 */
public class LoginActivity extends BaseAppCompatActivity {
    /**
     * Result for a caller that started this screen for result: left with no account stored.
     */
    public static final int RESULT_NO_LOGIN = -99999;

    EditText edt_email;
    EditText edt_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.login_title));
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catches the hardware back key so that it runs the same account check as the toolbar
        // icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // When an account is stored, no result is set, so the caller gets the default result.
        if (new DatabaseManager(this).getAccount() == null) {
            setResult(RESULT_NO_LOGIN);
        }
        finish();
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_login) {
            // The e-mail is trimmed, but the password is passed exactly as typed, so leading or
            // trailing spaces count.
            login(edt_email.getText().toString().trim(), edt_pwd.getText().toString());
        } else if (view.getId() == R.id.txt_register) {
            Intent intent = new Intent();
            intent.setClass(this, RegisterActivity.class);
            startActivity(intent);
        }
    }

    private void login(final String email, String pwd) {
        if (email.isEmpty()) {
            TwsToast.showToast(this, getString(R.string.login_tip_input_email));
            return;
        }
        if (pwd.isEmpty()) {
            TwsToast.showToast(this, getString(R.string.login_tip_input_pwd));
            return;
        }
        showLoadingProgress(getString(R.string.login_loading), false);
        TenvisApiHttpUtil httpUtil = new TenvisApiHttpUtil();
        setHttpUtil(httpUtil);
        httpUtil.getToken(email, pwd, 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                int code = result.getCode();
                if (code == ClientCodeStatus.OK) {
                    // Clears the previous token, the stored account and the cached camera list
                    // before the new account is saved, so nothing from an earlier login is left
                    // behind.
                    clearData();
                    String account = result.getJSONDataKeyStringValue("email");
                    DatabaseManager manager = new DatabaseManager(LoginActivity.this);
                    // data {id, email, requestToken, token}: requestToken is the Bearer auth,
                    // token the refresh token.
                    manager.saveAccount(result.getJSONDataKeyStringValue("id"), TextUtils.isEmpty(account) ? email : account,
                            result.getJSONDataKeyStringValue("requestToken"), result.getJSONDataKeyStringValue("token"));
                    // The loading dialog stays up; getCameras dismisses it when the sync ends
                    // either way.
                    getCameras(5);
                } else if (code == ClientCodeStatus.EmailOrPasswordError) {
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginActivity.this, getString(R.string.login_tip_pwd_err));
                } else if (code == ClientCodeStatus.EmailNotExist) {
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginActivity.this, getString(R.string.login_tip_email_not_exist));
                } else if (code == ClientCodeStatus.NetWorkError || code == ClientCodeStatus.RequestTimeOut) {
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginActivity.this, getString(R.string.tip_network_error) + "," + getString(R.string.tip_try_again_later));
                } else if (code == ClientCodeStatus.ClientCancle) {
                    // A cancelled request shows nothing and leaves the loading dialog as it is.
                    L.i("Login", "cancle");
                } else {
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginActivity.this, getString(R.string.tip_data_format_error));
                }
            }
        });
    }

    private void clearData() {
        WebBrowserActivity.clearToken();
        new DatabaseManager(this).removeAccount();
        TwsDataValue.setCameraListNull();
    }

    /**
     * Syncs the account's cameras, retrying up to five more times, then goes back to the main
     * screen.
     */
    private void getCameras(int retry) {
        // Starting from 5, calls run with 5, 4, 3, 2, 1 and 0, and one more failure reaches -1.
        // That makes six sync attempts before the network error toast.
        if (retry < 0) {
            dismissLoadingProgress();
            TwsToast.showToast(this, getString(R.string.tip_network_error) + "," + getString(R.string.tip_try_again_later));
            return;
        }
        // Computed outside the callback because the anonymous handler can only use final locals.
        final int newTimes = retry - 1;
        SyncServerDataUtils.getDataFromCloud(this, true, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == ClientCodeStatus.OK) {
                    dismissLoadingProgress();
                    back2Activity(MainActivity.class);
                    // finish after back2Activity makes sure this screen is gone whichever way
                    // back2Activity handles the stack.
                    finish();
                } else {
                    getCameras(newTimes);
                }
            }
        });
    }
}
