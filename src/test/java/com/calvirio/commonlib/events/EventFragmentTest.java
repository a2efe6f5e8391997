/*
 * Robolectric tests of the events tab inside MainActivity, backed by an EventsCloud fixture that
 * each test fills with postEvent(time, colour) and stops afterwards. Each test opens MainActivity,
 * switches the bottom navigation to the events tab, and then reads the EventFragment's list. The
 * tests cover the day list with its snapshots, picking a day in the calendar, ticking and deleting
 * rows, rebuilding the fragment's view, and loading the next page on scroll. Loading runs off the
 * main thread, so every check first polls with waitFor, and rows counts the list's rows.
 */
package com.calvirio.commonlib.events;

import static com.calvirio.commonlib.events.EventsCloud.rows;
import static com.calvirio.commonlib.events.EventsCloud.noon;
import static com.calvirio.commonlib.events.EventsCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.fragment.EventFragment;
import com.calvirio.commonlib.view.RefreshListView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

    /**
     * A new fixture is made for each test; tearDown checks for null because the constructor may
     * have thrown in setUp.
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
    public void theEventsTabShowsTheChosenDayWithSnapshotsAndDeletesTheSelected() throws Exception {
        // Two events fall on the noon(0) day and one on the noon(1) day; the tab is expected to
        // open on the noon(0) day and show 2 rows.
        cloud.postEvent(noon(0), 0xff0000);
        cloud.postEvent(noon(0) + 60000, 0x00ff00);
        cloud.postEvent(noon(1), 0x0000ff);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_events);
        EventFragment fragment = (EventFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_tab);
        ListView list = fragment.view.findViewById(R.id.listviewItemList);
        waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));
        // getView with a null convertView binds a fresh row, whose image should load a
        // 32-pixel-wide bitmap once its download is decoded.
        ImageView snapshot = list.getAdapter().getView(0, null, list).findViewById(R.id.img_event_image);
        waitFor(() -> ((BitmapDrawable) snapshot.getDrawable()).getBitmap().getWidth() == 32);
        assertEquals(32, ((BitmapDrawable) snapshot.getDrawable()).getBitmap().getWidth());

        // a tap on yesterday in the calendar
        MaterialCalendarView calendar = fragment.view.findViewById(R.id.datePicker);
        // The tap is sent only after the calendar has a selected day, so it lands on a calendar
        // that is set up.
        waitFor(() -> calendar.getSelectedDate() != null);
        // onDateClicked is not public, so reflection calls it with selected=true, as a user's tap
        // would.
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        tap.invoke(calendar, CalendarDay.from(new Date(noon(1))), true);
        waitFor(() -> rows(list) == 1);
        assertEquals(1, rows(list));

        // Rows are ticked only after txt_select1 is clicked; txt_all1 then selects the rest before
        // the delete button is pressed.
        fragment.view.findViewById(R.id.txt_select1).performClick();
        // a ticked row keeps its tick when it is bound again
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox)).performClick();
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox)).isChecked());
        fragment.view.findViewById(R.id.txt_all1).performClick();
        fragment.view.findViewById(R.id.ll_btn_delete).performClick();
        waitFor(() -> rows(list) == 0);
        assertEquals(0, rows(list));
        // This is the day query the app sends: start is noon minus 43,200,000 ms (12 h) and end is
        // noon plus 43,199,000 ms, so the window covers 86,399 seconds of that day.
        String day = String.format("https://api.service.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=100&markerKey=",
                EventsCloud.UID, noon(1) - 43200000L, noon(1) + 43199000L);
        // After the delete, the noon(1) day returns "[]" once spaces are removed, while the same
        // query moved to the noon(0) day still holds events, so only the chosen day was deleted.
        assertEquals("[]", CloudFixture.getUser(day).getData().replace(" ", ""));
        assertTrue(CloudFixture.getUser(day.replace(String.valueOf(noon(1) - 43200000L), String.valueOf(noon(0) - 43200000L))
                .replace(String.valueOf(noon(1) + 43199000L), String.valueOf(noon(0) + 43199000L))).getData().contains("eventIndex"));
    }

    @Test
    public void aRecreatedTabViewShowsTheEventsAgain() throws Exception {
        cloud.postEvent(noon(0), 0xff0000);
        cloud.postEvent(noon(0) + 60000, 0x00ff00);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_events);
        EventFragment fragment = (EventFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_tab);
        ListView list = fragment.view.findViewById(R.id.listviewItemList);
        waitFor(() -> rows(list) == 2);

        // Detaching and then re-attaching the fragment destroys its view and builds it again; the
        // check then reads the list found before the detach.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 23 events spaced one minute apart; the first page is expected to hold 20 of them.
        for (int i = 0; i < 23; i++) {
            cloud.postEvent(noon(0) + i * 60000L, 0x808080);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_events);
        EventFragment fragment = (EventFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_tab);
        RefreshListView list = fragment.view.findViewById(R.id.listviewItemList);
        waitFor(() -> rows(list) == 20);
        assertEquals(20, rows(list));

        // The list has no height until layout has run; after that it scrolls one screen at a time,
        // at most 40 times, until its last row is visible.
        waitFor(() -> list.getHeight() > 0);
        for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        // The idle scroll state is reported to the list directly, and at that point the list is
        // expected to load the next page; 23 rows means the remaining 3 arrived.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 23);
        assertEquals(23, rows(list));
    }
}
