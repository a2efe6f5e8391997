/*
 * Drives each camera setting screen against a simulated camera registered under a fixed UID. A
 * change is made on one screen instance, then a fresh instance is opened and the test waits until
 * it reads the new value back from the device. Before each test a MyCamera with the same UID and
 * password is added to the shared camera list and connected; afterwards it is stopped and the list
 * and simulated devices are cleared. Waits run the main looper, where camera and cloud replies
 * arrive. The firmware and key tests start from MainActivity's camera menu, picking items by
 * index.
 */
package com.calvirio.commonlib.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.FormatSDCardActivity;
import com.calvirio.commonlib.activity.ucame.SetEncryptionKeyActivity;
import com.calvirio.commonlib.activity.ucame.UpdatingActivity;
import com.calvirio.commonlib.adapter.ItemListAdapter;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.fragment.EncryptionKeyDialogFragment;
import com.calvirio.commonlib.swipe.SwipeMenuListView;
import com.calvirio.commonlib.util.PBKDF2;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.SimulatedCamera;

import cloudserver.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each setting screen changes the simulated camera, and a new screen reads the change back. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    /**
     * Used for the simulated device and the camera entry, and passed to screens as "camera_uid".
     * It is also the salt in the expected encryption key.
     */
    private static final String UID = "SETTINGSCAM000000001";
    private SimulatedCamera device;
    private MyCamera camera;

    @Before
    public void connect() {
        // The simulated device's password must match the one MyCamera connects with, or the wait
        // below would time out.
        device = SimulatedCamera.add(UID, "pw1");
        camera = new MyCamera("Porch", UID, "admin", "pw1");
        TwsDataValue.addCamera(camera);
        camera.start();
        // Waits for the version info as well as the connection, because the firmware test later
        // compares camera.versionInfo.
        waitFor(() -> camera.isConnected() && camera.versionInfo != null);
    }

    @After
    public void disconnect() {
        camera.stop();
        // Clearing the shared list and the simulated devices lets the next test add the same UID
        // from scratch.
        TwsDataValue.setCameraListNull();
        SimulatedCamera.removeAll();
    }

    /**
     * Unlike CloudServerRule.await, each round advances the looper clock by 50 ms, so messages
     * posted with a delay also run. The test fails after 20 seconds.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The loading dialog a screen shows for its first request goes away with the reply. */
    static void waitLoaded() {
        // Relies on the most recent dialog shown anywhere, so it must come right after opening the
        // screen whose loading dialog is meant. If no dialog was shown yet, the latest dialog is
        // null and the check throws.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Screens look the camera up by the "camera_uid" extra, so each one opened this way acts
        // on the connected test camera.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("camera_uid", UID));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so views exist and the screen's first request is
        // sent before the test touches it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Returns null when there is no popup or it has no message view, so a wait on this keeps
     * polling instead of throwing.
     */
    private static String popupMessage() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView msg = pop == null ? null : pop.getContentView().findViewById(R.id.txt_pop_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /**
     * setProgress alone does not save anything; the screens act when tracking stops, so the test
     * calls that listener itself.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row's view from the adapter and passes the position as both position and id,
        // which fires the list's item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void speakerVolume() {
        SeekBar bar = open(AudioSettingActivity.class).findViewById(R.id.seekbar_audio_output);
        // Waits for the device's current volume, 80, before sliding, so the initial reply cannot
        // arrive after the change and reset the bar.
        waitFor(() -> bar.getProgress() == 80);
        slide(bar, 40);
        waitFor(() -> "Setting saved".equals(ShadowToast.getTextOfLatestToast()));
        SeekBar again = open(AudioSettingActivity.class).findViewById(R.id.seekbar_audio_output);
        waitFor(() -> again.getProgress() == 40);
    }

    @Test
    public void flipAndMirror() {
        DeviceDisplayActivity screen = open(DeviceDisplayActivity.class);
        waitFor(() -> screen.findViewById(R.id.txt_inverse_loading).getVisibility() == View.GONE);
        screen.findViewById(R.id.togbtn_inverse).performClick();
        // One click on the inverse toggle must leave a new screen showing inverse on and mirror
        // still off once loading ends.
        DeviceDisplayActivity again = open(DeviceDisplayActivity.class);
        waitFor(() -> again.findViewById(R.id.txt_inverse_loading).getVisibility() == View.GONE);
        assertTrue(((ToggleButton) again.findViewById(R.id.togbtn_inverse)).isChecked());
        assertTrue(!((ToggleButton) again.findViewById(R.id.togbtn_reverse)).isChecked());
    }

    @Test
    public void alarmLightTime() {
        EventLightOnSettingActivity screen = open(EventLightOnSettingActivity.class);
        ListView list = screen.findViewById(R.id.listview_itemlist);
        // Adapter position 3 is the light time the device reports at first. Choosing row 1 closes
        // the screen with the success result code, and a new screen then reads back position 1.
        waitFor(() -> ((ItemListAdapter) list.getAdapter()).getPos() == 3);
        clickRow(list, 1);
        waitFor(screen::isFinishing);
        assertEquals(EventLightOnSettingActivity.EVENT_LIGHTON_SET_SUCC, shadowOf(screen).getResultCode());
        ListView again = open(EventLightOnSettingActivity.class).findViewById(R.id.listview_itemlist);
        waitFor(() -> ((ItemListAdapter) again.getAdapter()).getPos() == 1);
    }

    @Test
    public void sirenSoundAndVolume() {
        EventSirenAudioSettingActivity sounds = open(EventSirenAudioSettingActivity.class);
        waitLoaded();
        clickRow((ListView) sounds.findViewById(R.id.listview_itemlist), 2);
        waitFor(sounds::isFinishing);
        // Row 2 returns the sound file "doorbell.pcm" in the "result" extra, and the siren screen
        // shows that sound by its label.
        assertEquals("doorbell.pcm", shadowOf(sounds).getResultIntent().getStringExtra("result"));

        EventSirenSettingActivity siren = open(EventSirenSettingActivity.class);
        TextView sound = siren.findViewById(R.id.txt_audio);
        SeekBar bar = siren.findViewById(R.id.seekbar_audio_output);
        // Waits for both the chosen sound's label and the device's current volume, 79, before
        // sliding to 49.
        waitFor(() -> "Doorbell".contentEquals(sound.getText()) && bar.getProgress() == 79);
        slide(bar, 49);
        // a new volume plays the alarm sound at that volume
        waitFor(() -> "doorbell.pcm".equals(device.getLastSound()));
        SeekBar again = open(EventSirenSettingActivity.class).findViewById(R.id.seekbar_audio_output);
        waitFor(() -> again.getProgress() == 49);
    }

    @Test
    public void motionZone() {
        GuardAreaSettingActivity screen = open(GuardAreaSettingActivity.class);
        waitLoaded();
        // The zone type starts at 0. Saving after choosing index 1 sets the success code
        // immediately, without a wait, and a new screen reads back 1.
        assertEquals(0, screen.spinner_type.getWhich());
        screen.spinner_type.Click(1);
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(GuardAreaSettingActivity.GUARD_AREA_SET_SUCC, shadowOf(screen).getResultCode());
        GuardAreaSettingActivity again = open(GuardAreaSettingActivity.class);
        waitLoaded();
        assertEquals(1, again.spinner_type.getWhich());
    }

    @Test
    public void recordingScheduleAddAndSwipeDelete() {
        TextView mode = open(TimingRecordActivity.class).findViewById(R.id.txt_videoTime);
        // With no schedule slots the mode reads "All day". Adding one slot makes it "Custom", and
        // deleting the only slot makes it "Off".
        waitFor(() -> "All day".contentEquals(mode.getText()));

        TimingRecordTimeSettingActivity screen = open(TimingRecordTimeSettingActivity.class);
        waitLoaded();
        // Add opens a popup with two time pickers, set here to a slot from hour 8 to hour 18
        // before OK.
        screen.findViewById(R.id.btn_add).performClick();
        View pop = screen.popupDateWindow.getContentView();
        ((TimePicker) pop.findViewById(R.id.time_from_picker)).setCurrentHour(8);
        ((TimePicker) pop.findViewById(R.id.time_to_picker)).setCurrentHour(18);
        pop.findViewById(R.id.btn_ok).performClick();
        SwipeMenuListView list = screen.findViewById(R.id.lst);
        waitFor(() -> list.getChildCount() == 1 && screen.findViewById(R.id.img3).getVisibility() == View.VISIBLE);
        TextView again = open(TimingRecordActivity.class).findViewById(R.id.txt_videoTime);
        waitFor(() -> "Custom".contentEquals(again.getText()));

        // swipe the slot to the left and tap its delete button
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The touch starts 10 px in from the row's right edge at mid height and moves 200 px left
        // over 40 ms. The assertion then requires the menu view to sit flush right, at row width
        // minus button width.
        float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 200, y, 0));
        // The row's second child is the swipe menu, and that menu's first child is the delete
        // button.
        View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals(row.getWidth() - delete.getWidth(), row.getChildAt(1).getLeft());
        delete.performClick();
        // Deleting must empty the adapter and show img1 in place of img3.
        waitFor(() -> list.getAdapter().getCount() == 0 && screen.findViewById(R.id.img1).getVisibility() == View.VISIBLE);
        TextView off = open(TimingRecordActivity.class).findViewById(R.id.txt_videoTime);
        waitFor(() -> "Off".contentEquals(off.getText()));
    }

    @Test
    public void recordingClipLength() {
        TimingRecordActivity record = open(TimingRecordActivity.class);
        record.findViewById(R.id.ll_record_duration).performClick();
        // The clip length screen is built from the intent the record screen started, so it
        // receives whatever extras that screen adds.
        TimingRecordDurationSettingActivity screen = open(TimingRecordDurationSettingActivity.class, next(record));
        ListView list = screen.findViewById(R.id.listview_itemlist);
        waitFor(() -> list.getAdapter() != null && ((ItemListAdapter) list.getAdapter()).getPos() == 0);
        // Position 0 is selected at first, and row 3 reads "5 minutes"; choosing it must make a
        // new screen report position 3.
        assertEquals("5 minutes", list.getAdapter().getItem(3));
        clickRow(list, 3);
        waitFor(screen::isFinishing);
        ListView again = open(TimingRecordDurationSettingActivity.class).findViewById(R.id.listview_itemlist);
        waitFor(() -> again.getAdapter() != null && ((ItemListAdapter) again.getAdapter()).getPos() == 3);
    }

    @Test
    public void sdCardFormat() {
        SdCardSettingActivity sd = open(SdCardSettingActivity.class);
        TextView free = sd.findViewById(R.id.txt_sd_free);
        // The simulated card reports 27.8 GB free before formatting and 29.8 GB after, and a new
        // screen must read back the new figure.
        waitFor(() -> "27.8 GB".contentEquals(free.getText()));
        sd.findViewById(R.id.btn_format).performClick();
        FormatSDCardActivity format = open(FormatSDCardActivity.class, next(sd));
        format.findViewById(R.id.btn_format).performClick();
        waitFor(format::isFinishing);
        assertEquals("The SD card was formatted.", ShadowToast.getTextOfLatestToast());
        TextView again = open(SdCardSettingActivity.class).findViewById(R.id.txt_sd_free);
        waitFor(() -> "29.8 GB".contentEquals(again.getText()));
    }

    @Test
    public void sdCardFormatFailureOpensTheFailScreen() {
        // With the card set to 0 and 0, the screen shows no card and disables format. The format
        // screen is opened directly, its failure starts the fail screen, and retry leads back to
        // format.
        device.setSdCard(0, 0);
        SdCardSettingActivity sd = open(SdCardSettingActivity.class);
        TextView total = sd.findViewById(R.id.txt_sd_total);
        waitFor(() -> "No SD card".contentEquals(total.getText()));
        assertTrue(!sd.findViewById(R.id.btn_format).isEnabled());
        FormatSDCardActivity format = open(FormatSDCardActivity.class);
        format.findViewById(R.id.btn_format).performClick();
        waitFor(format::isFinishing);
        SDCardFormatFailActivity failed = open(SDCardFormatFailActivity.class, next(format));
        failed.findViewById(R.id.btn_try_again).performClick();
        assertEquals(FormatSDCardActivity.class.getName(), next(failed).getComponent().getClassName());
    }

    /** From the camera's menu: the cloud offers a newer firmware, and the camera runs it. */
    @Test
    public void firmwareUpdate() throws Exception {
        // This class has no CloudServerRule, so the test starts its own server. The finally block
        // resets the API server setting and stops the server even when an assertion fails.
        CloudServer server = CloudFixture.start();
        try {
            // Offers a newer firmware for model TH661, and after the update the camera must report
            // version 1.3.12.30.
            server.addFirmware("TH661", "1.3.12.30", "http://ota.example/TH661-1.3.12.30.bin", "fixes");
            MainActivity main = chooseFromMenu(11);
            // Menu item 11 starts the update screen only after the cloud replies, so the wait
            // peeks without removing; next then takes that intent.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            UpdatingActivity screen = open(UpdatingActivity.class, next(main));
            waitFor(() -> "The firmware was updated.".equals(popupMessage()));
            assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressbar)).getProgress());
            assertEquals("1.3.12.30", camera.versionInfo.getSwver());
        } finally {
            MyConfig.setApiServer(null);
            server.stop();
        }
    }

    /** From the camera's menu: the key dialog, then the key is set on the camera. */
    @Test
    public void encryptionKey() {
        setKeyFromMenu("secret one");
        // The expected key is PBKDF2 of the typed text with the UID as salt, 1 iteration, 16 bytes
        // and HMAC-SHA1. It is compared in hex, ignoring case, with the key the device holds. The
        // camera's nonce must then be 1, with its stored key equal to the same hex.
        byte[] key = PBKDF2.derive("secret one", UID, 1, 16, "HmacSHA1");
        waitFor(() -> PBKDF2.bytesToHex(key).equalsIgnoreCase(device.getPrivacyKeyHex()));
        waitFor(() -> "The encryption key is set.".equals(popupMessage()));
        assertEquals(1, camera.getNonce());
        assertEquals(PBKDF2.bytesToHex(key), camera.getNonceKey());
    }

    @Test
    public void encryptionKeyRefusedShowsTheFailure() {
        // the camera already holds a key of a later nonce
        camera.sendIOCtrl(0, 8307, AVIOCTRLDEFs.SMsgAVIoctrlSetEncryptKeyReq.parseContent(new byte[16], null, 5));
        waitFor(() -> device.getNonce() == 5);
        setKeyFromMenu("secret two");
        waitFor(() -> "Setting failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, device.getNonce());
    }

    /**
     * Opens main, taps the first camera row to show its popup menu, taps the given item and idles
     * so the click's work runs. Main is returned so callers can read the screen it started.
     */
    private MainActivity chooseFromMenu(int item) {
        MainActivity main = open(MainActivity.class);
        ListView cameras = main.findViewById(R.id.lst_cameras);
        cameras.performItemClick(cameras.getAdapter().getView(0, null, cameras), 0, 0);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_itemlist);
        clickRow(menu, item);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private SetEncryptionKeyActivity setKeyFromMenu(String typed) {
        // Item 12 shows the key dialog fragment. Its OK starts the key screen, which is built from
        // that intent and sends the key.
        MainActivity main = chooseFromMenu(12);
        EncryptionKeyDialogFragment dialog = (EncryptionKeyDialogFragment) main.getSupportFragmentManager().findFragmentByTag("EncryptionKeyDialogFragment");
        ((EditText) dialog.getView().findViewById(R.id.edt_key)).setText(typed);
        dialog.getView().findViewById(R.id.btn_pop_ok).performClick();
        return open(SetEncryptionKeyActivity.class, next(main));
    }
}
