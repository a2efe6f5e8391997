/*
 * Shows the failure screen for adding a camera, logged under the
 * "page_add_camera_failed_already_bind" analytics page. initView rebuilds the links in two text
 * views so a tap runs an in-app action instead of the default link handling. In the first view, an
 * http link opens WebBrowserActivity with the unregister URL. In the third view, a link to the
 * camera mail domain opens a mail app. The finish button goes back to MainActivity, and the
 * unregister button opens the same unregister page that the first view's links open.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.ActivityNotFoundException;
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

public class AddCameraFailedActivity extends BaseAppCompatActivity {
    private TextView mTvFail1;
    private TextView mTvFail3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_failed);
        initView();
        AnalyticsEventLog.pageEvent(this,"page_add_camera_failed_already_bind","open");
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
        mTvFail1 = (TextView) findViewById(R.id.tv_fall_content1);
        // Without LinkMovementMethod the spans are drawn but taps never reach them, so both views
        // need it before their spans are replaced.
        mTvFail1.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text1 = mTvFail1.getText();

        mTvFail3 = (TextView) findViewById(R.id.tv_fall_content3);
        mTvFail3.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text3 = mTvFail3.getText();

        // Only spanned text can carry URLSpans, so plain text in a view is left as it is and has
        // no clickable links.
        if (text1 instanceof Spannable) {
            int end = text1.length();
            Spannable sp = (Spannable) mTvFail1.getText();
            // Collects every URLSpan over the whole text, from 0 to its length; an empty text
            // yields an empty array and the loop adds nothing.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters but must lose the old spans, or each original URLSpan
            // would still fire its default action beside the new span; clearing removes every
            // other span type as well.
            SpannableStringBuilder style = new SpannableStringBuilder(text1);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                ClickUrlSpan myURLSpan = new ClickUrlSpan(url.getURL(), new ClickUrlSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View view) {
                        // Any URL starting with "http" matches, including https; other schemes do
                        // nothing when tapped.
                        if (url.getURL().startsWith("http")) {
                            Intent intent = new Intent();
                            intent.setClass(AddCameraFailedActivity.this, WebBrowserActivity.class);
                            intent.putExtra("url", MyConfig.getUnRegisterUrl());
                            startActivity(intent);
                        }
                    }
                });
                // Start and end are read from the original Spannable, since the copy's spans were
                // already cleared, so the new span covers exactly the old link text.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvFail1.setText(style);
        }

        if (text3 instanceof Spannable) {
            int end = text3.length();
            Spannable sp = (Spannable) mTvFail3.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text3);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                ClickUrlSpan myURLSpan = new ClickUrlSpan(url.getURL(), new ClickUrlSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View view) {
                        // Only URLs containing the camera mail domain react; the span's own URL
                        // becomes the intent data, so its scheme decides which apps can receive
                        // ACTION_SENDTO.
                        if (url.getURL().contains("@camera-mail.example")) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(url.getURL()));
                            try {
                                startActivity(intent);  //启动邮箱
                            } catch (ActivityNotFoundException e) {
                                // No app on this device handles mail intents.
                            }
                        }
                    }
                });
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvFail3.setText(style);
        }
    }

    /**
     * Dispatches by view id; any view other than the finish and unregister buttons is ignored.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            back2Activity(MainActivity.class);
        } else if (v.getId() == R.id.btn_unregister) {
            AnalyticsEventLog.clickEvent(this,"page_add_camera_failed_already_bind","unregister");
            Intent intent = new Intent();
            intent.setClass(this, WebBrowserActivity.class);
            intent.putExtra("url", MyConfig.getUnRegisterUrl());
            startActivity(intent);
        }
    }
}
