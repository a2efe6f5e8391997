/*
 * Runs the first step of account registration. It collects an email, a region picked in
 * RegionActivity and a ticked agreement box, and checks them in that order. When all three pass,
 * it asks the server whether the email is already registered. If it is not, it opens
 * RegisterSubmitActivity with the region and email; if it is, it offers to leave this screen.
 * After a failed check, the matching error flag makes later edits and checkbox clicks re-run the
 * checks, so the message clears as soon as the input is corrected.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.RegisterSubmitActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.view.AutoLinkStyleTextView;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

public class RegisterActivity extends BaseAppCompatActivity {

    TextView txt_region;
    EditText edt_account;
    CheckBox checkBox;
    LinearLayout ll_content;
    AutoLinkStyleTextView autoLinkStyleTextView;
    /**
     * Null until RegionActivity returns a result. It is sent back to RegionActivity when the
     * region row is opened again, and forwarded as "region" to RegisterSubmitActivity.
     */
    private String regionValue;
    private String regionName;
    /**
     * checkValid sets these flags when the matching check fails and clears them when it passes.
     */
    boolean isEmailValidError;
    boolean isRegionSelectError;
    boolean isAgreementSelectError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_create_account));

        txt_region = findViewById(R.id.txt_region);
        ll_content = findViewById(R.id.ll_content);
        edt_account = findViewById(R.id.edt_account);
        checkBox = findViewById(R.id.cbx_agree);
        edt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-validates only after an email failure, so typing before the first submit
                // never shows an error.
                if( isEmailValidError)
                    checkValid();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the email watcher: clicks re-run the checks only after the
                // agreement check has already failed once.
                if(isAgreementSelectError)
                    checkValid();
            }
        });
        autoLinkStyleTextView = findViewById(R.id.txt_policy);
        // Both link titles are formatted into the agreement sentence. customTxt lists the same two
        // titles, comma-joined, for the styled view.
        String text = String.format(getResources().getString(R.string.title_reg_agreement),
                getResources().getString(R.string.title_privacy_policy),
                getResources().getString(R.string.title_reg_service_agreement));
        String customTxt = getResources().getString(R.string.title_privacy_policy) + "," + getResources().getString(R.string.title_reg_service_agreement);
        autoLinkStyleTextView.refresh(text, customTxt, getResources().getColor(R.color.colorPrimary));
        autoLinkStyleTextView.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
            @Override
            public void onClick(int position) {
                // Position 0 opens the privacy policy and 1 the service agreement, matching the
                // order in customTxt. Any other position does nothing.
                if (position == 1) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, WebBrowserActivity.class);
                    intent.putExtra("title", getString(R.string.title_reg_service_agreement));
                    intent.putExtra("url", MyConfig.getServiceAgreementUrl());
                    startActivity(intent);
                } else if (position == 0) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, WebBrowserActivity.class);
                    intent.putExtra("title", getString(R.string.title_privacy_policy));
                    intent.putExtra("url", MyConfig.getPrivacyUrl());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one doClick uses for RegionActivity. A result without
        // "region_value" keeps the earlier choice. Writing the name into txt_region is what lets
        // checkValid's region check pass, because that check compares the label text with the
        // placeholder string.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("region_value")) {
                    regionValue = data.getStringExtra("region_value");
                    regionName = data.getStringExtra("region_name");
                    txt_region.setText(regionName);
                    txt_region.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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

    private void exsitAccount(String email) {
        new ActivityApiRequestUtil(this).getByPublic(String.format("https://api.camera-cloud.example/api/UserAccount/Exist?email=%s", Uri.encode(email)), new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // Only code 0 is handled. Any other code ends here with no message shown.
                if (result.getCode() == 0) {
                    // Boolean.valueOf gives true only for "true" in any letter case. Any other
                    // data counts as "not registered" and continues to RegisterSubmitActivity.
                    Boolean exist = Boolean.valueOf(result.getData());
                    if (!exist) {
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivity.this, RegisterSubmitActivity.class);
                        intent.putExtra("region", regionValue);
                        intent.putExtra("email", edt_account.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        // The first button, labelled for login, finishes this screen. The second
                        // only closes the popup and leaves the form as it was.
                        showPopAlert(null, getString(R.string.tip_email_account_registed_now_login), getString(R.string.btn_account_login), getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        closePop();
                                    }
                                });
                    }
                }
            }
        });
    }

    private void showErrorMsg(String errorMsg) {
        TextView txt_error = findViewById(R.id.txt_error_msg);
        txt_error.setText(errorMsg);
        LinearLayout ll = findViewById(R.id.ll_error_msg);
        ll.setVisibility(View.VISIBLE);
    }

    private void hideErrorMsg() {
        LinearLayout ll = findViewById(R.id.ll_error_msg);
        // INVISIBLE keeps the error row's space in the layout, so the content below does not jump
        // when the message toggles.
        ll.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops at the first failing check, so only one message shows at a time and the flags for
     * later checks keep their previous values. It returns true, and hides the message, only when
     * the email, region and agreement checks all pass.
     */
    private boolean checkValid() {

        if (!RegisterSubmitActivity.validateEmailAddress(edt_account.getText().toString())) {//邮箱地址格式有误

            isEmailValidError = true;
            showErrorMsg(getString(R.string.tip_email_account_format_err));
            return false;
        } else {
            isEmailValidError = false;
        }

        // A region counts as missing while the label still shows the placeholder string or is
        // empty.
        if (txt_region.getText().toString().equals(getString(R.string.tips_region_required)) || txt_region.getText().toString().isEmpty()) {
            showErrorMsg(getString(R.string.tips_region_required));
            isRegionSelectError = true;
            return false;
        } else {
            isRegionSelectError = false;
        }

        if (!checkBox.isChecked()) {
            showErrorMsg(getString(R.string.tip_agree_policy_service));
            isAgreementSelectError = true;
            return false;
        } else {
            isAgreementSelectError = false;
        }
        hideErrorMsg();
        return true;
    }

    private void submit() {
        //先验证输入的信息是否有效
        if (checkValid()) {
            exsitAccount(edt_account.getText().toString());
        }
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            submit();
        } else if (v.getId() == R.id.rl_region) {
            Intent intent = new Intent();
            intent.setClass(this, RegionActivity.class);
            intent.putExtra("region_value", regionValue);
            intent.putExtra("region_name", regionName);
            // Request code 0 routes the picked region to onActivityResult.
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of Enter submits, so key auto-repeat and the matching
        // ACTION_UP send no extra requests. The event still goes to super for normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            submit();
        }
        return super.dispatchKeyEvent(event);
    }

}
