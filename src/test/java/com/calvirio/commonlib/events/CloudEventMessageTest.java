/*
 * Runs the cloud event messages screen against an EventsCloud fixture that serves both cloud
 * events and a simulated camera with SD-card records. A fresh fixture is made before each test and
 * stopped after it, and waitFor polls until asynchronous loading shows up in the views. The test
 * reads the cloud tab, switches to the SD tab and opens a record. That starts PlaybackActivity,
 * which must play the record to its end-of-record toast.
 */
package com.calvirio.commonlib.events;

import static com.calvirio.commonlib.events.EventsCloud.rows;
import static com.calvirio.commonlib.events.EventsCloud.noon;
import static com.calvirio.commonlib.events.EventsCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.CloudEventMessageActivity;
import com.calvirio.commonlib.activity.PlaybackActivity;
import com.calvirio.commonlib.controller.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudEventMessageTest {

    private EventsCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new EventsCloud();
    }

    @After
    public void tearDown() {
        // The field is still null if the fixture's constructor threw, so the check avoids a second
        // failure in teardown.
        if (cloud != null) cloud.stop();
    }

    @Test
    public void cloudTabListsTheDaysEventsAndTheSdTabPlaysARecordFromTheCamera() throws Exception {
        cloud.postEvent(noon(0), 0xff0000);
        // Truncates to whole seconds, e.g. 12345 becomes 12000, so the record's times survive any
        // rounding to seconds on the camera side.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // The record lasts 4000 ms, which the screen passes to playback as 4 seconds.
        cloud.device.addSdRecord(now, now + 4000, 1);
        Intent intent = new Intent().putExtra("camera_uid", EventsCloud.UID);
        CloudEventMessageActivity messages = Robolectric.buildActivity(CloudEventMessageActivity.class, intent).setup().visible().get();
        ListView list = messages.findViewById(R.id.listviewItemList);
        waitFor(() -> rows(list) == 1);
        assertEquals(1, rows(list));

        ((TabView) messages.findViewById(R.id.spinner_type)).Click(1);
        waitFor(() -> rows(list) == 1 && list.getAdapter().getView(0, null, list).findViewById(R.id.img_play).getVisibility() == View.VISIBLE);
        // getView builds a fresh row view, and the click on its image starts playback.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_event_image).performClick();
        Intent play = shadowOf(messages).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(4, play.getLongExtra("event_total_time", 0));

        long started = SystemClock.elapsedRealtime();
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, play).setup().visible().get();
        ProgressBar progress = playback.findViewById(R.id.prs_playing);
        // Playback runs until the end-of-record toast appears.
        waitFor(() -> playback.getString(R.string.tips_play_record_end).equals(ShadowToast.getTextOfLatestToast()));
        // the bar counts seconds played, not frames: the camera's four frames came in less time
        assertTrue(progress.getProgress() <= (SystemClock.elapsedRealtime() - started) / 1000);
        assertEquals(playback.getString(R.string.tips_play_record_end), ShadowToast.getTextOfLatestToast());
    }
}
