/*
 * Builds the Profile tab of MainActivity: a settings menu whose rows open in-app web pages, a mail
 * composer, the about, lock-screen, key-backup and recovery-email screens, a swipeable strip of
 * tip cards, and a logout flow. onCreateView inflates and wires the layout once and caches it in
 * view. onResume then refreshes per-account state (cloud camera parameter, row visibility, logout
 * listener) and rebuilds the cards each time the tab returns. Logout passes through up to two
 * confirmation popups, depending on whether the private key still needs a backup and whether the
 * recovery email is verified, then posts to the server and clears local data on success. Network
 * callbacks reach the host through mContext, cast to MainActivity.
 */
package com.calvirio.commonlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.AboutActivity;
import com.calvirio.commonlib.activity.LockScreenActivity;
import com.calvirio.commonlib.activity.LockScreenSettingActivity;
import com.calvirio.commonlib.activity.RecoveryEmailActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.activity.login.FirstOpenActivity;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.activity.ucame.UcamEmailLoginHelpActivity;
import com.calvirio.commonlib.activity.verification.BackUpPrivateKeyActivity;
import com.calvirio.commonlib.activity.verification.SetRecoveryEmailActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.CardTipBean;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.extension.JsonUtil;
import com.calvirio.commonlib.listener.CardTipsListener;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.ClientCodeStatus;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.view.CardViewPagerView;
import com.calvirio.commonlib.viewmodel.DisclaimEmailViewModel;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be MainActivity: loading indicators, popups, lock-screen requests and logout
 * cleanup all cast getActivity() or mContext to it.
 */
public class ProfileFragment extends Fragment {
    /**
     * Assigned in onAttach and never cleared, so response callbacks can still reach the host after
     * getActivity() has become null.
     */
    private Context mContext;
    /**
     * The root view is cached so that a second onCreateView returns the same, already wired layout
     * instead of inflating again.
     */
    private View view;

    private LinearLayout ll_cloud;
    private LinearLayout ll_google_about;
    private LinearLayout ll_export_wallet;
    private LinearLayout ll_setLockScreen;
    /**
     * This is a URL-encoded camera list, written by initview whenever an account exists and
     * appended to the cloud payment URL. Because it is static, the last value written is shared by
     * every instance of this fragment.
     */
    private static String cloudUrlParam;

    private TextView  btn_logout;
    /**
     * Both popups are kept in fields so that their own button handlers can dismiss them after
     * acting.
     */
    PopupWindow confirmDialog;
    PopupWindow twoConfirmDialog;
    /**
     * Cleared in onDestroy, so a fragment created afterwards sees false.
     */
    public static boolean isGetData = false;
    private CardViewPagerView mCardViewPagerView;
    @Override
    public void onResume() {
        super.onResume();
        // initview must run before initCardView only in the sense that both rely on view, which
        // onCreateView has already set by the time onResume runs.
        initview();
        initCardView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isGetData = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener wiring happen only on the first call; later calls skip this block
        // and return the cached view unchanged.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_profile, null);
            ll_cloud = view.findViewById(R.id.ll_cloud);
            ll_google_about = view.findViewById(R.id.ll_google_about);
            ll_export_wallet = view.findViewById(R.id.ll_export_wallet);
            ll_setLockScreen = view.findViewById(R.id.ll_setLockScreen);
            // Accounts logged in through the IOPAY flag cannot export a wallet, so the row is
            // hidden. initview repeats this check on each resume, because the flag can change
            // while the view is cached.
            boolean isLoginByIOPAY = SPUtils.getInstance().getBoolean("IS_LOGIN_BY_IOPAY" , false);
            if(isLoginByIOPAY){
                ll_export_wallet.setVisibility(View.GONE);
            }else{
                ll_export_wallet.setVisibility(View.VISIBLE);
            }
            // A single listener serves every menu row and picks the action by comparing the
            // clicked view's id.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.ll_userhelp) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WebBrowserActivity.class);
                        String title = getString(R.string.title_userhelp);
                        String url = MyConfig.getUserHelpUrl();
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        // The help page is opened with an extra "user" flag that the other
                        // web-page rows do not pass.
                        intent.putExtra("user", true);
                        startActivity(intent);
                    } else if (v.getId() == R.id.ll_google_about) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WebBrowserActivity.class);
                        String title = getString(R.string.title_google_about);
                        String url = "https://test.cloud.example/web/StaticFile/Html/service_about.html";
                        intent.putExtra("title", title);
                        // This row sends a fixed page address and asks the browser screen for
                        // autoTitle. The other rows here pass only a fixed title.
                        intent.putExtra("autoTitle", true);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }else if (v.getId() == R.id.ll_cloud) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WebBrowserActivity.class);
                        String title = getString(R.string.title_cloud_storage_service);
                        // The query value is whatever initview last encoded. If no account has
                        // been seen since the class loaded, cloudUrlParam is still null, and
                        // string concatenation appends the text "null".
                        String url = MyConfig.getCloudStoragePaymentUrl()+"/?cameras=" + cloudUrlParam;
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }else if(v.getId() == R.id.ll_feedback){
                        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                        // email addresses, and the subject is prefilled.
                        Intent data = new Intent(Intent.ACTION_SENDTO);
                        data.setData(Uri.parse("mailto:support@mail.example"));
                        data.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        startActivity(data);
                    }else if (v.getId() == R.id.ll_about) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AboutActivity.class);
                        startActivity(intent);
                    }else if(v.getId() == R.id.ll_btn_login){
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else if(v.getId() == R.id.ll_export_wallet){

                        // With the PIN lock on, the lock screen is started from the host activity
                        // using MainActivity.REQUEST_LOCK_SCREEN. Its result therefore reaches
                        // MainActivity, not this fragment's onActivityResult. Without the PIN, the
                        // backup screen opens directly.
                        if(SPUtils.getInstance().getBoolean("IS_OPEN_LOCK_PIN")){
                            Intent intent = new Intent();
                            intent.setClass(mContext, LockScreenActivity.class);
                            getActivity().startActivityForResult(intent,MainActivity.REQUEST_LOCK_SCREEN);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(mContext, BackUpPrivateKeyActivity.class);
                            startActivity(intent);
                        }

                    }else if(v.getId() == R.id.ll_recovery_email){

                        // The runnable is called from the response handler only while the fragment
                        // is still attached. It runs whether or not the query succeeded.
                        getEmailData(new Runnable() { // 这段代码需要在数据拿过来后执行
                            @Override
                            public void run() {

                                // An unverified email leads to the setup screen, and a verified
                                // one leads to the screen that shows the current recovery email.
                                if(!TwsDataValue.isVerifiedEmail()){
                                    Intent intent = new Intent(mContext, SetRecoveryEmailActivity.class);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(mContext, RecoveryEmailActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                    else if(v.getId() == R.id.ll_setLockScreen){
                        Intent intent = new Intent();
                        intent.setClass(mContext, LockScreenSettingActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            };
            view.findViewById(R.id.ll_userhelp).setOnClickListener(listener);
            view.findViewById(R.id.ll_feedback).setOnClickListener(listener);
            view.findViewById(R.id.ll_about).setOnClickListener(listener);
            view.findViewById(R.id.ll_cloud).setOnClickListener(listener);
            view.findViewById(R.id.ll_export_wallet).setOnClickListener(listener);
            view.findViewById(R.id.ll_recovery_email).setOnClickListener(listener);
            ll_google_about.setOnClickListener(listener);
            ll_setLockScreen.setOnClickListener(listener);

        }
        return view;
    }

    private void initCardView() {
        // The list is local and rebuilt on every resume, so a card removed with onDelete comes
        // back the next time onResume runs.
        List<CardTipBean> mCardData = new ArrayList<>();

        mCardViewPagerView = view.findViewById(R.id.cardView);

        CardTipBean beanReferral = new CardTipBean();
        beanReferral.title = getString(R.string.ucam_referral);
        beanReferral.btnText = getString(R.string.learn_more);
        beanReferral.imgSrc = R.drawable.img_referral_program;
        beanReferral.isCanDelete = true;
        // Every card follows the same pattern: the button opens a screen, and delete removes that
        // card from mCardData and hands the shorter list back to the pager.
        beanReferral.listener = new CardTipsListener() {
            @Override
            public void onButtonClick() {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebBrowserActivity.class);
                intent.putExtra("url" , MyConfig.getUcamReferralUrl());
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                // List.remove drops this card by equality, and setData then redraws the pager with
                // the cards that remain.
                mCardData.remove(beanReferral);
                mCardViewPagerView.setData(mCardData);
            }
        };

        CardTipBean cardTipBean1 = new CardTipBean();
        cardTipBean1.title = getString(R.string.why_ucam_is_special);
        cardTipBean1.btnText = getString(R.string.backup_now);
        cardTipBean1.imgSrc = R.drawable.img_backup_private_red;
        cardTipBean1.isCanDelete = true;
        cardTipBean1.listener = new CardTipsListener() {
            @Override
            public void onButtonClick() {
                Intent intent = new Intent(getActivity(), BackUpPrivateKeyActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                mCardData.remove(cardTipBean1);
                mCardViewPagerView.setData(mCardData);
            }
        };

        CardTipBean cardTipBean2 = new CardTipBean();
        cardTipBean2.title = getString(R.string.user_read_more_desc);
        cardTipBean2.btnText = getString(R.string.user_btn_read_more);
        cardTipBean2.imgSrc = R.drawable.img_user_read_more;
        cardTipBean2.isCanDelete = true;
        cardTipBean2.listener = new CardTipsListener() {
            @Override
            public void onButtonClick() {
                // The host activity's own Intent is retargeted rather than a new one being
                // created, so its current extras travel along to the help screen.
                Intent intent = getActivity().getIntent();
                intent.setClass(getActivity(), UcamEmailLoginHelpActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                mCardData.remove(cardTipBean2);
                mCardViewPagerView.setData(mCardData);
            }
        };

        CardTipBean cardTipBean3 = new CardTipBean();
        cardTipBean3.title = getString(R.string.initial_setup_guide);
        cardTipBean3.btnText = getString(R.string.user_btn_watch_now);
        cardTipBean3.imgSrc = R.drawable.img_initial_setup_guide;
        cardTipBean3.isCanDelete = true;
        cardTipBean3.listener = new CardTipsListener() {
            @Override
            public void onButtonClick() {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebBrowserActivity.class);
                intent.putExtra("url" , MyConfig.getSetupGuideFullUrl());
                intent.putExtra("title" , getString(R.string.initial_setup_guide));
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                mCardData.remove(cardTipBean3);
                mCardViewPagerView.setData(mCardData);
            }
        };

        // The order is fixed: referral, then the backup card (only when the key still needs a
        // backup), then read-more, then the setup guide. That gives four cards, or three once the
        // key has been backed up.
        mCardData.add(beanReferral);
        if (TwsDataValue.isNeedBackUpKey()){
            mCardData.add(cardTipBean1);
        }
        mCardData.add(cardTipBean2);
        mCardData.add(cardTipBean3);


        mCardViewPagerView.setData(mCardData);
    }

    private void initview() {
        // A null account means no user is stored locally. In that case the camera parameter is
        // left as it was and the Google row keeps its layout visibility.
        DatabaseManager mDm = new DatabaseManager(getActivity());
        if (mDm.getAccount() != null) {
            // The payment camera list is converted with toString(), then percent-encoded so it can
            // be placed safely in the query of the cloud URL.
            cloudUrlParam = Uri.encode(TwsDataValue.myCameraListForPayment().toString());
            for (int i = 0; i < TwsDataValue.cameraList().size(); i++) {
                if ((TwsDataValue.cameraList().get(i).isSupportCloudEventRecord() || TwsDataValue.cameraList().get(i).isSupportCloudFulltimeRecord()) && !TwsDataValue.cameraList().get(i).isShareFrom()) {
                    break;
                }
                if (!TwsDataValue.cameraList().get(i).isSupportCloudEventRecord() && !TwsDataValue.cameraList().get(i).isSupportCloudFulltimeRecord() && !TwsDataValue.cameraList().get(i).isSupportAlexa()) {
                    TwsDataValue.cameraList().get(i).isSupportGoogle();
                }
            }
            // The Google about row is hidden whenever an account is stored.
            ll_google_about.setVisibility(View.GONE);
        }
        btn_logout = view.findViewById(R.id.btn_logout);
        // The listener is set again on each resume, replacing the previous one, so the checks
        // below always read the current flags.
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first check that matches decides the path. A key that still needs a backup
                // shows the backup prompt first. A backed-up key with an unverified email shows
                // the second prompt. A backed-up key with a verified email logs out immediately.
                if(TwsDataValue.isNeedBackUpKey()){
                    logoutConfirm();
                }else if(!TwsDataValue.isVerifiedEmail()){
                    logoutTwoConfirm();
                }else if(!TwsDataValue.isNeedBackUpKey() && TwsDataValue.isVerifiedEmail()){
                    logOut();
                }

            }
        });

        // The same IOPAY rule as in onCreateView, applied again so the row follows the current
        // login type.
        boolean isLoginByIOPAY = SPUtils.getInstance().getBoolean("IS_LOGIN_BY_IOPAY" , false);
        if(isLoginByIOPAY){
            ll_export_wallet.setVisibility(View.GONE);
        }else{
            ll_export_wallet.setVisibility(View.VISIBLE);
        }
    }




    // 获取恢复邮箱信息，完成后执行回调
    private void getEmailData(final Runnable runnable) {

        ((MainActivity) getActivity()).showLoadingProgress();

        // The stored account supplies the did sent as the query variable.
        DatabaseManager databaseMeneger = new DatabaseManager(getContext());
        // The saved IOPAY token is passed as the authorization for the gateway call.
        String token = SPUtils.getInstance().getString("IOPAY_TOKEN");

        JSONObject jsonAll = new JSONObject();
        try {

            // This is a GraphQL query that requests the email and verified fields of the disclaim
            // email linked to the given did.
            String query = "query disclaimEmail($did:String!) {  disclaimEmail(did:$did) {    email    verified  }}";
            jsonAll.put("query", query);
            JSONObject variables = new JSONObject();
            if (databaseMeneger.getAccount() != null) {
                // did is added only when an account is stored. Otherwise the variables object is
                // sent empty.
                variables.put("did" , databaseMeneger.getAccount().getDid());
            }
            jsonAll.put("variables" , variables);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TenvisApiHttpUtil tool = new TenvisApiHttpUtil();
        tool.postByAuth("https://gateway.example/api-gateway/", token, jsonAll, 600000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // mContext is the host the query was started from; getActivity() is null once the
                // fragment is detached.
                ((MainActivity) mContext).dismissLoadingProgress();
                // The email is saved to SPUtils only when there is no error, data is present, it
                // parses, and the server marks it verified. In every other case the stored value
                // is left as it was.
                if (TextUtils.isEmpty(result.getError()) && !TextUtils.isEmpty(result.getData())) {
                    DisclaimEmailViewModel DisclaimEmailViewModel = JsonUtil.parseObject(result.getData(), DisclaimEmailViewModel.class);
                    if (DisclaimEmailViewModel != null) {
                        if (DisclaimEmailViewModel.getDisclaimEmail()!=null && DisclaimEmailViewModel.getDisclaimEmail().isVerified()){
                            SPUtils.getInstance().put("SET_EMAIL_CONTENT" , DisclaimEmailViewModel.getDisclaimEmail().getEmail());
                        }
                    }
                }

                // This check skips the follow-up when the fragment has detached during the
                // request, because the runnable calls startActivity on this fragment.
                if(runnable != null && getActivity() != null){
                    runnable.run();
                }
            }
        });
    }

    public  void logoutConfirm(){
        // The first listener sends the user to back up the key. The second continues logging out:
        // it logs out directly if the recovery email is verified, and otherwise opens the second
        // confirmation.
        confirmDialog = ((MainActivity)getActivity()).createPopAlert(null, getString(R.string.confirm_logout), getString(R.string.backup_private_key),getString(R.string.title_logout_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BackUpPrivateKeyActivity.class);
                startActivity(intent);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    if(TwsDataValue.isVerifiedEmail()){
                        logOut();
                    }else{
                        logoutTwoConfirm();
                    }

                    if ( confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            }
        }, true);
    }

    public void logoutTwoConfirm() {
        // This is the last warning before logout. The first button opens recovery-email setup
        // instead, and the second logs out despite the unverified email.
        twoConfirmDialog = ((MainActivity)getActivity()).createPopAlert(null, getString(R.string.two_confirm_logout), getString(R.string.title_logout_two_confirm),getString(R.string.title_two_logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetRecoveryEmailActivity.class);
                startActivity(intent);
                if (twoConfirmDialog != null) {
                    twoConfirmDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
                if (twoConfirmDialog != null) {
                    twoConfirmDialog.dismiss();
                }
            }
        }, true);
    }

    /**
     * Posts a logout request carrying the refresh token (only when an account is stored), the
     * device identity and the push token. The local cleanup happens only after the server answers.
     */
    public void logOut() {

        DatabaseManager databaseMeneger = new DatabaseManager(getContext());
        JSONObject jsonObjectApp = new JSONObject();
        try {
            if(databaseMeneger.getAccount() != null){
                jsonObjectApp.put("refreshToken", databaseMeneger.getAccount().getToken());
            }

            jsonObjectApp.put("devIdentity", TwsDataValue.getDeviceID());
            jsonObjectApp.put("pushToken", TwsDataValue.getPushToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showLoadingProgress(false , false);
        // This request helper is built around the host MainActivity, so the fragment must still be
        // attached when logOut is called.
        ActivityApiRequestUtil utool = new ActivityApiRequestUtil((MainActivity) getActivity() , true , false,false, 60000);
        utool.postByUser("https://api.example/api/UserAccount/Logout",jsonObjectApp,new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                ((MainActivity) mContext).dismissLoadingProgress();
                // Code 0 means the server accepted the logout: local data is cleared before
                // switching to the first-open screen, also when the fragment was detached meanwhile.
                if (result.getCode() == 0) {
                    ((MainActivity) mContext).logOutClearData();
                    Intent intent = new Intent();
                    intent.setClass(mContext, FirstOpenActivity.class);          // 跳转到登录页
                    mContext.startActivity(intent);
                } else {
                    // A client-side cancellation shows nothing. Any other nonzero code shows the
                    // generic data-format toast, and local data is kept.
                    if (result.getCode() != ClientCodeStatus.ClientCancle) {
                        TwsToast.showToast(mContext, mContext.getString(R.string.tip_data_format_error));
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base class handles results here. The lock-screen request is started from the
        // activity, so it never arrives in this method.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the same host, so mContext is set whichever one the
        // framework calls.
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Keeps only the low 16 bits of a request code, except that -1 is returned as is. For example,
     * 5 has no upper bits set and comes back unchanged, while 65541 (0x10005) has bit 16 set and
     * becomes 65541 & 65535 = 5. A negative value such as -2 becomes 65534.
     */
    protected int getRequestCode(int requestCode) {
        if (requestCode == -1) {
            return requestCode;
        }
        if (((-65536) & requestCode) == 0) {
            return requestCode;
        }
        return requestCode & 65535;
    }
}
