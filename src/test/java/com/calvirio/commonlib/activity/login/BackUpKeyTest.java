/*
 * Walks the key backup path after an account is created. The identity screen needs two
 * confirmation pop-ups before the record screen shows the stored private key and lets the user
 * copy it. Pressing Next there clears the backup-needed flag and goes to the main screen. The
 * second test checks that the "have a key" button leads to a chooser offering four sign-in routes.
 * Each screen is built from the intent the previous one started, and next from ChooseUserTypeTest
 * returns that intent's class name.
 */
package com.calvirio.commonlib.activity.login;

import static com.calvirio.commonlib.activity.login.ChooseUserTypeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.activity.ucame.LandingActivity;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.activity.ucame.LoginByExistWalletActivity;
import com.calvirio.commonlib.activity.ucame.OneClickRegistrationActivity;
import com.calvirio.commonlib.activity.ucame.RecordPrivateKeyActivity;
import com.calvirio.commonlib.activity.ucame.RegisterActivity;
import com.calvirio.commonlib.activity.ucame.WhatIsPrivateKeyActivity;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.helper.CameraSettingDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackUpKeyTest {
    @Before
    public void clearPreferencesAndSavedCameraSettings() {
        SPUtils.getInstance().clear();
        CameraSettingDataManager.getInstance().clearAllCameraSetting();
    }

    @Test
    public void theKeyIsShownAfterTwoWarningsCopiedAndMarkedBackedUp() {
        // Create stores the key under IOTEX_ANTENNA_KEY, and the record screen must show exactly
        // that value.
        AccountHelper.create();
        String key = SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
        BlockChainIdCreateActivity create = Robolectric.setupActivity(BlockChainIdCreateActivity.class);
        // Continue opens the first warning and its OK opens the second. The test only reads a
        // started screen after the second OK. Both dialogs are read as fields of the activity.
        create.findViewById(R.id.btn_continue).performClick();
        create.continueDialog1.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        create.continueDialog2.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        RecordPrivateKeyActivity record = Robolectric.buildActivity(RecordPrivateKeyActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();

        assertEquals(key, ((TextView) record.findViewById(R.id.tv_private_key)).getText().toString());
        // Copy must place the exact key as the first item of the primary clip.
        record.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) record.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        record.findViewById(R.id.tv_have_key).performClick();
        // Each next call removes the started intent from the shadow's queue, so the later check
        // after btn_next sees only the intent that Next started.
        assertEquals(WhatIsPrivateKeyActivity.class.getName(), next(record));

        // The flag set by create stays set while the key is merely shown and copied; only Next
        // clears it.
        assertTrue(TwsDataValue.isNeedBackUpKey());
        record.findViewById(R.id.btn_next).performClick();
        assertFalse(TwsDataValue.isNeedBackUpKey());
        assertEquals(MainActivity.class.getName(), next(record));
    }

    @Test
    public void haveAKeyOpensTheSignInChooser() {
        BlockChainIdCreateActivity create = Robolectric.setupActivity(BlockChainIdCreateActivity.class);
        create.findViewById(R.id.btn_have_privateKey).performClick();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();

        // The two arrays are matched by index. Every click is followed by next, which takes that
        // click's intent off the queue, so each button is checked against its own screen and not
        // an earlier one.
        int[] buttons = {R.id.btn_import_wallet, R.id.btn_create_wallet, R.id.btn_email_login, R.id.btn_email_register};
        Class<?>[] screens = {LoginByExistWalletActivity.class, OneClickRegistrationActivity.class, LoginActivity.class, RegisterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            landing.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(landing));
        }
    }
}
