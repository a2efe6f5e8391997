/*
 * Runs EventListActivity against the EventsCloud fixture's simulated camera, which holds two
 * SD-card records. One record is an hour old and lasts 10 seconds; the other is three days old and
 * lasts 20 seconds. The default search finds only the first. Choosing a wider range from the time
 * popup finds both, and picking the older record must start PlaybackActivity with its start time
 * and length.
 */
package com.calvirio.commonlib.events;

import static com.calvirio.commonlib.events.EventsCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.EventListActivity;
import com.calvirio.commonlib.activity.PlaybackActivity;
import com.tutk.IOTC.AVIOCTRLDEFs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {

    private EventsCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new EventsCloud();
    }

    @After
    public void tearDown() {
        if (cloud != null) cloud.stop();
    }

    @Test
    public void searchesTheCamerasSdEventsByRangeAndOpensOneForPlayback() throws Exception {
        // Whole seconds only, so the start time round-trips exactly through STimeDay in the
        // assertion below.
        long now = System.currentTimeMillis() / 1000 * 1000;
        cloud.device.addSdRecord(now - 3600000L, now - 3590000L, 1);
        cloud.device.addSdRecord(now - 3 * 86400000L, now - 3 * 86400000L + 20000, 1);
        Intent intent = new Intent().putExtra("camera_uid", EventsCloud.UID);
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class, intent).setup().visible().get();
        ListView list = events.findViewById(R.id.lstEventList);
        // The count alone could be read mid-search; the check also waits until the list is enabled
        // again.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.isEnabled());
        assertEquals(1, list.getAdapter().getCount());

        events.findViewById(R.id.ll_search_event_time).performClick();
        // The range choices sit in a popup window, found through the application shadow.
        ListView ranges = shadowOf(events.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_itemlist);
        // Item 3 selects a range wide enough to reach the record from three days ago.
        ranges.performItemClick(null, 3, 3);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the older record, the one whose start time and length are checked below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent play = shadowOf(events).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        // The start time goes as STimeDay bytes and the length in seconds: 20000 ms gives 20.
        assertArrayEquals(new AVIOCTRLDEFs.STimeDay(now - 3 * 86400000L).toByteArray(), play.getByteArrayExtra("event_time2"));
        assertEquals(20, play.getLongExtra("event_total_time", 0));
    }
}
