/*
 * Edits the account phone number. initView shows the stored number, and doClick rejects input of
 * 50 or more characters or otherwise posts the number to the server. On success, the callback
 * saves the number locally with the other account fields unchanged and closes the screen.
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

public class EditPhoneNumberActivity  extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏中字体的颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_edit_phone_number);
        initView();
    }

    EditText edt_phoneNumber;
    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_phonenumber));
        // The field is bound before the account check, so it exists even when no account is
        // stored; only the prefill is skipped.
        edt_phoneNumber = (EditText)findViewById(R.id.edt_phoneNumber);

        DatabaseManager dbManager = new DatabaseManager(this);
        AccountViewModel mAccount = dbManager.getAccount();
        if (mAccount == null)
            return;
        String phoneNumer =  mAccount.getPhoneNumer();
        edt_phoneNumber.setText(phoneNumer);
    }


    private void send(){
        ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil(this);
        String url = "https://api-ucam.iotex.io/api/UserInfo/Edit";
        JSONObject data = new JSONObject();
        try {
            // Only the Phone key is sent; the JSONException catch just logs.
            data.put("Phone", edt_phoneNumber.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activityApiRequestUtil.postByUser(url, data, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel textModel) {
                // Only code 0 is handled; other codes give no feedback.
                if(textModel.getCode() == 0){
                    //数据库保存设置

                    DatabaseManager dbManager = new DatabaseManager(EditPhoneNumberActivity.this);
                    AccountViewModel mAccount = dbManager.getAccount();
                    if(mAccount== null)return;
                    // The other account fields are read back from the database and passed
                    // unchanged; only the phone number comes from the input.
                    dbManager.updateAccount(mAccount.sex,mAccount.getFirstName(), mAccount.getLastName(), edt_phoneNumber.getText().toString(), mAccount.headPic,mAccount.getRegion());

                    finish();
                    TwsToast.showToast(EditPhoneNumberActivity.this,getString(R.string.tips_edt_phone_success));
                }
            }
        });

    }



    public void doClick(View v) {
        if(v.getId() == R.id.btn_continue){

            // The length is the only check: 49 characters pass, 50 shows a toast and sends
            // nothing, and an empty field is sent.
            if (edt_phoneNumber.getText().toString().length() >= 50) {
                TwsToast.showToast(this,getString(R.string.title_data_error));
                return;
            }
            send();
        }
        else if(v.getId() == R.id.btn_back){
            finish();
        }
    }
}
