/*
 * Robolectric tests of EventsActivity, opened for EventsCloud.UID through the "camera_uid" extra,
 * with a fresh EventsCloud fixture for each test. The first test picks a day in the week strip,
 * opens a snapshot in CloudPhotoShowActivity, shares the shown picture, and opens the viewer with
 * no pictures. The second test ticks one row, presses All, deletes, and checks on the server that
 * the whole day is gone. Background loads are awaited with waitFor before each assertion.
 */
package com.calvirio.commonlib.events;

import static com.calvirio.commonlib.events.EventsCloud.rows;
import static com.calvirio.commonlib.events.EventsCloud.noon;
import static com.calvirio.commonlib.events.EventsCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.CloudPhotoShowActivity;
import com.calvirio.commonlib.activity.EventsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so no fixture server outlives its test.
     */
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
    public void showsTheDayPickedInTheWeekStripAndOpensASnapshot() throws Exception {
        // One event falls on the noon(0) day and two on the noon(1) day; the activity first shows
        // the noon(0) day, so 1 row.
        cloud.postEvent(noon(0), 0xff0000);
        cloud.postEvent(noon(1), 0x00ff00);
        cloud.postEvent(noon(1) + 60000, 0x0000ff);
        Intent intent = new Intent().putExtra("camera_uid", EventsCloud.UID);
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class, intent).setup().visible().get();
        ListView list = events.findViewById(R.id.listviewItemList);
        waitFor(() -> rows(list) == 1);
        assertEquals(1, rows(list));

        // the strip's second row holds the days; the one before last is yesterday
        ViewGroup days = (ViewGroup) ((TableLayout) events.findViewById(R.id.table_week)).getChildAt(1);
        ((ViewGroup) days.getChildAt(5)).getChildAt(0).performClick();
        // After the day cell is clicked, the list reloads with that day's 2 events.
        waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));

        // Clicking the image in a freshly bound row records a start of CloudPhotoShowActivity;
        // that intent, with its extras, then builds the viewer.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_event_image).performClick();
        Intent photos = shadowOf(events).getNextStartedActivity();
        assertEquals(CloudPhotoShowActivity.class.getName(), photos.getComponent().getClassName());
        CloudPhotoShowActivity show = Robolectric.buildActivity(CloudPhotoShowActivity.class, photos).setup().visible().get();
        Gallery gallery = show.findViewById(R.id.gallery);
        // Waits until the gallery's selected view holds a decoded bitmap before it checks the
        // width.
        waitFor(() -> ((ImageView) gallery.getSelectedView()).getDrawable() instanceof BitmapDrawable);
        assertEquals(32, ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap().getWidth());

        // shared: the saved picture on screen, through the FileProvider
        shadowOf(show).clickMenuItem(Menu.FIRST);
        // The recorded start is a chooser whose EXTRA_INTENT holds the send intent; that intent's
        // EXTRA_STREAM is a content URI that the app's content resolver must open and decode at
        // the same 32-pixel width.
        Intent share = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calvirio.ucam.FileProvider", picture.getAuthority());
        Bitmap shared = BitmapFactory.decodeStream(show.getContentResolver().openInputStream(picture));
        assertEquals(32, shared.getWidth());

        // an event without pictures opens an empty viewer
        Intent none = new Intent(photos).putExtra("photos", new String[0]);
        // A copy of the viewer intent whose "photos" extra is an empty array must give a gallery
        // with 0 items, not a crash.
        Gallery empty = Robolectric.buildActivity(CloudPhotoShowActivity.class, none).setup().visible().get().findViewById(R.id.gallery);
        assertEquals(0, empty.getCount());
    }

    @Test
    public void allTicksEveryEventOfTheDayAndDeletesThem() throws Exception {
        // 30 events, one minute apart, all on the noon(0) day.
        for (int i = 0; i < 30; i++) {
            cloud.postEvent(noon(0) + i * 60000L, 0x808080);
        }
        Intent intent = new Intent().putExtra("camera_uid", EventsCloud.UID);
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class, intent).setup().visible().get();
        ListView list = events.findViewById(R.id.listviewItemList);
        waitFor(() -> rows(list) == 30);

        // most rows are off screen and never bound
        events.findViewById(R.id.txt_select1).performClick();
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox)).performClick();
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox)).isChecked());
        // The one tick on row 0 followed by All must cover every row of the day, which the empty
        // server answer for that day confirms.
        events.findViewById(R.id.txt_all1).performClick();
        events.findViewById(R.id.ll_btn_delete).performClick();
        waitFor(() -> rows(list) == 0);
        assertEquals(0, rows(list));
        // The same day window as the app's query: noon minus 12 h up to noon plus 43,199,000 ms.
        String day = String.format("https://api.service.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=100&markerKey=",
                EventsCloud.UID, noon(0) - 43200000L, noon(0) + 43199000L);
        assertEquals("[]", CloudFixture.getUser(day).getData().replace(" ", ""));
    }
}
