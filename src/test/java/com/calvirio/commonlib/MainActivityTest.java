/*
 * Robolectric tests of the launcher screen against the local cloud server and simulated cameras.
 * With no saved settings, the launcher forwards to the first-open screen and finishes. With a
 * signed-in account that owns one cloud camera, the list shows the camera by name. Its row menu
 * starts a setting screen with that camera's uid, and the bottom navigation switches between the
 * cameras, events and profile tabs.
 */
package com.calvirio.commonlib;

import static com.calvirio.commonlib.CloudFixture.await;
import static com.calvirio.commonlib.CloudFixture.signUpAndIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.activity.login.FirstOpenActivity;
import com.calvirio.commonlib.activity.setting.AudioSettingActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.fragment.EventFragment;
import com.calvirio.commonlib.fragment.ProfileFragment;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tutk.IOTC.SimulatedCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CloudServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        // Cleared so that a camera added in one test does not appear in the next.
        SimulatedCamera.removeAll();
    }

    @Test
    public void withoutAccountTheLauncherLeadsToFirstOpen() {
        // Cleared so that no saved state from another test carries over.
        SPUtils.getInstance().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(FirstOpenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void listsTheAccountsCamerasOpensACameraScreenAndSwitchesTabs() throws Exception {
        server = CloudFixture.start();
        signUpAndIn(server, "main@mail.example", "secret1");
        // This uid must match the one given to createCamera below and the one checked on the
        // started intent.
        SimulatedCamera.add("SIMCAM0000000000000B", "admin");
        // This activity only serves as the context for adding the camera to the cloud. The screen
        // under test is built separately below.
        MainActivity adder = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<TenvisApiResultModel> added = new AtomicReference<>();
        SyncServerDataUtils.createOneCamera2Cloud(adder, IMyCamera.MyCameraFactory.shareInstance()
                .createCamera("Front door", "SIMCAM0000000000000B", "admin", "admin"), added::set);
        assertEquals(0, await(added).getCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        ListView list = main.findViewById(R.id.lst_cameras);
        // The list fills asynchronously, so the looper is pumped for up to 20 seconds until a row
        // appears.
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Front door", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        list.performItemClick(row, 0, 0);
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.listview_itemlist);
        // The fourth menu entry (index 3) is the one the assertion expects to open the audio
        // setting screen.
        items.performItemClick(null, 3, 3);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SIMCAM0000000000000B", started.getStringExtra("camera_uid"));

        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_events);
        // Kept in a variable so its state can still be checked after the tab is switched away.
        Fragment events = main.getSupportFragmentManager().findFragmentById(R.id.fl_tab);
        assertTrue(events instanceof EventFragment);
        navigation.setSelectedItemId(R.id.nav_me);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_tab) instanceof ProfileFragment);
        // the events tab's delayed set-up runs after the switch, with the tab kept but hidden
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(events.isAdded() && events.isHidden());
        // Going back to the cameras tab must make the camera list container visible again.
        navigation.setSelectedItemId(R.id.nav_cameras);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cameras).getVisibility());
    }
}
