/*
 * Builds a signed-in cloud account with one simulated camera, and lets the event-screen tests post
 * snapshots and clips for that camera to the cloud server. The constructor runs a fixed order of
 * steps: it starts the server and signs up, registers the camera, syncs the phone's data, and then
 * waits until the camera is listed, connected and has a time zone. camera() finds the camera in
 * the shared camera list. stop() undoes the shared state (server, simulated cameras, camera list)
 * so the next test starts empty. waitFor drives the Robolectric main looper so that callbacks
 * posted by the app get to run.
 */
package com.calvirio.commonlib.events;

import static com.calvirio.commonlib.CloudFixture.await;
import static com.calvirio.commonlib.CloudFixture.signUpAndIn;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.tutk.IOTC.SimulatedCamera;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

/**
 * Test support for the event screens: a signed-in account whose camera (simulated, connected)
 * is in the camera list with its time zone known, and events and clips the camera posts to the
 * cloud.
 */
class EventsCloud {
    /**
     * Identifier used for the simulated device, the cloud registration and the events and clips,
     * so all of them point at the same camera.
     */
    static final String UID = "EVTCAM00000000000001";

    final CloudServer server;
    final SimulatedCamera device;

    EventsCloud() throws Exception {
        // FileProvider keeps the roots it found first, in an earlier test's data directory
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        server = CloudFixture.start();
        signUpAndIn(server, "events@mail.example", "secret1");
        device = SimulatedCamera.add(UID, "admin");
        JSONObject body = new JSONObject().put("IPCName", "Porch").put("CID", UID).put("CameraType", 2);
        // The server answers code 0 when it accepts the camera onto the signed-in account; any
        // other code fails setup here.
        assertEquals(0, CloudFixture.postUser("https://api.service.example/api/Camera", body).getCode());
        AtomicReference<TenvisApiResultModel> synced = new AtomicReference<>();
        // The callback stores the sync result, and await blocks until it has been set, so the
        // camera list is filled before the wait below.
        SyncServerDataUtils.getDataFromCloud(RuntimeEnvironment.getApplication(), true, synced::set);
        await(synced);
        // All three checks are needed: the sync only lists the camera, connecting happens later,
        // and a time zone index below 0 means it is not known yet.
        waitFor(() -> camera() != null && camera().isConnected() && ((MyCamera) camera()).getTimeZoneIndex() >= 0);
    }

    /**
     * Linear search of the shared list by UID; returns null until a sync has put the camera there.
     */
    IMyCamera camera() {
        for (IMyCamera c : TwsDataValue.cameraList()) {
            if (c.getUid().equals(UID)) return c;
        }
        return null;
    }

    /**
     * Clears the static camera list as well, because a later test would otherwise find this test's
     * camera in it.
     */
    void stop() {
        server.stop();
        SimulatedCamera.removeAll();
        TwsDataValue.setCameraListNull();
    }

    /** Noon of the day daysAgo days before today, in the phone's zone. */
    static long noon(int daysAgo) {
        // Calendar.add rolls over month and year ends, so noon(1) on the 1st of a month gives noon
        // on the last day of the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A snapshot event of one colour. */
    long postEvent(long time, int rgb) {
        // Each snapshot is a 32×18 PNG of a single colour, so a test can tell events apart by
        // colour.
        return server.postEvent(UID, time, SimulatedCamera.pngImage(32, 18, rgb));
    }

    /** A clip of one frame per second, as one segment. */
    void postClip(long start, int seconds, int rgb) {
        // Frame i is stamped start + i*1000 ms, so a 6-second clip has frames at start…start+5000
        // and ends at start+6000.
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        for (int i = 0; i < seconds; i++) {
            byte[] frame = SimulatedCamera.framePacket(SimulatedCamera.pngImage(32, 18, rgb), start + i * 1000L, null);
            segment.write(frame, 0, frame.length);
        }
        server.postClip(UID, start, start + seconds * 1000L, segment.toByteArray());
    }

    /** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step; on timeout the loop just ends without
        // throwing, so callers must assert afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // A final idle runs whatever the last step posted before the caller checks its results.
        ShadowLooper.idleMainLooper();
    }

    /** Rows of an event list, without its footer. */
    static int rows(ListView list) {
        // An adapter count of 4 with one footer gives 3 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
