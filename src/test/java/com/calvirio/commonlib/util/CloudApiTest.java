/*
 * Exercises the app's HTTP client and sync utilities against a CloudServer started for each test.
 * It covers sign-in error codes, token refresh after expiry, many requests in flight at once,
 * camera add, rename, list and delete, a camera claimed by two accounts, cloud events, and
 * sharing. Cameras are SimulatedCamera entries keyed by UID; tearDown removes them and stops the
 * server so nothing carries into the next test. Asynchronous calls report through a callback, and
 * call() stores the result in an AtomicReference, awaits it, and then idles the main looper so
 * delayed local updates land before any assertion.
 */
package com.calvirio.commonlib.util;

import static com.calvirio.commonlib.CloudFixture.await;
import static com.calvirio.commonlib.CloudFixture.getUser;
import static com.calvirio.commonlib.CloudFixture.postUser;
import static com.calvirio.commonlib.CloudFixture.register;
import static com.calvirio.commonlib.CloudFixture.signIn;
import static com.calvirio.commonlib.CloudFixture.signUpAndIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.tutk.IOTC.SimulatedCamera;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

/** The app's own cloud calls against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

    /**
     * One fixed UID is used by every test; SimulatedCamera.removeAll in tearDown lets each test
     * add it again.
     */
    private static final String UID = "SIMCAM0000000000000A";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudFixture.start();
    }

    @After
    public void tearDown() {
        server.stop();
        SimulatedCamera.removeAll();
    }

    @Test
    public void accountSignInAndTokenRefresh() throws Exception {
        // The order matters: an unknown address, then registration, then a wrong password for the
        // registered address, each giving its own ClientCodeStatus; code 0 marks success
        // throughout.
        assertEquals(ClientCodeStatus.EmailNotExist, signIn("nobody@mail.example", "secret1").getCode());
        assertEquals(0, register(server, "ann@mail.example", "secret1").getCode());
        assertEquals(ClientCodeStatus.EmailOrPasswordError, signIn("ann@mail.example", "wrong").getCode());

        // Lifetime 0 makes the token from this sign-in expire at once, and its auth value is kept
        // as expired. The lifetime is raised again before the next request so the refreshed token
        // stays valid.
        server.setTokenLifetime(0);
        assertEquals(0, signIn("ann@mail.example", "secret1").getCode());
        String expired = new DatabaseManager(RuntimeEnvironment.getApplication()).getAccount().getAuth();
        server.setTokenLifetime(3600000);
        // This request starts with the expired auth, yet returns 0 and leaves a different auth
        // stored, which shows the client refreshed and retried.
        assertEquals(0, getUser("https://api.example/api/User/Cameras").getCode());
        assertTrue(!expired.equals(new DatabaseManager(RuntimeEnvironment.getApplication()).getAccount().getAuth()));

        // more requests at once than the request pool has threads all get their answers
        List<AtomicReference<TenvisApiResultModel>> answers = new ArrayList<>();
        // All twelve requests start before any answer is awaited, so they overlap; each callback
        // fills its own AtomicReference.
        for (int i = 0; i < 12; i++) {
            AtomicReference<TenvisApiResultModel> answer = new AtomicReference<>();
            new TenvisApiHttpUtil().getByUser(RuntimeEnvironment.getApplication(), "https://api.example/api/User/Cameras", 10000, answer::set);
            answers.add(answer);
        }
        for (AtomicReference<TenvisApiResultModel> answer : answers) {
            assertEquals(0, await(answer).getCode());
        }
    }

    @Test
    public void addRenameListAndDeleteCamera() throws Exception {
        signUpAndIn(server, "bob@mail.example", "secret1");
        SimulatedCamera.add(UID, "admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera("Porch", UID, "admin", "admin");

        assertEquals(0, call(r -> SyncServerDataUtils.createOneCamera2Cloud(main, camera, r)).getCode());
        // The rename is only local until updateOneCamera2Cloud sends it; getDataFromCloud then
        // reloads TwsDataValue.cameraList, so the nickname check reads the reloaded entry.
        camera.setNickName("Garage");
        assertEquals(0, call(r -> SyncServerDataUtils.updateOneCamera2Cloud(main, camera, r)).getCode());
        assertEquals(0, call(r -> SyncServerDataUtils.getDataFromCloud(main, false, r)).getCode());
        assertEquals("Garage", TwsDataValue.cameraList().get(0).getNickName());

        // Removal is checked twice: by the call's code, and by an empty list after reloading.
        assertEquals(0, call(r -> SyncServerDataUtils.removeOneCamera2Cloud(main, TwsDataValue.cameraList().get(0), r)).getCode());
        assertEquals(0, call(r -> SyncServerDataUtils.getDataFromCloud(main, false, r)).getCode());
        assertEquals(0, TwsDataValue.cameraList().size());

        // the same camera added by another account is bound elsewhere
        signUpAndIn(server, "eve@mail.example", "secret1");
        // signUpAndIn and signIn switch which account the stored tokens belong to. The second
        // account can bind the UID because the first removed it above, and the first account then
        // gets CameraBindByOther.
        assertEquals(0, call(r -> SyncServerDataUtils.createOneCamera2Cloud(main, camera, r)).getCode());
        signIn("bob@mail.example", "secret1");
        assertEquals(ClientCodeStatus.CameraBindByOther, call(r -> SyncServerDataUtils.createOneCamera2Cloud(main, camera, r)).getCode());
    }

    @Test
    public void eventsAndSharing() throws Exception {
        signUpAndIn(server, "cat@mail.example", "secret1");
        SimulatedCamera.add(UID, "admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera("Yard", UID, "admin", "admin");
        call(r -> SyncServerDataUtils.createOneCamera2Cloud(main, camera, r));
        // The event lies one minute in the past. The query window is 10 s either side of it, with
        // time divided by 1000 because start and end are in seconds while time is in milliseconds.
        long time = System.currentTimeMillis() - 60000;
        server.postEvent(UID, time, SimulatedCamera.pngImage(4, 4, 0xff0000));

        String list = String.format("https://api.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=10&markerKey=",
                UID, time / 1000 - 10, time / 1000 + 10);
        JSONArray events = getUser(list).getDataByJSONArray();
        assertEquals(1, events.length());
        // a file the server refuses (403) is an auth error, not an expired token to refresh
        String refused = events.getJSONObject(0).getString("pictureUrl").replaceAll("verifier=.*", "verifier=x");
        assertEquals(ClientCodeStatus.AuthError, getUser(refused).getCode());
        // The request names the one picture URL and sends the other lists empty; the same time
        // window then lists no events.
        JSONObject delete = new JSONObject().put("cid", UID)
                .put("pictureUrls", new JSONArray().put(events.getJSONObject(0).getString("pictureUrl")))
                .put("videos", new JSONArray()).put("msgIndexes", new JSONArray()).put("eventIndexes", new JSONArray());
        assertEquals(0, postUser("https://api.example/api/Camera/DeleteCloudEvents", delete).getCode());
        assertEquals(0, getUser(list).getDataByJSONArray().length());

        // The owner asks for the share secret while still signed in. A second account posts that
        // secret to CameraShare, and its camera list then holds the UID under share.
        String secret = getUser("https://api.service.example/api/CameraShare/ShareSecret?cid=" + UID
                + "&name=Yard&type=1&to=&timeout=5").getData();
        signUpAndIn(server, "dan@mail.example", "secret1");
        assertEquals(0, postUser("https://api.service.example/api/CameraShare", new JSONObject().put("secret", secret)).getCode());
        JSONObject cameras = getUser("https://api.example/api/User/Cameras").getDataByJSONObject();
        assertEquals(UID, cameras.getJSONArray("share").getJSONObject(0).getString("cid"));
    }

    /**
     * Lets each sync utility call be written as a lambda that receives the response handler.
     */
    interface Call {
        void run(TenvisApiHttpUtil.ResponseHandler handler);
    }

    private static TenvisApiResultModel call(Call call) throws InterruptedException {
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        call.run(result::set);
        // removeOneCamera2Cloud drops the local entry 1.5 s after the answer
        TenvisApiResultModel r = await(result);
        // Idling the main looper for 2 s of its clock covers that 1.5 s delay, so the local camera
        // list is current whenever call() returns.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return r;
    }
}
