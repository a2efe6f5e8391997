/*
 * Reads the stored private key once, in initView, and shows it. Copy puts that same string on the
 * clipboard and shows a toast. Done sets "HAVE_BACK_UP_PRIVATE_KEY" to true and closes the screen.
 * Leaving by back leaves the flag as it was.
 */
package com.calvirio.commonlib.activity.verification;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;

/**
 * Exports the wallet: shows the private key saved under "IOTEX_ANTENNA_KEY" and copies it; done
 * marks the key as backed up.
 */
public class BackUpPrivateKeyActivity extends BaseAppCompatActivity {

    private String privateKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_up_private_key);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_backup_private_key));
        privateKey = SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
        ((TextView) findViewById(R.id.txt_private_key)).setText(privateKey);
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the value read in initView, so it matches what the screen shows.
            clipboard.setPrimaryClip(ClipData.newPlainText("private key", privateKey));
            TwsToast.showToast(this, getString(R.string.tip_copied));
        } else if (v.getId() == R.id.btn_done) {
            // Only this button sets the flag; nothing in this screen ever clears it.
            SPUtils.getInstance().put("HAVE_BACK_UP_PRIVATE_KEY", true);
            finish();
        }
    }
}
