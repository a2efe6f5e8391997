/*
 * Checks the account helper's key handling and its sign-in token against a local cloud server that
 * CloudServerRule starts for each test, after emptying the preferences so keys stored by earlier
 * tests cannot leak in. The first test works only through the helper and the preferences store.
 * The second test builds a signed token and posts it to the token exchange endpoint. It then
 * splices in the claims of a different account to check that the server rejects a token whose
 * claims and signature do not match.
 */
package com.calvirio.commonlib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.github.elnelin.antenna.account.Account;
import com.github.elnelin.antenna.account.IotexAccount;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {
    /**
     * A fixed 64-character lowercase hex key, so the stored key can be compared exactly after
     * importing an upper-cased copy.
     */
    private static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    /**
     * Gives every test a fresh server and cleared preferences; the second test needs the server,
     * while the first relies on the cleared store.
     */
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Test
    public void aKeyIs64HexDigitsAndItsImportKeepsTheSameAccountAndMasterKey() {
        // Validation accepts either case but only exactly 64 hex digits. The substring(1) form has
        // 63 digits and fails, and appending "0" gives 65 and fails. The "0x" form keeps length 64
        // but fails because "x" is not hex.
        assertTrue(AccountHelper.isValidKey(KEY));
        assertTrue(AccountHelper.isValidKey(KEY.toUpperCase()));
        assertFalse(AccountHelper.isValidKey(KEY.substring(1)));
        assertFalse(AccountHelper.isValidKey(KEY + "0"));
        assertFalse(AccountHelper.isValidKey("0x" + KEY.substring(2)));

        // The key is imported upper-cased but stored lowercase, as the next assertion checks; the
        // master key must be 32 lowercase hex characters.
        Account imported = AccountHelper.importWalletByPK(KEY.toUpperCase());
        String masterKey = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
        assertEquals(KEY, SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY"));
        assertTrue(masterKey.matches("[0-9a-f]{32}"));
        assertEquals(imported.address(), AccountHelper.get().address());

        // Creating another account changes the master key, and importing the same key again brings
        // back the earlier value, so the test requires the same key to always yield the same
        // master key.
        AccountHelper.create();
        assertNotEquals(masterKey, SPUtils.getInstance().getString("IOPAY_MASTER_KEY"));
        AccountHelper.importWalletByPK(KEY);
        assertEquals(masterKey, SPUtils.getInstance().getString("IOPAY_MASTER_KEY"));
    }

    @Test
    public void theServerTakesTheSignInTokenAndRefusesClaimsUnderAnotherSignature() throws Exception {
        Account account = AccountHelper.create();
        // Exchanging the token must succeed with code 0 and produce a session whose email is
        // "did:io:" followed by the account address.
        String jwt = AccountHelper.getJWTToken(account);
        TenvisApiResultModel result = exchange(jwt);
        assertEquals(0, result.getCode());
        assertEquals("did:io:" + account.address(), result.getJSONDataKeyStringValue("email"));

        // A JWT is header.claims.signature; split takes a regex, so the dot is escaped. Putting
        // another account's claims between this token's header and signature must be refused with
        // code 201.
        String otherClaims = AccountHelper.getJWTToken(IotexAccount.create()).split("\\.")[1];
        String[] parts = jwt.split("\\.");
        assertEquals(201, exchange(parts[0] + "." + otherClaims + "." + parts[2]).getCode());
    }

    /**
     * Posts the token in the "DidToken" field to the exchange endpoint through the public,
     * session-less call.
     */
    private static TenvisApiResultModel exchange(String jwt) throws Exception {
        return CloudFixture.postPublic(TenvisApiUri.EXCHANGE_IOPAY_TOKEN, new JSONObject().put("DidToken", jwt));
    }
}
