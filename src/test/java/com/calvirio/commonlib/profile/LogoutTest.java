/*
 * Robolectric tests of logging out against a CloudServer started by CloudFixture for each test and
 * stopped afterwards. setUp signs up and signs in one account and sets the lock-PIN flag, so each
 * test can check that logout clears it. Logout is started from the Me tab, from the Me tab with
 * the main screen destroyed before the reply, or from MeActivity. Each test polls with
 * ProfileCloud.waitFor for the asynchronous end, then checks which screen was started and that the
 * account row is gone.
 */
package com.calvirio.commonlib.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.MeActivity;
import com.calvirio.commonlib.activity.login.FirstOpenActivity;
import com.calvirio.commonlib.activity.ucame.LandingActivity;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloudserver.CloudServer;

/** Logging out ends the server session, clears the local account and leaves the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server and account.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudFixture.start();
        CloudFixture.signUpAndIn(server, "ann@example.com", "pass123");
        // Set before logout so that the tests can see logout clear it.
        SPUtils.getInstance().put("IS_OPEN_LOCK_PIN", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutFromMeTabGoesBackToFirstOpen() throws Exception {
        // a verified recovery e-mail and no wallet key: no confirmation is asked
        SPUtils.getInstance().put("SET_EMAIL_CONTENT", "ann@example.com");
        // The refresh token is read before logout, because logout removes the account row that
        // holds it.
        String refreshToken = new DatabaseManager(RuntimeEnvironment.getApplication()).getAccount().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        main.findViewById(R.id.btn_logout).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        ProfileCloud.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(FirstOpenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(new DatabaseManager(main).getAccount());
        assertFalse(SPUtils.getInstance().getBoolean("IS_OPEN_LOCK_PIN"));
        // Refreshing with the captured token through the public endpoint is expected to return
        // code 205 once the session has ended.
        assertEquals(205, CloudFixture.getPublic(String.format(TenvisApiUri.REFRESH_TOKEN, "ann@example.com", refreshToken)).getCode());
    }

    @Test
    public void logoutEndsAlsoWhenTheMainScreenClosesMeanwhile() throws Exception {
        SPUtils.getInstance().put("SET_EMAIL_CONTENT", "ann@example.com");
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) closed.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        closed.get().findViewById(R.id.btn_logout).performClick();
        // The activity is destroyed straight after the click, before the server replies; logout
        // must still finish, and the start is recorded on the destroyed activity's shadow.
        closed.pause().stop().destroy();
        ProfileCloud.waitFor(() -> shadowOf(closed.get()).peekNextStartedActivity() != null);
        assertEquals(FirstOpenActivity.class.getName(), shadowOf(closed.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(new DatabaseManager(closed.get()).getAccount());
    }

    @Test
    public void logoutFromProfileScreenClearsAsMuchAndOpensLanding() throws Exception {
        // No recovery e-mail is set in this test; logging out from MeActivity finishes that screen
        // and opens LandingActivity.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.btn_logout).performClick();
        ProfileCloud.waitFor(me::isFinishing);
        assertEquals(LandingActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        assertNull(new DatabaseManager(me).getAccount());
        assertFalse(SPUtils.getInstance().getBoolean("IS_OPEN_LOCK_PIN"));
    }
}
