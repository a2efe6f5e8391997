/*
 * Checks that DatabaseManager keeps data in storage rather than in the instance: every step uses a
 * fresh manager, yet each one sees what the earlier ones wrote. The account test stores a token in
 * SPUtils first, because the account's DID comes from that token. It then checks that saving the
 * account again with a new access token leaves the profile fields in place. The second test covers
 * the per-device dictionary, keyed by camera UID and key name.
 */
package com.calvirio.commonlib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.viewmodel.AccountViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountOutlivesTheInstanceAndATokenRefreshKeepsTheProfile() {
        // The token is three dot-separated parts, and the middle one carries the encoded JSON;
        // getDid must return its "sub" value, here "did:io:io1abc".
        String payload = Base64.encodeToString("{\"sub\":\"did:io:io1abc\"}".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        SPUtils.getInstance().put("IOPAY_TOKEN", "e30." + payload + ".sig");
        new DatabaseManager(context).saveAccount("7", "a@example.com", "access1", "refresh1");
        new DatabaseManager(context).updateAccount(1, "Ann", "Lee", "555", "http://h/p.png", "US");

        // Saving again with the same id and a new access token must update the tokens and keep the
        // profile from updateAccount; the first argument of that call, 1, comes back as sex.
        new DatabaseManager(context).saveAccount("7", "a@example.com", "access2", "refresh1");
        AccountViewModel account = new DatabaseManager(context).getAccount();
        assertEquals("access2", account.getAuth());
        assertEquals("refresh1", account.getToken());
        assertEquals("did:io:io1abc", account.getDid());
        assertEquals("Ann", account.getFirstName());
        assertEquals(1, account.sex);

        // Once the account is removed, getAccount returns null rather than an empty model.
        new DatabaseManager(context).removeAccount();
        assertNull(new DatabaseManager(context).getAccount());
    }

    @Test
    public void deviceDictionaryIsPerUidAndKey() {
        DatabaseManager db = new DatabaseManager(context);
        // Both the insert and the later overwrite of the same UID and key report 1, and the second
        // value replaces the first.
        assertEquals(1, db.updateDeviceDicValue("UID1", "ENCRYPTION_NONCE", "3"));
        assertEquals(1, db.updateDeviceDicValue("UID1", "ENCRYPTION_NONCE", "4"));
        assertEquals("4", new DatabaseManager(context).getDeviceDicValue("UID1", "ENCRYPTION_NONCE"));
        // Lookups match UID and key exactly: another UID, or a key that only starts with the
        // stored one, gives null.
        assertNull(db.getDeviceDicValue("UID2", "ENCRYPTION_NONCE"));
        assertNull(db.getDeviceDicValue("UID1", "ENCRYPTION_NONCE_4"));
    }
}
