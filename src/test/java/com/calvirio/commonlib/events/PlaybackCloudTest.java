/*
 * Plays a cloud clip in PlaybackCloudActivity against the simulated cloud. Each test gets a fresh
 * account with a 6-second clip and a snapshot event at today's noon. The test then builds the same
 * intent that the events list would send for the first entry of the day. Two things are checked:
 * seeking and full-screen switching; and saving, sharing and deleting a fully buffered clip.
 */
package com.calvirio.commonlib.events;

import static com.calvirio.commonlib.events.EventsCloud.noon;
import static com.calvirio.commonlib.events.EventsCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.SeekBar;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.PlaybackCloudActivity;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.viewmodel.VideoPlayTimes;
import com.tutk.IOTC.JSONHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlaybackCloudTest {

    private EventsCloud cloud;
    /**
     * URL of the cloud event query for today, used both to read the first event and to check that
     * the server list is empty after a delete.
     */
    private String day;

    @Before
    public void setUp() throws Exception {
        cloud = new EventsCloud();
        // The snapshot is posted 2 s into the clip, and both use the same colour.
        cloud.postClip(noon(0), 6, 0x336699);
        cloud.postEvent(noon(0) + 2000, 0x336699);
        // The range runs from noon minus 12 h to noon plus 11 h 59 m 59 s, so it covers 00:00:00
        // to 23:59:59 of today.
        day = String.format("https://api.service.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=100&markerKey=",
                EventsCloud.UID, noon(0) - 43200000L, noon(0) + 43199000L);
    }

    @After
    public void tearDown() {
        if (cloud != null) cloud.stop();
    }

    /** The intent a video row of the events list starts playback with. */
    private Intent clipIntent() throws Exception {
        // Takes the first entry the server lists for the day and copies its segment URLs, start
        // and end into the extras PlaybackCloudActivity reads.
        VideoPlayTimes event = JSONHelper.parseArray(CloudFixture.getUser(day).getData(), VideoPlayTimes.class)[0];
        return new Intent().putExtra("camera_uid", EventsCloud.UID).putExtra("key", event.getVideoSegmentUrls())
                .putExtra("start_time", event.getStartTime()).putExtra("end_time", event.getEndTime())
                .putExtra("position", 0).putExtra("videoPlayTimes", event);
    }

    @Test
    public void aClipPlaysSeeksAndGoesFullScreen() throws Exception {
        ActivityController<PlaybackCloudActivity> controller = Robolectric.buildActivity(PlaybackCloudActivity.class, clipIntent()).setup().visible();
        PlaybackCloudActivity playback = controller.get();
        SeekBar bar = playback.findViewById(R.id.prs_playing);
        // The bar has one step per second of the 6-second clip.
        assertEquals(6, bar.getMax());
        String end = playback.getString(R.string.tips_play_record_end);
        // Playback has finished once the end-of-record toast appears; the last frame, at second 5,
        // leaves progress at 5.
        waitFor(() -> end.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, bar.getProgress());

        // a drag to 3 s plays on from there; progress moves only once the player reports the seek
        ShadowToast.reset();
        // Drives the listener directly, as a finger drag would, because setProgress alone would
        // not tell the activity a seek happened.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        bar.setProgress(3);
        seek.onStopTrackingTouch(bar);
        waitFor(() -> end.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, bar.getProgress());
        // After the reset, exactly one toast means playback reached the end once more after the
        // seek.
        assertEquals(1, ShadowToast.shownToastCount());

        playback.findViewById(R.id.btn_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, playback.getRequestedOrientation());
        Configuration landscape = new Configuration(playback.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The requested orientation does not change the configuration under Robolectric, so the
        // landscape configuration is applied by hand before the full-screen layout is checked.
        controller.configurationChange(landscape);
        assertNotNull(playback.findViewById(R.id.lay_live_tools_bottom));
        playback.findViewById(R.id.btn_exit).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, playback.getRequestedOrientation());
    }

    @Test
    public void aBufferedClipIsSavedSharedAndDeletedOnTheServer() throws Exception {
        PlaybackCloudActivity playback = Robolectric.buildActivity(PlaybackCloudActivity.class, clipIntent()).setup().visible().get();
        SeekBar bar = playback.findViewById(R.id.prs_playing);
        // Secondary progress 6 means all 6 seconds are buffered, which the save path needs.
        waitFor(() -> bar.getSecondaryProgress() == 6);

        playback.findViewById(R.id.ll_save).performClick();
        // Expected save location, built from the same TwsTools helpers with the clip's start time.
        File saved = new File(TwsTools.getFilePath(EventsCloud.UID, 3), TwsTools.getCloudFileNameWithTime(EventsCloud.UID, String.valueOf(noon(0))));
        waitFor(() -> playback.getString(R.string.title_save_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        playback.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(playback).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        // The shared stream is a content URI from the app's FileProvider, not a file path.
        assertEquals("com.calvirio.ucam.FileProvider", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        playback.findViewById(R.id.ll_delete).performClick();
        waitFor(playback::isFinishing);
        // After the server deletes it, the activity finishes with result code 999 and the day's
        // event list is empty.
        assertEquals(999, shadowOf(playback).getResultCode());
        assertEquals("[]", CloudFixture.getUser(day).getData().replace(" ", ""));
    }
}
