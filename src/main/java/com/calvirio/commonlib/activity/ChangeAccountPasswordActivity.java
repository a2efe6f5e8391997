/*
 * Lets a signed-in user change the account password. doClick checks the current and new password
 * fields, and send posts both to the server through ActivityApiRequestUtil. On success the
 * response callback clears the local session and opens the login screen; if the server rejects the
 * current password, the callback flags that field instead. The isPwdError and isNewPwdError flags
 * link the error banner to the text watchers, so editing the field that caused the error hides the
 * banner again. onResume and onActivityResult both return to MainActivity when no user is signed
 * in.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.AccountViewModel;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAccountPasswordActivity  extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏中字体的颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_change_account_password);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored account is checked on every resume, not only on create, so coming back to
        // this screen after the account was removed sends the user to MainActivity.
        DatabaseManager dbManager = new DatabaseManager(this);
        AccountViewModel mAccount = dbManager.getAccount();
        if (mAccount == null) {
            back2Activity(MainActivity.class);
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Current-password and new-password fields, bound in initView, which onCreate calls after
     * setContentView; they are null before that.
     */
    EditText edt_pwd;
    EditText edt_new_pwd;

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_change_password));
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);

        // Each watcher hides the banner only when its own field caused the error. hideErrorMsg
        // clears both flags, so after one edit, later edits in either field do nothing until a new
        // error sets a flag again.
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(isPwdError)
                    hideErrorMsg();
            }
        });
        edt_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(isNewPwdError)
                    hideErrorMsg();
            }
        });
    }

    /**
     * Drops the session after a successful change: the token, the stored account and the in-memory
     * camera list are cleared, then the camera list is refreshed so it reflects the empty list.
     */
    private void clearData()
    {
        //Token清空
        WebBrowserActivity.clearToken();
        //清空用户登录信息和摄像机信息
        DatabaseManager db = new DatabaseManager(this);
        db.removeAccount();
        TwsDataValue.setCameraListNull();
        SyncServerDataUtils.refreshCameraFragmentItems();
    }

    /**
     * Set when validation or the server blames that field, read by the text watchers, and reset
     * only in hideErrorMsg.
     */
    boolean isPwdError;
    boolean isNewPwdError;

    /**
     * Looks up the banner views on each call instead of caching them; the banner is shown with
     * VISIBLE and hidden with INVISIBLE, so its space in the layout is kept either way.
     */
    private void showErrorMsg(String msg){
        TextView txt_error = (TextView)findViewById(R.id.txt_error_msg);
        txt_error.setText(msg);
        LinearLayout ll_error = (LinearLayout)findViewById(R.id.ll_error_msg);
        ll_error.setVisibility(View.VISIBLE);
    }

    private void hideErrorMsg(){
        isPwdError = false;
        isNewPwdError = false;
        LinearLayout ll_error = (LinearLayout)findViewById(R.id.ll_error_msg);
        ll_error.setVisibility(View.INVISIBLE);
    }




    /**
     * The body carries the Editable contents of both fields under OldPwd and NewPwd. The
     * JSONException catch only logs, so the request is still posted with whatever keys were set.
     */
    private void send(){
        ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil(this);
        String url = "https://api-ucam.iotex.io/api/UserPassword/Change";
        JSONObject data = new JSONObject();
        try {
            data.put("OldPwd", edt_pwd.getText());
            data.put("NewPwd", edt_new_pwd.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activityApiRequestUtil.postByUser(url, data, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel textModel) {
                // Code 0 means success and 203 means the current password was wrong; any other
                // code is ignored without a message to the user.
                if(textModel.getCode() == 0){

                    clearData();
                    TwsToast.showToast(ChangeAccountPasswordActivity.this,getString(R.string.tips_change_pwd_success));
                    // Request code 1 is the case handled in onActivityResult.
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and
                    // finishes the activities above it.
                    startActivityForResult(new Intent( ChangeAccountPasswordActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1);
                }
                else if(textModel.getCode() == 203){
                    isPwdError = true;
                    showErrorMsg(getString(R.string.tip_old_pwd_err));
                    return;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            //退出登录后的页面跳转动作
            case 1:
                // If the user leaves the login screen without signing in, go back to MainActivity;
                // any other result keeps this screen open.
                if(resultCode==LoginActivity.RESULT_NO_LOGIN)
                    back2Activity(MainActivity.class);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Toggled by the eye buttons; each starts false, which matches a masked field.
     */
    private boolean isShowPwd;      //是否显示密码
    private boolean isShowNewPwd;      //是否显示密码
    public void doClick(View v) {
        if(v.getId() == R.id.btn_continue){

            // Checks run in order and stop at the first failure: empty current password, current
            // password failing RegisterSetPasswordActivity.checkPassword, then an empty or
            // malformed new password. send runs only when all of them pass.
            if (edt_pwd.getText().toString().isEmpty()) {
                isPwdError = true;
                showErrorMsg(getString(R.string.tip_enter_current_pwd));
                return;
            }else if (!RegisterSetPasswordActivity.checkPassword(edt_pwd.getText().toString())) {
                isPwdError = true;
                showErrorMsg(getString(R.string.tip_pwd_format_err));
                return;
            }

            if (edt_new_pwd.getText().toString().isEmpty() || !RegisterSetPasswordActivity.checkPassword(edt_new_pwd.getText().toString())) {
                isNewPwdError = true;
                showErrorMsg(getString(R.string.tip_new_pwd_format_err));
                return;
            }


            send();
        }else if(v.getId() == R.id.btn_back){
            finish();
        }else if(v.getId() == R.id.btn_continue){}


        else if(v.getId() == R.id.btn_pwd_isshow){
            // Switches between visible and masked text. The masked type combines TYPE_CLASS_TEXT
            // with TYPE_TEXT_VARIATION_PASSWORD, while the visible type sets only the variation
            // flag.
            ImageView btn_pwd_isshow = (ImageView)v;
            if(!isShowPwd) {
                isShowPwd = true;
                btn_pwd_isshow.setImageResource(R.drawable.u_password_show);
                edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                isShowPwd = false;
                btn_pwd_isshow.setImageResource(R.drawable.u_password_hidden);
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
        }
        else if(v.getId() == R.id.btn_new_pwd_isshow){
            // Same toggle for the new-password field, tracked by isShowNewPwd.
            ImageView btn_pwd_isshow = (ImageView)v;
            if(!isShowNewPwd) {
                isShowNewPwd = true;
                btn_pwd_isshow.setImageResource(R.drawable.u_password_show);
                edt_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                isShowNewPwd = false;
                btn_pwd_isshow.setImageResource(R.drawable.u_password_hidden);
                edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
        }
    }
}
