/*
 * Shown when adding a camera fails, and offers next steps. initView turns the links in the failure
 * text into clickable spans, sets the header's home icon and calls showCustomer, while doClick
 * routes the three buttons. The AP-mode and wired buttons re-target this activity's own intent, so
 * the extras it was started with carry into the next screen. The troubleshoot button starts a
 * fresh intent instead. The page opening and each action are logged through AnalyticsEventLog
 * under fixed screen and action names.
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
import com.calvirio.commonlib.activity.AddDeviceWiredCheckLightsActivity;
import com.calvirio.commonlib.activity.AddDeviceWirelessApVideoActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.view.ClickUrlSpan;
import com.calvirio.commonlib.view.HeaderView;

public class AddCameraFailedWithTroubleshootActivity extends BaseAppCompatActivity {

    private TextView mTvFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_troubleshoot);
        initView();
        AnalyticsEventLog.pageEvent(this,"connection_failed_timeout","open");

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
        // LinkMovementMethod is needed for spans in a TextView to receive taps.
        mTvFail.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTvFail.getText();
        // Text that is not Spannable stays as it is and gets no link handling.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTvFail.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, but clearSpans removes every span, so the old
            // URLSpans cannot also handle a tap. Only the link ranges are applied again, so any
            // other styling span is dropped.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                ClickUrlSpan clickUrlSpan = new ClickUrlSpan(url.getURL(), new ClickUrlSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View view) {
                        // An http link opens the in-app browser on MyConfig.getUnRegisterUrl(),
                        // not on the link's own target. A link that passes the mail-domain check
                        // opens a mail app through ACTION_SENDTO with its own URI. Any other link
                        // does nothing.
                        if (url.getURL().startsWith("http")) {
                            AnalyticsEventLog.clickEvent(AddCameraFailedWithTroubleshootActivity.this,"connection_failed_timeout","support email");

                            Intent intent = new Intent();
                            intent.setClass(AddCameraFailedWithTroubleshootActivity.this, WebBrowserActivity.class);
                            intent.putExtra("url", MyConfig.getUnRegisterUrl());
                            startActivity(intent);
                        } else if (url.getURL().contains("@support.example")) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(url.getURL()));
                            startActivity(intent);
                        }
                    }
                });
                // Start and end are read from the original Spannable, because the copy no longer
                // holds the spans.
                style.setSpan(clickUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvFail.setText(style);
        }

        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        // The home icon opens MainActivity without finishing this screen.
        headerView.setLeftIcon(R.drawable.icon_home_grey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(AddCameraFailedWithTroubleshootActivity.this,"connection_failed_timeout","back to home");

                Intent intent = new Intent();
                intent.setClass(AddCameraFailedWithTroubleshootActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        showCustomer();
    }

    public void doClick(View view) {
        if (view.getId() == R.id.tv_trouble_shoot) {
            AnalyticsEventLog.clickEvent(this,"connection_failed_timeout","troubleshoot");

            Intent intent = new Intent();
            intent.setClass(this, TroubleshootStepOneActivity.class);
            startActivity(intent);
        }
        else if (view.getId() == R.id.btn_ap_mode) {
            AnalyticsEventLog.clickEvent(this,"scan_QR_code","tryAPmode");

            // Reusing getIntent() passes on the extras this screen received; only the target class
            // changes.
            Intent intent = getIntent();
            intent.setClass(this, AddDeviceWirelessApVideoActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_ethernet_cable) {
            AnalyticsEventLog.clickEvent(this,"connect_to_wifi","usewired");

            Intent intent = getIntent();
            intent.setClass(this, AddDeviceWiredCheckLightsActivity.class);
            startActivity(intent);
        }
    }

}
