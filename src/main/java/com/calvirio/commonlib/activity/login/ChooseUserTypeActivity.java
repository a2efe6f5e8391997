/*
 * Lets the user pick one of three user types and then continues to a screen for that type.
 * chooseType starts at 0. Tapping an option sets it to 1, 2 or 3, highlights that option and makes
 * the next button clickable. On the next button, type 1 also calls createAccount. createAccount
 * loads or creates a key account, builds a JWT from it and exchanges it with the server in
 * registerToken, saving the returned account through DatabaseManager. During initView, checkIoPay
 * may show a one-time dialog that offers login through an external app.
 */
package com.calvirio.commonlib.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.elnelin.antenna.account.Account;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.FragmentResultCallback;
import com.calvirio.commonlib.base.TwsProgressDialog;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IoTeXConstants;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseUserTypeActivity extends BaseAppCompatActivity {
    /**
     * 0 means no option chosen yet; the Integer is unboxed when compared with the int literals in
     * doClick.
     */
    private Integer chooseType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_usertype);
        initView();
        AnalyticsEventLog.pageEvent(this,"bestdescribe","openpage");

    }

    @Override
    protected void initView() {
        super.initView();
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(ChooseUserTypeActivity.this,"bestdescribe","back");
                finish();
            }
        });
        checkIoPay();
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_choose_type_1)
        {
            chooseType = 1;
            // Each option branch highlights its own button, resets the other two to the plain
            // background and shows only its own check icon, so exactly one option looks selected.
            findViewById(R.id.btn_choose_type_1).setBackground(getDrawable(R.drawable.bg_choose_type_primary));
            findViewById(R.id.btn_choose_type_2).setBackground(getDrawable(R.drawable.bg_choose_type));
            findViewById(R.id.btn_choose_type_3).setBackground(getDrawable(R.drawable.bg_choose_type));
            findViewById(R.id.icon_choose_1).setVisibility(View.VISIBLE);
            findViewById(R.id.icon_choose_2).setVisibility(View.GONE);
            findViewById(R.id.icon_choose_3).setVisibility(View.GONE);
            enableNext();
        } else if (v.getId() == R.id.btn_choose_type_2)
        {
            chooseType = 2;
            findViewById(R.id.btn_choose_type_2).setBackground(getDrawable(R.drawable.bg_choose_type_primary));
            findViewById(R.id.btn_choose_type_1).setBackground(getDrawable(R.drawable.bg_choose_type));
            findViewById(R.id.btn_choose_type_3).setBackground(getDrawable(R.drawable.bg_choose_type));
            findViewById(R.id.icon_choose_1).setVisibility(View.GONE);
            findViewById(R.id.icon_choose_2).setVisibility(View.VISIBLE);
            findViewById(R.id.icon_choose_3).setVisibility(View.GONE);
            enableNext();
        } else if (v.getId() == R.id.btn_choose_type_3)
        {
            chooseType = 3;
            findViewById(R.id.btn_choose_type_3).setBackground(getDrawable(R.drawable.bg_choose_type_primary));
            findViewById(R.id.btn_choose_type_1).setBackground(getDrawable(R.drawable.bg_choose_type));
            findViewById(R.id.btn_choose_type_2).setBackground(getDrawable(R.drawable.bg_choose_type));
            findViewById(R.id.icon_choose_1).setVisibility(View.GONE);
            findViewById(R.id.icon_choose_2).setVisibility(View.GONE);
            findViewById(R.id.icon_choose_3).setVisibility(View.VISIBLE);
            enableNext();
        } else if (v.getId() == R.id.btn_do)
        {
            // With chooseType still 0, none of these branches runs and the click does nothing.
            if (chooseType == 1) {
                AnalyticsEventLog.clickEvent(ChooseUserTypeActivity.this,"bestdescribe","A");
                // createAccount is called before navigating, and the next screen starts right
                // after it returns, so navigation does not depend on the outcome of the server
                // exchange.
                createAccount();
                Intent intent=new Intent(this, BlockChainIdCreateActivity.class);
                startActivity(intent);
            } else if (chooseType == 2) {

                AnalyticsEventLog.clickEvent(ChooseUserTypeActivity.this,"bestdescribe","B");
                Intent intent=new Intent(this, MainActivity.class);
                startActivity(intent);
            } else if (chooseType == 3)
            {
                AnalyticsEventLog.clickEvent(ChooseUserTypeActivity.this,"bestdescribe","C");
                Intent intent=new Intent(this, ReadyToConnectActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Nothing in this class reverts these changes, so once any option is chosen the next button
     * stays enabled.
     */
    private void enableNext() {
        findViewById(R.id.btn_do).setBackground(getDrawable(R.drawable.btn_primary_bg));
        findViewById(R.id.btn_do).setClickable(true);
    }

    private void checkIoPay()
    {
        // The dialog appears only when that package is installed and the "sp_show_iopay_login"
        // flag is unset. Setting the flag immediately means it shows at most once until that
        // preference is cleared.
        if(AppUtils.isAppInstalled("io.iotex.iopay") && !SPUtils.getInstance().getBoolean("sp_show_iopay_login") )
        {
            SPUtils.getInstance().put("sp_show_iopay_login",true);
            AnalyticsEventLog.resultEvent(this,"home_page_loginwithiopay","","openpage",null);
            CheckIoPayDialog dialog = new CheckIoPayDialog();
            dialog.setFragmentResultCallback(new FragmentResultCallback() {
                @Override
                public void onFragmentResult(int requestCode, int resultCode, Intent data) {
                    // Result code 2 starts the external login and 1 just dismisses the dialog; any
                    // other code leaves the dialog as it is.
                    if(resultCode == 2)
                    {
                        // A fresh random UUID is kept in preferences because this activity
                        // finishes right after launching the external app.
                        String uuid = UUID.randomUUID().toString();
                        SPUtils.getInstance().put("IOPAY_LOGIN_UUID",uuid);

                        // The token comes from "IOPAY_TOKEN", which registerToken writes; before
                        // any exchange has run, SPUtils returns an empty string for it.
                        Uri uri=Uri.parse(IoTeXConstants.getLoginIntentUrl(uuid, SPUtils.getInstance().getString("IOPAY_TOKEN")));
                        try {
                            AnalyticsEventLog.clickEvent(ChooseUserTypeActivity.this,"home_page_loginwithiopay","yes");
                            //打开新页面
                            final Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            // If no app can handle the URI, startActivity throws. The catch then
                            // shows a toast and dismisses the dialog without finishing, so
                            // finish() runs only after a successful launch.
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            TwsToast.showToast(ChooseUserTypeActivity.this,getString(R.string.login_with_iopay_refuse));
                            dialog.dismiss();

                        }
                    }

                    if(resultCode==1)
                    {
                        dialog.dismiss();

                    }
                }
            });
            dialog.commitAddValues();
            dialog.showAllowingStateLoss(this);

        }
    }

    private void createAccount() {
        // Users flagged as logged in through the external app skip account creation entirely; the
        // flag defaults to false.
        if (SPUtils.getInstance().getBoolean("IS_LOGIN_BY_IOPAY", false)) {
            return;
        }
        DatabaseManager dbHelper = new DatabaseManager(this);
        // Registration happens only when no account is stored locally, so a repeated tap on type 1
        // after a successful exchange sends nothing.
        if (dbHelper.getAccount() == null) {
            Account account;
            String pk=SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
            Log.e("start register", "-----------------------");
            // The stored key only decides whether AccountHelper.create or AccountHelper.get is
            // called; its value is not used otherwise here.
            if(pk.isEmpty())
            {
                Log.e("create pk and register", "-----------------------");
                account = AccountHelper.create();
            }
            else {
                account = AccountHelper.get();
                Log.e("existPK register", "-----------------------");
            }

            String token = AccountHelper.getJWTToken(account);
            registerToken(token);
        }
    }
    /**
     * Swaps the token for a server session and stores the returned account. A non-zero code
     * leaves the loading dialog up, and its 60-second timeout calls this method again, so one
     * exchange at a time is sent, once a minute, until the dialog is cancelled.
     */
    public void registerToken(String token)
    {
        showLoadingProgress(getString(com.calvirio.commonlib.R.string.tip_login_loading), false
                , 60000, new TwsProgressDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(TwsProgressDialog dialog) {
                        registerToken(token);
                    }
                });
        // A new HTTP helper is created on every call, including each timeout retry, and registered
        // with the base class through setHttpUtil.
        TenvisApiHttpUtil  mHttpUtil = new TenvisApiHttpUtil();
        setHttpUtil(mHttpUtil);
        JSONObject jsonObjInput = new JSONObject();
        try {
            jsonObjInput.put("DidToken", token);
            // The token is saved before the request is sent, so checkIoPay can read it even if the
            // exchange fails.
            SPUtils.getInstance().put("IOPAY_TOKEN",token);
            Log.e("input register", "-----------------------");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpUtil.postByPublic("https://api.camera-app.example/api/UserAccount/ExchangeDidToken", jsonObjInput, 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == 0) {
                    dismissLoadingProgress();
                    DatabaseManager dbHelper = new DatabaseManager(ChooseUserTypeActivity.this);
                    // The account is saved only when the response data has a "token"; its "id",
                    // "email", "requestToken" and "token" values are passed to saveAccount in that
                    // order.
                    if (result.getJSONDataKeyStringValue("token") != null) {
                        String email = result.getJSONDataKeyStringValue("email");
                        dbHelper.saveAccount(result.getJSONDataKeyStringValue("id"), email, result.getJSONDataKeyStringValue("requestToken"), result.getJSONDataKeyStringValue("token"));
                        Log.e("success register", "-----------------------");
                    }
                }
            }
        });
    }
}
