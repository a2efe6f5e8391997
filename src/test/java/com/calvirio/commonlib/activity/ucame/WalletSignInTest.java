/*
 * Signs in with a wallet key through two screens. A one-click screen makes a new key, and an
 * import screen takes either a raw hex key or a keystore file with its password. Each success ends
 * with MainActivity started and the local account's e-mail set to did:io: followed by the key's
 * address, which the tests compute with IotexAccount from the same key. Each refusal shows a toast
 * and starts nothing. awaitNext is also the shared wait EmailSignUpTest uses for the next started
 * activity.
 */
package com.calvirio.commonlib.activity.ucame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.account.CloudServerRule;
import com.calvirio.commonlib.db.DatabaseManager;
import com.github.elnelin.antenna.account.IotexAccount;
import com.github.elnelin.antenna.utils.Numeric;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.protocol.ObjectMapperFactory;

@RunWith(RobolectricTestRunner.class)
public class WalletSignInTest {
    /**
     * A fixed 64-hex-digit private key, so the expected address can be computed in the test from
     * the same bytes.
     */
    private static final String KEY = "4C0883A69102937D6231471B5DBB6204FE5129617082792AE468D01A3F362318";

    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Test
    public void oneClickMakesAWalletShowsAndCopiesItsKeyAndSignsIn() {
        // Marks the user as logged out and resets the static show flag, which would otherwise
        // carry over from another test in the same JVM.
        SPUtils.getInstance().put("isLogOut", true);
        OneClickRegistrationActivity.privateKeyIsShow = false;
        OneClickRegistrationActivity create = Robolectric.setupActivity(OneClickRegistrationActivity.class);
        // The screen makes the key when it is created; the stored key and the resulting address
        // are read back afterwards.
        String key = SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
        String address = AccountHelper.get().address();
        TextView shownKey = create.findViewById(R.id.wallet_private_key);
        // The address is shown shortened to its first and last seven characters around three dots.
        assertEquals(address.substring(0, 7) + "..." + address.substring(address.length() - 7),
                ((TextView) create.findViewById(R.id.wallet_address)).getText().toString());
        // Until toggled, the key is masked with one asterisk per character.
        assertEquals(key.replaceAll(".", "*"), shownKey.getText().toString());
        create.findViewById(R.id.toggle_private_key).performClick();
        assertEquals(key, shownKey.getText().toString());
        create.findViewById(R.id.copy_private_key).performClick();
        ClipboardManager clipboard = (ClipboardManager) create.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        create.findViewById(R.id.btn_login_next).performClick();
        Intent main = awaitNext(create);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // after a log-out MainActivity is gone, so it is started afresh rather than brought back
        assertEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The local account's e-mail field holds the did:io: form of the new address.
        assertEquals("did:io:" + address, new DatabaseManager(create).getAccount().getEmail());
    }

    @Test
    public void anImportedKeySignsInToItsOwnAccount() {
        LoginByExistWalletActivity login = Robolectric.setupActivity(LoginByExistWalletActivity.class);
        TabLayout tabs = login.findViewById(R.id.tab_layout);
        // Tab 1 shows the password area; the test then goes back to tab 0 to enter a raw key.
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(View.VISIBLE, login.findViewById(R.id.pwd_area).getVisibility());
        tabs.selectTab(tabs.getTabAt(0));

        ((EditText) login.findViewById(R.id.edit_key)).setText(KEY);
        login.findViewById(R.id.btn_next).performClick();
        Intent main = awaitNext(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("did:io:" + IotexAccount.create(Numeric.hexStringToByteArray(KEY)).address(),
                new DatabaseManager(login).getAccount().getEmail());
    }

    @Test
    public void aKeystoreFileSignsInToItsKeysAccountAndAWrongPasswordIsRefused() throws Exception {
        // Encrypts KEY with web3j's light scrypt settings under pass1 and serializes the wallet
        // file to JSON, the same text a user would paste in.
        String keystore = ObjectMapperFactory.getObjectMapper().writeValueAsString(
                Wallet.createLight("pass1", ECKeyPair.create(Numeric.hexStringToByteArray(KEY))));
        LoginByExistWalletActivity login = Robolectric.setupActivity(LoginByExistWalletActivity.class);
        TabLayout tabs = login.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(1));
        EditText json = login.findViewById(R.id.edit_key);
        EditText password = login.findViewById(R.id.edit_password);
        // Both text that is not a keystore and a real keystore with the wrong password must give
        // the same key_invalid toast and start nothing.
        for (String[] refused : new String[][]{{"not a keystore", "pass1"}, {keystore, "wrong"}}) {
            json.setText(refused[0]);
            password.setText(refused[1]);
            login.findViewById(R.id.btn_next).performClick();
            assertEquals(login.getString(R.string.key_invalid), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }

        // The keystore text from the last loop pass is still in the field, so only the password
        // changes.
        password.setText("pass1");
        login.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        assertEquals("did:io:" + IotexAccount.create(Numeric.hexStringToByteArray(KEY)).address(),
                new DatabaseManager(login).getAccount().getEmail());
        // The key is stored in lower-case hex, so KEY matches only after toLowerCase.
        assertEquals(KEY.toLowerCase(), SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY"));
    }

    @Test
    public void aMissingKeyOrOneThatIsNot64HexDigitsIsRefused() {
        LoginByExistWalletActivity login = Robolectric.setupActivity(LoginByExistWalletActivity.class);
        // An empty key field gives validate_private_key, a different toast from the key_invalid
        // shown for a malformed key.
        login.findViewById(R.id.btn_next).performClick();
        assertEquals(login.getString(R.string.validate_private_key), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_key)).setText(KEY.substring(0, 40) + "XYZ");
        // 40 hex digits plus XYZ make 43 characters that are not all hex, so the key must be
        // refused before anything is stored or any account is made.
        login.findViewById(R.id.btn_next).performClick();
        assertEquals(login.getString(R.string.key_invalid), ShadowToast.getTextOfLatestToast());
        // SPUtils returns an empty string for an absent key, so this shows nothing was saved.
        assertEquals("", SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(new DatabaseManager(login).getAccount());
    }

    /**
     * Package-private and static so EmailSignUpTest can import it.
     */
    static Intent awaitNext(android.app.Activity activity) {
        // peek leaves the intent queued while waiting, and get then takes it, so each call
        // consumes exactly one start.
        CloudServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
