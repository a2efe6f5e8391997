package com.calvirio.commonlib.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.VideoWebBrowserActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.view.PullToRefreshProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    /** What the WebView hands its client when a page navigates. */
    private static WebResourceRequest navigation(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void loadsThePageAndCarriesOutItsTwsCommands() {
        Intent intent = new Intent().putExtra("title", "Cloud storage").putExtra("url", "https://pages.example/cloud.html");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().visible().get();
        WebView web = ((PullToRefreshProgressWebView) browser.findViewById(R.id.pullToRefreshProgressWebView)).getRefreshableView();
        ShadowWebView page = shadowOf(web);
        assertEquals("Cloud storage", ((TextView) browser.findViewById(R.id.title)).getText().toString());
        assertEquals("https://pages.example/cloud.html", page.getLastLoadedUrl());
        assertTrue(page.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        WebViewClient client = page.getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, navigation("tws://video?title=Setup&url=https%3A%2F%2Fcdn.example%2Fsetup.mp4")));
        Intent video = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoWebBrowserActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Setup", video.getStringExtra("title"));
        assertEquals("https://cdn.example/setup.mp4", video.getStringExtra("url"));

        client.shouldOverrideUrlLoading(web, navigation("tws://show_right_btn?name=Plans&url=https%3A%2F%2Fpages.example%2Fplans.html"));
        ShadowLooper.idleMainLooper();
        TextView right = browser.findViewById(R.id.txt_rightText);
        assertEquals("Plans", right.getText().toString());
        right.performClick();
        assertEquals("https://pages.example/plans.html", page.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, navigation("tws://hide_right_btn"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, right.getVisibility());

        client.shouldOverrideUrlLoading(web, navigation("tws://redirect?url=https%3A%2F%2Fpages.example%2Forder.html"));
        assertEquals("https://pages.example/order.html", page.getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, navigation("tws://login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }
}
