/*
 * Checks that ObjectSerializer round trips a list holding non-ASCII text, and null. Also checks
 * that CommonWorkingThread runs a task at once, and runs a delayed task only after the Robolectric
 * clock moves past the delay.
 */
package com.tencent.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FcmHelpersTest {

    @Test
    public void objectSerializerRoundTrip() throws Exception {
        ArrayList<String> tokens = new ArrayList<>(Arrays.asList("fcm-token", "\u4e2d"));
        String encoded = ObjectSerializer.serialize(tokens);
        // Every character of the encoding must be one of the sixteen letters a to p, including for
        // the non-ASCII element.
        assertTrue(encoded.matches("[a-p]+"));
        assertEquals(tokens, ObjectSerializer.deserialize(encoded));
        assertNull(ObjectSerializer.deserialize(ObjectSerializer.serialize(null)));
    }

    @Test
    public void workingThreadRunsTasksNowAndDelayed() throws Exception {
        CommonWorkingThread worker = CommonWorkingThread.getInstance();
        CountDownLatch now = new CountDownLatch(1);
        CountDownLatch later = new CountDownLatch(1);
        assertTrue(worker.execute(now::countDown));
        assertTrue(worker.execute(later::countDown, 5000));
        assertTrue(now.await(5, TimeUnit.SECONDS));
        // Waiting 200 ms of real time must not release the 5000 ms task, because the shadow clock
        // has not moved.
        assertFalse(later.await(200, TimeUnit.MILLISECONDS));

        // Moving SystemClock forward by exactly the 5000 ms delay is enough to run the delayed
        // task.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        assertTrue(later.await(5, TimeUnit.SECONDS));
    }
}
