/*
 * Lets Robolectric tests reach a real local server through the app's own HTTP helper. start
 * launches the server and points the app's API base at it. The get and post helpers turn
 * asynchronous callbacks into return values by pumping the main looper until a result arrives.
 * register and signIn chain these calls the way the sign-up and login screens do.
 */
package com.calvirio.commonlib;

import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

/**
 * Test support: the cloud replacement server on loopback with the app pointed at it, and the
 * app's own calls to sign up and sign in.
 */
public class CloudFixture {

    public static CloudServer start() throws Exception {
        // Started with 0, and the base URL is read back afterwards, so the app uses whatever
        // address the server actually got.
        CloudServer server = new CloudServer().start(0);
        MyConfig.setApiServer(server.baseUrl());
        return server;
    }

    /** Runs the main looper until the callback has given its result. */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Gives up after 30 seconds and returns what is there, possibly null, so a callback that
        // never fires shows up as a null result instead of a hung test.
        long end = System.currentTimeMillis() + 30000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs queued work only when idled, so a callback posted
            // there runs here. The short sleep yields to the thread doing the request.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        return ref.get();
    }

    public static TenvisApiResultModel getPublic(String url) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        new TenvisApiHttpUtil().getByPublic(url, 10000, result::set);
        return await(result);
    }

    public static TenvisApiResultModel postPublic(String url, JSONObject body) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        new TenvisApiHttpUtil().postByPublic(url, body, 10000, result::set);
        return await(result);
    }

    public static TenvisApiResultModel getUser(String url) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        new TenvisApiHttpUtil().getByUser(RuntimeEnvironment.getApplication(), url, 10000, result::set);
        return await(result);
    }

    public static TenvisApiResultModel postUser(String url, JSONObject body) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        new TenvisApiHttpUtil().postByUser(RuntimeEnvironment.getApplication(), url, body, 10000, result::set);
        return await(result);
    }

    /** Registers an e-mail account with the code the server mailed. */
    public static TenvisApiResultModel register(CloudServer server, String email, String password) throws Exception {
        // The code request returns the valid key that must go with the code. lastCode reads back
        // the code the server generated for that address, which a user would otherwise receive by
        // mail.
        String validKey = getPublic("https://api.service.example/api/Code/?type=1&key=" + email + "&validKey=").getData();
        JSONObject body = new JSONObject().put("Region", "US").put("Email", email).put("Password", password)
                .put("Code", server.lastCode(email)).put("CodeValidKey", validKey);
        return postPublic("https://api.service.example/api/UserAccount/", body);
    }

    /** Signs in by e-mail and stores the account, as the login screen does. */
    public static TenvisApiResultModel signIn(String email, String password) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        new TenvisApiHttpUtil().getToken(email, password, 10000, result::set);
        TenvisApiResultModel r = await(result);
        // Only a successful sign-in is stored; a failed one is returned unchanged so the test can
        // check its code.
        if (r.getCode() == 0) {
            new DatabaseManager(RuntimeEnvironment.getApplication()).saveAccount(r.getJSONDataKeyStringValue("id"),
                    r.getJSONDataKeyStringValue("email"), r.getJSONDataKeyStringValue("requestToken"), r.getJSONDataKeyStringValue("token"));
        }
        return r;
    }

    public static TenvisApiResultModel signUpAndIn(CloudServer server, String email, String password) throws Exception {
        // The registration result is ignored, so a failed sign-up shows up only as a failed
        // sign-in.
        register(server, email, password);
        return signIn(email, password);
    }
}
