/*
 * Lets a user sign in with an existing wallet, entered either as a raw private key or as keystore
 * JSON plus a password, chosen by tab. Either path produces an Account, which jwtLogin turns into
 * a signed token. registerToken posts that token to the cloud to exchange it for a session. The
 * reply comes back through apiExchangeDidTokenRespHandler on the main thread. On success the old
 * local login is cleared, the new one is saved, and getCameras syncs cloud data with retries
 * before returning to MainActivity.
 */
package com.calvirio.commonlib.activity.ucame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.elnelin.antenna.account.Account;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.json.JSONObject;

import java.io.File;

public class LoginByExistWalletActivity extends BaseAppCompatActivity {
    private RelativeLayout pwdArea;
    private TabLayout tabLayout;
    private EditText editText;
    private TextView pwdTitle;
    /**
     * Error hint shown only after camera sync runs out of retries; the text watcher hides it again
     * once the field holds any text.
     */
    private View mViewErrorTips;

    /**
     * Selected tab index: 0 means private-key input and 1 means keystore JSON with a password. It
     * starts at 0, so doClick treats the input as a private key until another tab is picked.
     */
    private int pos;
    /**
     * Static and public, so the last imported wallet stays reachable after this activity closes;
     * every successful import overwrites it.
     */
    public static Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_wallet);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.import_wallet_title));

        editText = (EditText) findViewById(R.id.edit_key);
        pwdArea = (RelativeLayout) findViewById(R.id.pwd_area);
        tabLayout = findViewById(R.id.tab_layout);
        pwdTitle = findViewById(R.id.pwd_title);
        mViewErrorTips = findViewById(R.id.edit_view_tips);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text hides the hint; clearing the field does not bring it back.
                if (!TextUtils.isEmpty(s)){
                    mViewErrorTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //TabLayout切换
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored for doClick, which reads this field at submit time instead of asking the
                // TabLayout.
                pos = tab.getPosition();

                // Tab 1 reveals the password row; any other position hides it with INVISIBLE,
                // which keeps its layout space.
                if(pos == 1){
                    editText.setHint(R.string.input_keystore_json);
                    pwdTitle.setVisibility(View.VISIBLE);
                    pwdArea.setVisibility(View.VISIBLE);
                }else{
                    editText.setHint(R.string.input_private_key);
                    pwdTitle.setVisibility(View.INVISIBLE);
                    pwdArea.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; the screen closes only when a login is already stored, so
        // without one the user stays here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DatabaseManager manager = new DatabaseManager(LoginByExistWalletActivity.this);
            if(manager.getAccount() != null){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        closePop();
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_next) {
            String info = editText.getText().toString();
            if (pos == 0) {
                // An empty key is rejected before AccountHelper validation runs.
                if (info.equals("")) {
                    //请输入私钥
                    TwsToast.showToast(this, getString(R.string.validate_private_key));
                } else {
                    if (AccountHelper.isValidKey(info)) {
                        account = AccountHelper.importWalletByPK(info);
                        // The raw key is written to preferences before the token exchange, so it
                        // stays saved even if login later fails.
                        SPUtils.getInstance().put("IOTEX_ANTENNA_KEY",info);
                        this.jwtLogin(account);
                    } else {
                        TwsToast.showToast(this, getString(R.string.key_invalid));
                    }

                }
            } else if (isValidKeystoreJson(info)) {
                String password = ((EditText) findViewById(R.id.edit_password)).getText().toString();
                // The decryption helper takes a file path, so the JSON is first written to a fixed
                // cache file, which each submit overwrites.
                File keystore = new File(getCacheDir(), "keystore.json");
                FileIOUtils.writeFileFromString(keystore, info);
                try {
                    account = AccountHelper.importWalletByPK(AccountHelper.getWalletPrivateKey(password, keystore.getPath()));
                } catch (IllegalArgumentException e) {
                    TwsToast.showToast(this, getString(R.string.key_invalid));
                    return;
                } finally {
                    // Runs whether the try ends normally, returns early or throws, so the cached
                    // keystore copy is always removed.
                    keystore.delete();
                }
                this.jwtLogin(account);
            } else {
                TwsToast.showToast(this, getString(R.string.key_invalid));
            }

        }
    }

     /**
      * Parses with Gson and accepts the input only when version, id and address are non-empty
      * strings and crypto is a non-empty object. Empty input parses to null, and a missing field
      * or wrong type throws; the catch turns those RuntimeExceptions into false. For example,
      * {"version":"3"} alone fails because id is null.
      */
     private Boolean isValidKeystoreJson(String jsonString) {
         try {
             KeyStoreFile keyStoreFile = (new Gson()).fromJson(jsonString, KeyStoreFile.class);
             if (!keyStoreFile.version.isEmpty() && !keyStoreFile.id.isEmpty() && !keyStoreFile.address.isEmpty()
                     && !keyStoreFile.crypto.isEmpty()) {
                 return true;
             }
         } catch (RuntimeException err) {
             return false;
         }
         return false;
     }

    /**
     * A null account is skipped silently, so no loading dialog appears and no request is made.
     */
    public void jwtLogin(Account account) {
        if (account != null) {
            String didToken = AccountHelper.getJWTToken(account);
            this.registerToken(didToken);
        }
    }

    /**
     * Shape Gson fills when checking keystore JSON; any field missing from the input stays null.
     */
    public class KeyStoreFile {
        public String version;
        public String id;
        public String address;
        public JsonObject crypto;
    }

    public void registerToken(String jwtToken) {
        // The dialog stays up until the response handler or getCameras dismisses it.
        showLoadingProgress(getString(R.string.tip_login_loading), false);
        TenvisApiHttpUtil httpUtil = new TenvisApiHttpUtil();
        setHttpUtil(httpUtil);
        String url = "https://api.camera-cloud.example/api/UserAccount/ExchangeDidToken";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DidToken", jwtToken);
            // The token is stored in preferences before the request goes out, whatever the server
            // later answers.
            SPUtils.getInstance().put("IOPAY_TOKEN",jwtToken);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // The callback only wraps the result in a what=1 message, leaving all handling to
        // apiExchangeDidTokenRespHandler.
        httpUtil.postByPublic(url, jsonObject, 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                apiExchangeDidTokenRespHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs messages on
     * the main looper, where the UI calls below must run.
     */
    private Handler apiExchangeDidTokenRespHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TenvisApiResultModel result = (TenvisApiResultModel) msg.obj;
                if (result.getCode() == 0) { // 绑定成功
                    // clearData runs before saveAccount so that removing the old login cannot wipe
                    // the one just received; camera sync then starts with a retry budget of 5.
                    clearData();
                    TwsDataValue.bindPushToken();
                    DatabaseManager manager = new DatabaseManager(LoginByExistWalletActivity.this);
                    String account = result.getJSONDataKeyStringValue("email");
                    manager.saveAccount(result.getJSONDataKeyStringValue("id"), account, result.getJSONDataKeyStringValue("requestToken"), result.getJSONDataKeyStringValue("token"));
                    getCameras(5);
                } else if (result.getCode() == 206) {// 账户锁定
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginByExistWalletActivity.this, getResources().getString(R.string.tip_account_locked));
                } else if (result.getCode() == 201 || result.getCode() == 400) { // 用户名或密码错误
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginByExistWalletActivity.this, getResources().getString(R.string.tip_account_pwd_err));
                } else if (result.getCode() == -102 || result.getCode() == -101) { // 网络出错
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginByExistWalletActivity.this, getResources().getString(R.string.tip_network_error) + "," + getResources().getString(R.string.tip_try_again_later));
                } else if(result.getCode()==10000){
                    if(result.getCode()==10000)
                    {
                        L.i("Login","cancle");
                    }
                }
                else { // 未知错误
                    dismissLoadingProgress();
                    TwsToast.showToast(LoginByExistWalletActivity.this, getResources().getString(R.string.tip_data_format_error));
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Drops the web token, the stored account and the cached camera list, so the new login starts
     * from an empty state.
     */
    private void clearData()
    {
        WebBrowserActivity.clearToken();
        DatabaseManager manager = new DatabaseManager(LoginByExistWalletActivity.this);
        manager.removeAccount();
        TwsDataValue.setCameraListNull();
    }

    /**
     * Each failed sync calls this again with one less. Starting from 5, the calls run with 5, 4,
     * 3, 2, 1 and 0, so six requests in all. The call with -1 gives up by hiding the dialog and
     * showing the error hint.
     */
    private void getCameras(int retry) {
        if (retry < 0) {
            dismissLoadingProgress();
            mViewErrorTips.setVisibility(View.VISIBLE);
            return;
        }
        // Copied into a local so the anonymous callback can capture it.
        int newTimes = retry - 1;
        SyncServerDataUtils.getDataFromCloud(LoginByExistWalletActivity.this, true, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == 0) {
                    dismissLoadingProgress();
                    back2Activity(MainActivity.class);
                } else {
                    // 失败后重试
                    getCameras(newTimes);
                }
            }
        });
    }
}
