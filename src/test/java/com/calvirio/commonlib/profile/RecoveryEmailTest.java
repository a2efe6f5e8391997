/*
 * Robolectric tests of setting and reading back a wallet account's recovery e-mail against a
 * CloudServer started by CloudFixture. setUp signs in a wallet through ProfileCloud. The test asks
 * for a code, types a wrong code and then the real one, and checks that the address lands in
 * SPUtils under SET_EMAIL_CONTENT. It then clears that value twice to check that the Me tab
 * reloads it from the server, first with the main screen open and then with it destroyed. Each
 * asynchronous step is awaited with ProfileCloud.waitFor.
 */
package com.calvirio.commonlib.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.RecoveryEmailActivity;
import com.calvirio.commonlib.activity.verification.SetRecoveryEmailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloudserver.CloudServer;

/** The wallet account's recovery e-mail, set with the mailed code and read back through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryEmailTest {

    /**
     * Started before each test and stopped after it.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudFixture.start();
        ProfileCloud.signInWallet();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recoveryEmailIsSetWithTheMailedCode() throws Exception {
        SetRecoveryEmailActivity set = Robolectric.buildActivity(SetRecoveryEmailActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.edt_email)).setText("ann@example.com");
        set.findViewById(R.id.btn_send_code).performClick();
        // The server records the last code it mailed to each address; the test polls until a code
        // exists.
        ProfileCloud.waitFor(() -> server.lastCode("ann@example.com") != null);

        ((EditText) set.findViewById(R.id.edt_code)).setText("000000".equals(server.lastCode("ann@example.com")) ? "111111" : "000000");
        // The code typed above is whichever of two fixed six-digit strings differs from the real
        // one, so it is always wrong.
        set.findViewById(R.id.btn_continue).performClick();
        // A wrong code must show the tip_code_err text and keep the screen open.
        ProfileCloud.waitFor(() -> set.getString(R.string.tip_code_err).equals(((TextView) set.findViewById(R.id.txt_error_msg)).getText().toString()));
        assertFalse(set.isFinishing());

        ((EditText) set.findViewById(R.id.edt_code)).setText(server.lastCode("ann@example.com"));
        set.findViewById(R.id.btn_continue).performClick();
        ProfileCloud.waitFor(set::isFinishing);
        assertEquals("ann@example.com", SPUtils.getInstance().getString("SET_EMAIL_CONTENT"));

        // the Me tab asks the gateway again and, the address being verified, shows it
        SPUtils.getInstance().remove("SET_EMAIL_CONTENT");
        // The stored address was removed, so the value checked after the tap can come only from
        // the server's answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        main.findViewById(R.id.ll_recovery_email).performClick();
        // The reply arrives asynchronously; peek leaves the intent for the assertion below.
        ProfileCloud.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(RecoveryEmailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ann@example.com", SPUtils.getInstance().getString("SET_EMAIL_CONTENT"));

        // an answer that arrives after the main screen was closed is kept, and opens nothing
        SPUtils.getInstance().remove("SET_EMAIL_CONTENT");
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) closed.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        closed.get().findViewById(R.id.ll_recovery_email).performClick();
        closed.pause().stop().destroy();
        // The test waits for the stored value instead of a started screen, because the destroyed
        // screen must start nothing.
        ProfileCloud.waitFor(() -> "ann@example.com".equals(SPUtils.getInstance().getString("SET_EMAIL_CONTENT")));
        assertNull(shadowOf(closed.get()).peekNextStartedActivity());
    }
}
