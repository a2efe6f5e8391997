/*
 * Shown when no camera is detected on the network. initView calls showCustomer and turns the
 * URLSpans in the message text into clickable spans with their own routing. The page opening and
 * each tap are logged under page_troubleshoot_no_detected, and a single button returns to
 * MainActivity.
 */
package com.calvirio.commonlib.activity.ucame.troubleshoot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.view.ClickUrlSpan;

public class NoCameraInNetActivity extends BaseAppCompatActivity {
    private TextView mTvFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_no_detected);
        initView();
        AnalyticsEventLog.pageEvent(this,"page_troubleshoot_no_detected","open");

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
    @Override
    protected void initView() {
        super.initView();

        mTvFail = findViewById(R.id.tv_fall_content);
        mTvFail.setMovementMethod(LinkMovementMethod.getInstance());
        showCustomer();
        CharSequence text = mTvFail.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTvFail.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the text, but every span is cleared, so the original URLSpans cannot
            // also react to a tap; only link ranges are applied again.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                ClickUrlSpan clickUrlSpan = new ClickUrlSpan(url.getURL(), new ClickUrlSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View view) {
                        // An http link opens the in-app browser on MyConfig.getUnRegisterUrl()
                        // instead of its own target. A link that passes the mail-domain check
                        // opens ACTION_SENDTO with its own URI. Any other link does nothing.
                        if (url.getURL().startsWith("http")) {
                            AnalyticsEventLog.clickEvent(NoCameraInNetActivity.this,"page_troubleshoot_no_detected","send_email");

                            Intent intent = new Intent();
                            intent.setClass(NoCameraInNetActivity.this, WebBrowserActivity.class);
                            intent.putExtra("url", MyConfig.getUnRegisterUrl());
                            startActivity(intent);
                        } else if (url.getURL().contains("@support.example")) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(url.getURL()));
                            startActivity(intent);
                        }
                    }
                });
                // Ranges come from the original text, because the copy's spans were cleared.
                style.setSpan(clickUrlSpan,  sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvFail.setText(style);
        }

    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            AnalyticsEventLog.clickEvent(this,"page_troubleshoot_no_detected","back_home");

            // The current intent, extras included, is reused to open MainActivity, and this screen
            // then finishes so it does not stay behind it.
            Intent intent = getIntent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
