/*
 * Edits the account's first and last name. initView fills both fields from the stored account, and
 * the continue button posts them to the server. On success, the callback writes the new names to
 * the local database, keeps the other account fields, and closes the screen.
 */
package com.calvirio.commonlib.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.AccountViewModel;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNameActivity  extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏中字体的颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_edit_name);
        initView();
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

    /**
     * edt_lastname is bound only when an account is stored. Without one, initView returns early
     * and the field stays null.
     */
    EditText edt_fistname;
    EditText edt_lastname;

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_edit_name));
        edt_fistname = (EditText) findViewById(R.id.edt_fistname);

        DatabaseManager dbManager = new DatabaseManager(this);
        AccountViewModel mAccount = dbManager.getAccount();
        if (mAccount == null)
            return;

        String fistName = dbManager.getAccount().getFirstName();
        edt_fistname.setText(fistName);

        edt_lastname = (EditText) findViewById(R.id.edt_lastname);
        String lastName = dbManager.getAccount().getLastName();
        edt_lastname.setText(lastName);
    }


    private void send(){
        ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil(this);
        String url = "https://api-ucam.iotex.io/api/UserInfo/Edit";
        JSONObject data = new JSONObject();
        try {
            // Puts the Editable contents of both fields. A JSONException is only logged, and the
            // request is posted anyway.
            data.put("FirstName", edt_fistname.getText());
            data.put("LastName", edt_lastname.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activityApiRequestUtil.postByUser(url, data, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel textModel) {
                // Only code 0 is handled; any other code gives the user no feedback.
                if(textModel.getCode() == 0){
                    //数据库保存设置

                    DatabaseManager dbManager = new DatabaseManager(EditNameActivity.this);
                    AccountViewModel mAccount = dbManager.getAccount();
                    if(mAccount== null)return;
                    // updateAccount takes every field, so sex, phone number, head picture and
                    // region are copied from the stored account while only the names change.
                    dbManager.updateAccount(mAccount.sex, edt_fistname.getText().toString(), edt_lastname.getText().toString(), mAccount.getPhoneNumer(), mAccount.headPic,mAccount.getRegion());


                    finish();
                    TwsToast.showToast(EditNameActivity.this,getString(R.string.tips_edit_name_success));
                }
            }
        });

    }



    public void doClick(View v) {
        // No input is checked here; any text, including an empty name, is sent.
        if(v.getId() == R.id.btn_continue){
            send();
        }
    }
}
