package com.calvirio.commonlib.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.VideoWebBrowserActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.view.PullToRefreshProgressWebView;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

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
        // The page is requested with the signed-in user's bearer token in its headers.
        assertTrue(page.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        WebViewClient client = page.getWebViewClient();

        // The client returns true when it handles the command itself; query values are
        // percent-decoded before they go into the extras.
        assertTrue(client.shouldOverrideUrlLoading(web, navigation("tws://video?title=Setup&url=https%3A%2F%2Fcdn.example%2Fsetup.mp4")));
        Intent video = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoWebBrowserActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Setup", video.getStringExtra("title"));
        assertEquals("https://cdn.example/setup.mp4", video.getStringExtra("url"));

        client.shouldOverrideUrlLoading(web, navigation("tws://show_right_btn?name=Plans&url=https%3A%2F%2Fpages.example%2Fplans.html"));
        // The button is only updated after the main looper runs, which is why the assertions come
        // after this idle.
        ShadowLooper.idleMainLooper();
        TextView right = browser.findViewById(R.id.txt_rightText);
        assertEquals("Plans", right.getText().toString());
        right.performClick();
        // Clicking the button loads the URL the show command gave it into the same WebView.
        assertEquals("https://pages.example/plans.html", page.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, navigation("tws://hide_right_btn"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, right.getVisibility());

        client.shouldOverrideUrlLoading(web, navigation("tws://redirect?url=https%3A%2F%2Fpages.example%2Forder.html"));
        // A redirect loads at once, with no looper step between.
        assertEquals("https://pages.example/order.html", page.getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, navigation("tws://login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaymentMarkedOnThePhoneGivesWayToTheCloudsStateAtTheNextSync() throws Exception {
        CloudServer server = CloudFixture.start();
        try {
            Path data = Files.createTempFile("cloud", ".json");
            // Seeds the server with one account that owns one camera; no cloud service is recorded
            // for that camera.
            Files.writeString(data, "{\"accounts\":[{\"email\":\"ann@example.com\",\"password\":\"pw1\"}],"
                    + "\"cameras\":[{\"cid\":\"UIDPAID\",\"owner\":\"ann@example.com\"}]}");
            server.load(data);
            CloudFixture.signIn("ann@example.com", "pw1");
            WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                    new Intent().putExtra("url", "https://pages.example/cloud.html")).setup().get();
            WebView web = ((PullToRefreshProgressWebView) browser.findViewById(R.id.pullToRefreshProgressWebView)).getRefreshableView();
            // The first sync fills the camera list that the payment callback updates.
            sync(browser);
            IMyCamera camera = TwsDataValue.cameraList().get(0);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, navigation("tws://pay_success_callback?cid=UIDPAID&recordtype=2"));
            // The callback marks the camera as paid on the phone only.
            assertTrue(ReflectionHelpers.<Boolean>getField(camera, "hasValidCloudService"));
            sync(browser);
            // The second sync keeps the same camera object but takes the server's flag, so the
            // local mark is gone.
            assertSame(camera, TwsDataValue.cameraList().get(0));
            assertFalse(ReflectionHelpers.<Boolean>getField(camera, "hasValidCloudService"));
        } finally {
            // The finally block clears the static camera list and stops the server even when an
            // assertion fails.
            TwsDataValue.setCameraListNull();
            server.stop();
        }
    }

    private static void sync(WebBrowserActivity browser) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        SyncServerDataUtils.getDataFromCloud(browser, false, result::set);
        // Code 0 is the server's success result; await blocks until the callback has run.
        assertEquals(0, CloudFixture.await(result).getCode());
    }
}
