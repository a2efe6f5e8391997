/*
 * Signs up a new e-mail account through the register, region, code and password screens against
 * the cloud server rule, and checks that a wrong mailed code is refused. Each screen is built by
 * hand from the intent the previous one started, fetched with WalletSignInTest.awaitNext. Codes
 * are read from the server's last code sent to the typed address.
 */
package com.calvirio.commonlib.activity.ucame;

import static com.calvirio.commonlib.activity.ucame.WalletSignInTest.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.CloudServerRule;
import com.calvirio.commonlib.activity.RegisterSetPasswordActivity;
import com.calvirio.commonlib.activity.RegisterSubmitActivity;
import com.calvirio.commonlib.db.DatabaseManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EmailSignUpTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Test
    public void aNewEmailAccountIsMadeWithTheMailedCode() {
        String email = "ann@example.com";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edt_account)).setText(email);
        register.findViewById(R.id.rl_region).performClick();
        // Choosing a region starts RegionActivity for a result. That start is also in the plain
        // started list, so the next line drains it to keep awaitNext from returning it later.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).getNextStartedActivity();
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, pick.intent).setup().get();
        ((EditText) region.findViewById(R.id.edt_search)).setText("norw");
        // Typing norw must filter the region list down to a single country.
        ListView countries = region.findViewById(R.id.lst_region);
        assertEquals(1, countries.getAdapter().getCount());
        countries.performItemClick(null, 0, 0);
        // The region screen's result is handed back to the register screen by hand, since the two
        // activities were built separately.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        assertEquals("Norway", ((TextView) register.findViewById(R.id.txt_region)).getText().toString());
        ((CheckBox) register.findViewById(R.id.cbx_agree)).setChecked(true);
        register.findViewById(R.id.btn_continue).performClick();

        Intent submitIntent = awaitNext(register);
        // The register screen passes the chosen region as the code NO rather than its shown name.
        assertEquals("NO", submitIntent.getStringExtra("region"));
        RegisterSubmitActivity submit = Robolectric.buildActivity(RegisterSubmitActivity.class, submitIntent).setup().get();
        // Waits for the loading indicator to clear, so the code has been sent before lastCode is
        // read.
        CloudServerRule.await(() -> !submit.isLoadingShow());
        ((EditText) submit.findViewById(R.id.edt_code)).setText(cloud.server.lastCode(email));
        submit.findViewById(R.id.btn_continue).performClick();

        RegisterSetPasswordActivity password = Robolectric.buildActivity(RegisterSetPasswordActivity.class,
                awaitNext(submit)).setup().get();
        ((EditText) password.findViewById(R.id.edt_pwd)).setText("abc123");
        ((EditText) password.findViewById(R.id.edt_confirm_pwd)).setText("abc123");
        password.findViewById(R.id.btn_registe).performClick();
        // The account row appears in the local database only once sign-up finishes, and its e-mail
        // must be the one typed.
        CloudServerRule.await(() -> new DatabaseManager(password).getAccount() != null);
        assertEquals(email, new DatabaseManager(password).getAccount().getEmail());
        // A popup must be confirmed before MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pop_ok).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(password).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String email = "bob@example.com";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSubmitActivity.class)
                .putExtra("email", email).putExtra("region", "US");
        RegisterSubmitActivity submit = Robolectric.buildActivity(RegisterSubmitActivity.class, intent).setup().get();
        CloudServerRule.await(() -> !submit.isLoadingShow());
        // Builds a six-digit code one higher than the real one, wrapping at a million. For
        // example, 999999 gives 000000 and 012345 gives 012346, so it always differs from the code
        // sent.
        String wrong = String.format("%06d", (Integer.parseInt(cloud.server.lastCode(email)) + 1) % 1000000);
        ((EditText) submit.findViewById(R.id.edt_code)).setText(wrong);
        submit.findViewById(R.id.btn_continue).performClick();

        TextView error = submit.findViewById(R.id.txt_error_msg);
        // The refusal shows only as the invalid-code text, and no screen starts.
        CloudServerRule.await(() -> submit.getString(R.string.tip_invalid_code).equals(error.getText().toString()));
        assertNull(shadowOf(submit).getNextStartedActivity());
    }
}
