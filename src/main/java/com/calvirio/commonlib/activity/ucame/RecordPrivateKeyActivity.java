/*
 * Shows the stored private key (the "IOTEX_ANTENNA_KEY" preference) underlined, and makes the user
 * confirm a backup before leaving. Both the back key and the back arrow are disabled, so the next
 * button is the only way forward. It writes HAVE_BACK_UP_PRIVATE_KEY and then goes either to
 * ApplyCameraSettingActivity or back to MainActivity, depending on whether
 * CameraSettingDataManager holds camera settings. Other taps copy the key to the clipboard, open
 * an explanation screen or a help web page, and each logs an analytics event.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.helper.CameraSettingDataManager;

public class RecordPrivateKeyActivity extends BaseAppCompatActivity {
    private TextView mTvPrivateKey;
    private String mPrivateKeyString;
    private String dev_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a bottom-to-top entry animation, paired with the stay animation for the screen
        // underneath.
        overridePendingTransition(R.anim.bottom_to_top, R.anim.anim_activity_stay);
        setContentView(R.layout.activity_record_private_key);
        initView();
        AnalyticsEventLog.pageEvent(this, "recordprivatekey", "openpage");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.record_private_key));
        hideBack();

        mTvPrivateKey = (TextView) findViewById(R.id.tv_private_key);
        TextPaint tp = mTvPrivateKey.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);
        mPrivateKeyString = SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
        mTvPrivateKey.setText(mPrivateKeyString);
        // camera_uid is read only when extras exist. Otherwise dev_uid stays null, and that null
        // is what gets put into the intent on the next step.
        if(getIntent().getExtras() != null){
            dev_uid = getIntent().getExtras().getString("camera_uid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The empty body swallows the back key. Together with hideBack in initView, this forces the
     * user to leave through btn_next.
     */
    @Override
    public void onBackPressed(){

    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The backup flag is written before either branch, so it is saved no matter which
            // screen comes next.
            SPUtils.getInstance().put("HAVE_BACK_UP_PRIVATE_KEY", true);
            AnalyticsEventLog.clickEvent(this, "recordprivatekey", "haverecorded");
            if (CameraSettingDataManager.getInstance().haveCameraSettings()){
                // Forwards the incoming intent with camera_uid re-added, so
                // ApplyCameraSettingActivity gets this screen's extras as well.
                Intent intent = getIntent();
                intent.putExtra("camera_uid", dev_uid);
                intent.setClass(this, ApplyCameraSettingActivity.class);
                startActivity(intent);
            }else {
                back2Activity(MainActivity.class);
            }
        }

        // These ids are checked with separate if statements, but a view has only one id, so at
        // most one branch runs per tap.
        if (view.getId() == R.id.tv_copy) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE));
            // Copies the full key as plain text labelled "PrivateKey", the same string shown on
            // screen.
            cmb.setPrimaryClip(ClipData.newPlainText("PrivateKey", mPrivateKeyString));
            Toast.makeText(this, getString(R.string.title_copy_succ), Toast.LENGTH_LONG).show();
        }
        if (view.getId() == R.id.tv_have_key) {
            AnalyticsEventLog.clickEvent(this, "recordprivatekey", "whatisprivatekey");
            // Reuses the incoming intent, so WhatIsPrivateKeyActivity receives this screen's
            // extras.
            Intent intent = getIntent();
            intent.setClass(this, WhatIsPrivateKeyActivity.class);
            startActivity(intent);
        }
        if (view.getId() == R.id.record_pk_help) {
            AnalyticsEventLog.clickEvent(this, "recordprivatekey", "howtorecord");
            // Builds a fresh intent whose only extra is the help page url.
            Intent intent = new Intent();
            intent.setClass(this, WebBrowserActivity.class);

            intent.putExtra("url","https://help.example/hc/en-us/articles/360048109033-Backup-Private-Key");
            startActivity(intent);
        }
    }

}
