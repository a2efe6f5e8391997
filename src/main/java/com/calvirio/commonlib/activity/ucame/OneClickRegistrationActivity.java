/*
 * Creates a fresh wallet when opened, shows its shortened address with a masked private key, and
 * lets the user reveal or copy the key. The login button builds a claim map from the new account
 * and its nonce and signs it into a token. registerToken posts that token to the cloud to get a
 * session. The reply is handled on the main thread: success clears the old login, saves the new
 * one and syncs camera data with retries before moving to MainActivity. The account, key and nonce
 * sit in static fields shared by every instance.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.github.elnelin.antenna.account.Account;
import com.github.elnelin.antenna.jwt.EK256K;
import com.github.elnelin.antenna.utils.Numeric;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IoTeXConstants;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OneClickRegistrationActivity extends BaseAppCompatActivity {
    /**
     * Hex form of the generated key, set in onCreate; its length also sets the size of the
     * asterisk mask.
     */
    public static String privateKeyString;
    public static Account account;
    /**
     * UUID string made in createAccount and sent as the token's jti claim, so each created wallet
     * gets its own value.
     */
    public static String accountNonce;
    /**
     * True while the key is shown in clear; each toggle_private_key click flips it.
     */
    public static boolean privateKeyIsShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wallet);
        // The account must exist before any click, because doClick reads it and accountNonce
        // without null checks.
        account = this.createAccount();
        TextView walletAddress = (TextView) findViewById(R.id.wallet_address);
        // Shows the first 7 and last 7 characters of the address joined by "..."; an address
        // shorter than 7 characters would make substring throw.
        walletAddress.setText(account.address().substring(0, 7) + "..." + account.address().substring(account.address().length() -7, account.address().length()));
        TextView walletPrivateKey = (TextView) findViewById(R.id.wallet_private_key);
        privateKeyString = Numeric.toHexString(account.privateKey());
        // One asterisk per hex character, so the mask is as long as the revealed key.
        walletPrivateKey.setText(Strings.repeat("*",privateKeyString.length()));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; the screen closes only when a login is already stored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DatabaseManager manager = new DatabaseManager(OneClickRegistrationActivity.this);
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

    /**
     * 点击事件：登录、显示/隐藏私钥、复制私钥
     */
    public void doClick(View view) {
        if (view.getId() == R.id.btn_login_next) {
            // iat and exp are milliseconds from Date.getTime(), and exp adds
            // TIME_LOGIN_TOKEN_EXPIRE. For example, with iat 1000 and a constant X, exp is 1000 +
            // X.
            Date now = new Date();
            long iat = now.getTime();
            long exp = now.getTime() + IoTeXConstants.TIME_LOGIN_TOKEN_EXPIRE;
            // LinkedHashMap keeps insertion order, so Gson always emits the claims as iss, jti,
            // sub, exp, iat and the signed payload string is reproducible.
            Map<String, String> sigMap = new LinkedHashMap<>();
            sigMap.put("iss", Numeric.toHexString(account.publicKey()));
            sigMap.put("jti", accountNonce);
            // The subject is the account address with the did:io: prefix.
            sigMap.put("sub", "did:io:" + account.address());
            sigMap.put("exp", String.valueOf(exp));
            sigMap.put("iat", String.valueOf(iat));
            // Signs the JSON claim string with the account's hex private key; the result goes
            // straight to registerToken.
            String jwtToken = EK256K.sign(new Gson().toJson(sigMap), Numeric.toHexString(account.privateKey()));
            registerToken(jwtToken);

        } else if (view.getId() == R.id.toggle_private_key) {

            ImageView imageIsShow = (ImageView) findViewById(R.id.image_is_show);
            TextView textIsShow = (TextView) findViewById(R.id.text_is_show);
            // This local shadows the static field and is used here only for the mask length.
            String privateKeyString = Numeric.toHexString(account.privateKey());
            TextView walletPrivateKey = (TextView) findViewById(R.id.wallet_private_key);
            // Switches between the clear hex key and the asterisk mask, changing the eye icon and
            // label to match.
            if (!OneClickRegistrationActivity.privateKeyIsShow) {
                walletPrivateKey.setText(Numeric.toHexString(account.privateKey()));
                imageIsShow.setBackground(getDrawable(R.drawable.icon_eye_2));
                textIsShow.setText(R.string.private_key_hide);
                OneClickRegistrationActivity.privateKeyIsShow = true;
            }else{
                walletPrivateKey.setText(Strings.repeat("*",privateKeyString.length()));
                imageIsShow.setBackground(getDrawable(R.drawable.icon_eye));
                textIsShow.setText(R.string.private_key_show);
                OneClickRegistrationActivity.privateKeyIsShow = false;
            }
        }else if (view.getId() == R.id.copy_private_key) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            // Copies the full hex key as plain text labelled PrivateKey.
            ClipData clip = ClipData.newPlainText("PrivateKey",Numeric.toHexString(account.privateKey()));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.title_copy_succ), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Replaces both the static account and the nonce; the on-screen address and mask are set only
     * in onCreate.
     */
    public Account createAccount() {
        account = AccountHelper.create();
        accountNonce = UUID.randomUUID().toString();
        return account;
    }


    public void registerToken(String jwtToken) {
        // The dialog stays up until the response handler or getCameras dismisses it.
        this.showLoadingProgress(getString(R.string.tip_login_loading), false);

        TenvisApiHttpUtil httpUtil = new TenvisApiHttpUtil();
        this.setHttpUtil(httpUtil);
        String url = "https://api.camera-cloud.example/api/UserAccount/ExchangeDidToken";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DidToken", jwtToken);
            // The token is stored in preferences before the request is sent, whatever the reply.
            SPUtils.getInstance().put("IOPAY_TOKEN",jwtToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback only wraps the result in a what=1 message for the main-thread handler.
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
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * main looper, where the UI work below belongs.
     */
    private Handler apiExchangeDidTokenRespHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TenvisApiResultModel result = (TenvisApiResultModel) msg.obj;
                if (result.getCode() == 0) { // 绑定成功
                    // The old login is cleared before the new one is saved, so removeAccount
                    // cannot erase the fresh record; sync then starts with a retry budget of 5.
                    clearData();
                    DatabaseManager manager = new DatabaseManager(OneClickRegistrationActivity.this);
                    String account = result.getJSONDataKeyStringValue("email");
                    manager.saveAccount(result.getJSONDataKeyStringValue("id"), account, result.getJSONDataKeyStringValue("requestToken"), result.getJSONDataKeyStringValue("token"));
                    getCameras(5);
                } else if (result.getCode() == 206) {// 账户锁定
                    dismissLoadingProgress();
                    TwsToast.showToast(OneClickRegistrationActivity.this, getResources().getString(R.string.tip_account_locked));
                } else if (result.getCode() == 201 || result.getCode() == 400) { // 用户名或密码错误
                    dismissLoadingProgress();
                    TwsToast.showToast(OneClickRegistrationActivity.this, getResources().getString(R.string.tip_account_pwd_err));
                } else if (result.getCode() == -102 || result.getCode() == -101) { // 网络出错
                    dismissLoadingProgress();
                    TwsToast.showToast(OneClickRegistrationActivity.this, getResources().getString(R.string.tip_network_error) + "," + getResources().getString(R.string.tip_try_again_later));
                } else if(result.getCode()==10000){
                    if(result.getCode()==10000)
                    {
                        L.i("Login","cancle");
                    }
                }
                else { // 未知错误
                    dismissLoadingProgress();
                    TwsToast.showToast(OneClickRegistrationActivity.this, getResources().getString(R.string.tip_data_format_error));
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Resets the web token, the stored account and the cached camera list before the new login is
     * saved.
     */
    private void clearData()
    {
        WebBrowserActivity.clearToken();
        DatabaseManager manager = new DatabaseManager(OneClickRegistrationActivity.this);
        manager.removeAccount();
        TwsDataValue.setCameraListNull();
    }


    /**
     * Failures retry with retry - 1, so a start of 5 gives six requests. Reaching -1 shows a
     * network-error toast and finishes this activity.
     */
    private void getCameras(int retry) {
        if (retry < 0) {
            TwsToast.showToast(OneClickRegistrationActivity.this, getString(R.string.tip_network_error) + "," + getString(R.string.tip_try_again_later));
            finish();
            return;
        }
        SyncServerDataUtils.getDataFromCloud(OneClickRegistrationActivity.this, true, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == 0) {
                    dismissLoadingProgress();
                    // When the isLogOut preference is true, MainActivity is started directly
                    // instead of through back2Activity; SPUtils returns false for an unset key.
                    boolean islogOut = SPUtils.getInstance().getBoolean("isLogOut");
                    if(islogOut){
                        Intent mIntent = new Intent();
                        mIntent.setClass(OneClickRegistrationActivity.this,MainActivity.class);
                        OneClickRegistrationActivity.this.startActivity(mIntent);
                    }else {
                        back2Activity(MainActivity.class);
                    }

                } else {
                    // 失败后重试
                    getCameras(retry -1);
                }
            }
        });
    }

}
