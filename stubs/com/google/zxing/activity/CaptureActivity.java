// Stand-in for the QR scanner screen: no camera; it returns the text it is given in the "result" extra.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A plain scanner screen. Without a camera nothing is scanned: started with the extra "result"
 * (the text a scan would read, e.g. set by a test) it returns RESULT_OK with that text in the
 * result's "result" extra and closes; otherwise it shows a hint and, on back, returns
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = getIntent().getStringExtra(EXTRA_RESULT);
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, scanned));
            finish();
            return;
        }
        TextView hint = new TextView(this);
        hint.setText("Point the camera at a QR code");
        setContentView(hint);
    }
}
