/*
 * JUnit rule that clears the preferences and starts the test cloud server before each test, then
 * stops it afterwards; it also offers a polling helper for waiting on answers the app delivers to
 * the main thread.
 */
package com.calvirio.commonlib.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.CloudFixture;

import cloudserver.CloudServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * The cloud replacement server for one test, with the app pointed at it and the preferences cleared.
 */
public class CloudServerRule extends ExternalResource {
    public CloudServer server;

    @Override
    protected void before() throws Throwable {
        // Cleared before the server starts, so no value an earlier test stored is present for this
        // test's first request.
        SPUtils.getInstance().clear();
        server = CloudFixture.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds (the app's HTTP answers arrive there). */
    public static void await(BooleanSupplier done) {
        // The limit is 15 seconds in total. The condition is checked before each idle, so one that
        // already holds returns at once. The 10 ms sleep gives background threads time to post
        // their results between idles.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
