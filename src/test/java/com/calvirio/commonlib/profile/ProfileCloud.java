/*
 * Helpers shared by the profile tests. signInWallet signs in a new account through the DID-token
 * exchange and writes the reply into the local database, userInfo reads the account back from the
 * server, and waitFor lets asynchronous app work finish. signInWallet and userInfo reach the
 * server through CloudFixture, so CloudFixture.start must have run first.
 */
package com.calvirio.commonlib.profile;

import static org.junit.Assert.fail;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.github.elnelin.antenna.account.Account;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Profile test support on top of CloudFixture: a wallet sign-in and waiting on the main looper. */
final class ProfileCloud {

    /** A new wallet account signed in with its DID token, as one-click registration does. */
    static Account signInWallet() throws Exception {
        Account account = AccountHelper.create();
        String jwt = AccountHelper.getJWTToken(account);
        // The JWT is kept under IOPAY_TOKEN in preferences as well as sent to the exchange, so app
        // code that reads that key sees the token that was exchanged.
        SPUtils.getInstance().put("IOPAY_TOKEN", jwt);
        TenvisApiResultModel r = CloudFixture.postPublic(TenvisApiUri.EXCHANGE_IOPAY_TOKEN, new JSONObject().put("DidToken", jwt));
        // saveAccount takes id, email, request token and token in that order, all taken straight
        // from the exchange reply; getJSONDataKeyStringValue gives null for a key the reply lacks.
        new DatabaseManager(RuntimeEnvironment.getApplication()).saveAccount(r.getJSONDataKeyStringValue("id"),
                r.getJSONDataKeyStringValue("email"), r.getJSONDataKeyStringValue("requestToken"), r.getJSONDataKeyStringValue("token"));
        return account;
    }

    /** The signed-in account's user info as the server keeps it. */
    static JSONObject userInfo() throws Exception {
        return CloudFixture.getUser(TenvisApiUri.GET_USER_INFO).getDataByJSONObject();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s of wall time. Each round sleeps 10 ms so background request threads
        // can answer, then idles the main looper so the callbacks they posted run. fail throws, so
        // a condition that never holds ends the test instead of looping forever.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
