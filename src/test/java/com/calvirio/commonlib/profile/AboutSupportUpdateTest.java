/*
 * Covers the Me tab links, the about page, the support chat opened from the header icon, and the
 * update dialog MainActivity shows at start. Every test starts its own cloud server and stops it
 * afterwards. promptUpdate stores an update on the server before MainActivity starts, then polls
 * the fragment manager until the dialog appears. The two update tests then check that a forced
 * update ignores the back key while an optional one can be closed.
 */
package com.calvirio.commonlib.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.activity.AboutActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.update.AppUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;

import cloudserver.CloudServer;
import zendesk.messaging.MessagingActivity;

/** The about page, the support chat behind the header icon and the app-update prompt. */
@RunWith(RobolectricTestRunner.class)
public class AboutSupportUpdateTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudFixture.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabLinksLeadToCloudStorageAndAbout() throws Exception {
        CloudFixture.signUpAndIn(server, "ann@example.com", "pass123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        main.findViewById(R.id.ll_cloud).performClick();
        // The cloud link opens the payment page with a cameras query appended to the configured
        // base URL.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith(MyConfig.getCloudStoragePaymentUrl() + "/?cameras="));
        main.findViewById(R.id.ll_about).performClick();

        // Builds the about screen from the intent MainActivity actually sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("v1.2.8", ((TextView) about.findViewById(R.id.txt_appversion)).getText().toString());
        assertFalse(((TextView) about.findViewById(R.id.txt_sdkversion)).getText().toString().isEmpty());
        about.findViewById(R.id.ll_policy).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(MyConfig.getPrivacyUrl(), page.getStringExtra("url"));
    }

    @Test
    public void headerIconOpensSupportChatAsTheWallet() throws Exception {
        // Signs in with a wallet; its address is expected as the chat visitor name.
        String address = ProfileCloud.signInWallet().address();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_head_right).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(address, chat.getStringExtra(MessagingActivity.EXTRA_VISITOR_NAME));

        // an e-mail account has no wallet key: the chat still opens
        SPUtils.getInstance().remove("IOTEX_ANTENNA_KEY");
        main.findViewById(R.id.ll_head_right).performClick();
        assertEquals(MessagingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        AppUpdateDialog dialog = promptUpdate(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_pop_cancle).getVisibility());
        // A full back press, key down then key up, must leave the forced dialog showing.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void optionalUpdateCanBeClosed() throws Exception {
        AppUpdateDialog dialog = promptUpdate(false);
        dialog.findViewById(R.id.btn_pop_cancle).performClick();
        // Either outcome counts as closed: the dialog is gone, or it is no longer showing.
        ProfileCloud.waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    /** The update JSON on the server, then the check MainActivity runs at start. */
    private AppUpdateDialog promptUpdate(boolean forcible) throws Exception {
        // Stores version "1.3.0(400)", version code 400, the forced flag and the message, all
        // before MainActivity runs its check.
        server.setAppUpdate("1.3.0(400)", 400, forcible, "Faster live view");
        CloudFixture.signUpAndIn(server, "ann@example.com", "pass123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUpdateDialog[] shown = new AppUpdateDialog[1];
        // The dialog is shown asynchronously, so the fragments are polled until one of them is an
        // AppUpdateDialog.
        ProfileCloud.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AppUpdateDialog) shown[0] = (AppUpdateDialog) f;
            }
            return shown[0] != null;
        });
        assertTrue(((TextView) shown[0].findViewById(R.id.txt_pop_msg)).getText().toString().contains("1.3.0"));
        return shown[0];
    }
}
