/*
 * Sets a lock PIN on the lock-screen settings page and checks that exporting the wallet asks for
 * it first. A wallet sign-in happens before each test. The export click starts LockScreenActivity
 * for a result; a wrong PIN keeps it open with an error, and the right one finishes it with
 * RESULT_OK. Only when that result goes back to MainActivity does it start the private-key backup
 * screen.
 */
package com.calvirio.commonlib.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.LockScreenActivity;
import com.calvirio.commonlib.activity.LockScreenSettingActivity;
import com.calvirio.commonlib.activity.verification.BackUpPrivateKeyActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cloudserver.CloudServer;

/** A lock PIN is set, then asked for before the wallet export. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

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
    public void pinIsSetThenCheckedBeforeWalletExport() {
        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        ((Switch) setting.findViewById(R.id.switch_lock_pin)).setChecked(true);
        ((EditText) setting.findViewById(R.id.edt_pin)).setText("2580");
        ((EditText) setting.findViewById(R.id.edt_pin_confirm)).setText("2580");
        setting.findViewById(R.id.btn_save).performClick();
        // Saving with the switch on stores the PIN flag in shared preferences, which the export
        // path reads.
        assertTrue(SPUtils.getInstance().getBoolean("IS_OPEN_LOCK_PIN"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        main.findViewById(R.id.ll_export_wallet).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The export is not started yet; the lock screen is started for a result under this
        // request code instead.
        assertEquals(MainActivity.REQUEST_LOCK_SCREEN, asked.requestCode);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, asked.intent).setup().get();
        ((EditText) lock.findViewById(R.id.edt_pin)).setText("1111");
        lock.findViewById(R.id.btn_ok).performClick();
        // A wrong PIN keeps the lock screen open and shows the wrong-PIN message.
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.tip_pin_wrong), ((TextView) lock.findViewById(R.id.txt_error_msg)).getText().toString());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_error_msg).getVisibility());

        ((EditText) lock.findViewById(R.id.edt_pin)).setText("2580");
        lock.findViewById(R.id.btn_ok).performClick();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        // The result has to be handed back to MainActivity by hand; only then does it start the
        // export.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent export = shadowOf(main).getNextStartedActivity();
        assertEquals(BackUpPrivateKeyActivity.class.getName(), export.getComponent().getClassName());
    }
}
