/*
 * Drives the add-camera screens end to end under Robolectric, from the main screen's add menu or a
 * camera's own menu to the screen each path ends on, with simulated cameras and the cloud fixture
 * behind the app. Each test clicks through real activities. The go helper waits on the main looper
 * until the app starts the expected class, then builds that activity from the very intent the app
 * sent, so its extras carry over. The fields started and controllers hold that hand-off and the
 * activities to tear down. The cloud server, the Wi-Fi shadows and the static camera state are set
 * in setUp and reset in tearDown.
 */
package com.calvirio.commonlib.activity.ucame;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.AddCameraNavigationTypeActivity;
import com.calvirio.commonlib.activity.AddDeviceApWirelessSettingActivity;
import com.calvirio.commonlib.activity.AddDeviceWiredActivity;
import com.calvirio.commonlib.activity.AddDeviceWirelessActivity;
import com.calvirio.commonlib.activity.AddDeviceWirelessApConnectionNoteActivity;
import com.calvirio.commonlib.activity.AddDeviceWirelessNoteActivity;
import com.calvirio.commonlib.activity.SaveCameraActivity;
import com.calvirio.commonlib.activity.SearchCameraActivity;
import com.calvirio.commonlib.activity.setting.ReconnectCameraSuccessActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.AddCameraFailedWithTroubleshootActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.NoCameraInNetActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.TroubleshootQRCodeProblemActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.TroubleshootStepOneActivity;
import com.calvirio.commonlib.activity.ucame.troubleshoot.TroubleshootStepTwoActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.helper.CameraSettingDataManager;
import com.calvirio.commonlib.helper.CameraSettingHelper;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.qrcode.QRCodeReader;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.SimulatedCamera;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudserver.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-camera paths from the main screen's add menu to the screen each ends on, with
 * simulated cameras and the cloud replacement. Ann is signed in; Bob owns UIDBOB; Ann owns Porch.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity built by open is kept here so tearDown can take it through pause, stop and
     * destroy, in the order the activities were built.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private CloudServer server;
    /**
     * Intent of the last app-started activity that matched an awaited class. awaitStart sets it
     * and open takes it once and clears it, so a stale intent is never reused for a later screen.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        // The fixture data is written to a temp file and loaded: two accounts and two cameras, one
        // camera bound to each account, and only the second camera has a name.
        Path data = Files.createTempFile("cloud", ".json");
        Files.writeString(data, "{\"accounts\":[{\"email\":\"ann@example.com\",\"password\":\"pw1\"},"
                + "{\"email\":\"bob@example.com\",\"password\":\"pw2\"}],\"cameras\":[{\"cid\":\"UIDBOB\",\"owner\":\"bob@example.com\"},"
                + "{\"cid\":\"UIDPORCH\",\"owner\":\"ann@example.com\",\"ipcName\":\"Porch\"}]}");
        server = CloudFixture.start().load(data);
        // Signs in as the owner of UIDPORCH, so every lookup in listed is made as that account and
        // UIDBOB counts as another account's camera.
        CloudFixture.signIn("ann@example.com", "pw1");
        SPUtils.getInstance().put("IOPAY_MASTER_KEY", "00112233445566778899aabbccddeeff");
        // a verified recovery e-mail: the finish screen goes on to saved settings or the list
        SPUtils.getInstance().put("SET_EMAIL_CONTENT", "ann@example.com");
        // Coarse location permission and a high-accuracy location mode are in place before any
        // screen opens, since Android only reveals the current Wi-Fi SSID with both, and homeWifi
        // checks that the SSID is prefilled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // No broadcast goes out here because nothing is listening yet. The home network is the one
        // homeWifi expects in the SSID field.
        joinWifi("home");
        // saved camera settings live in the external cache
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears camera settings saved by an earlier test, so the wired test's read-back sees only
        // what its own run saved.
        CameraSettingDataManager.getInstance().clearAllCameraSetting();
    }

    @After
    public void tearDown() {
        // Each controller is taken down in turn. A RuntimeException from one is ignored so the
        // rest are still destroyed and the server still stops.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Static camera state outlives a test in the same JVM, so the camera list, the pending
        // connect target and all simulated cameras are reset here.
        TwsDataValue.setCameraListNull();
        TwsDataValue.setTryConnectcamera(null);
        SimulatedCamera.removeAll();
        server.stop();
    }

    @Test
    public void qrCodePathAddsAndNamesTheCamera() throws Exception {
        // A new camera with no owner. It learns the Wi-Fi only by reading the QR code the app
        // renders.
        SimulatedCamera cam = SimulatedCamera.add("UIDNEW1", "admin");
        Activity qr = homeWifi(fromAddMenu(0, AddCameraNavigationTypeActivity.class), "secret");
        // The camera reads the app's QR image, decoded by qrText, and so gets the SSID and
        // password typed in homeWifi. The asserts on getWifiSsid and getWifiPassword check that
        // hand-off.
        cam.scanQr(qrText(qr));
        go(AddCameraScanQRSettingActivity.class, 10);
        // Up to 30 seconds are allowed, because the camera must join, be found and be bound in the
        // cloud before the naming screen starts.
        Activity name = go(AddCameraSetNameActivity.class, 30);
        ((EditText) name.findViewById(R.id.edtName)).setText("Hall");
        name.findViewById(R.id.btn_next).performClick();
        go(AddCameraFinishActivity.class, 10);
        // The finish screen must start MainActivity by itself. Only the start is checked, and
        // MainActivity is not built again.
        awaitStart(MainActivity.class, 10);
        assertEquals("home", cam.getWifiSsid());
        assertEquals("secret", cam.getWifiPassword());
        assertEquals("Hall", listed("UIDNEW1").getString("ipcName"));
        // Setup must also have given the camera a privacy key; only its presence is checked.
        assertTrue(cam.getPrivacyKeyHex() != null);
    }

    @Test
    public void methodPageOpensTheSetupVideo() {
        // Opened directly, without the add menu. The play button hands off to any video player
        // through ACTION_VIEW with an .mp4 URI.
        open(AddCameraNavigationTypeActivity.class).findViewById(R.id.btn_play).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertTrue(video.getDataString().endsWith(".mp4"));
    }

    @Test
    public void accessPointPathSendsTheWifiAndAddsTheCamera() throws Exception {
        SimulatedCamera cam = SimulatedCamera.add("UIDAP1", "admin");
        Activity nav = fromAddMenu(0, AddCameraNavigationTypeActivity.class);
        // The right page followed by start picks the access-point path. It runs through the
        // wireless intro, the note and the AP connection note before reaching the AP Wi-Fi setting
        // screen.
        nav.findViewById(R.id.ll_viewpage_right).performClick();
        nav.findViewById(R.id.btn_start).performClick();
        go(AddDeviceWirelessActivity.class, 5).findViewById(R.id.btn_next).performClick();
        go(AddDeviceWirelessNoteActivity.class, 5).findViewById(R.id.btnConfirmNote).performClick();
        go(AddDeviceWirelessApConnectionNoteActivity.class, 5).findViewById(R.id.btn_ap_open_succ).performClick();
        go(AddDeviceApWirelessSettingActivity.class, 5);
        // Joining the camera's own network and broadcasting the change lets the setting screen
        // reach the camera. The wait passes once the camera holds the home SSID.
        switchWifi("IPCAM-123456");
        waitFor(() -> "home".equals(cam.getWifiSsid()), 30);
        // Back on the home network the camera can be found and bound; up to 60 seconds are allowed
        // before the naming screen.
        switchWifi("home");
        go(AddCameraSetNameActivity.class, 60);
        assertTrue(listed("UIDAP1") != null);
    }

    @Test
    public void wiredPathAddsTheCameraAndAppliesSavedSettings() throws Exception {
        // UIDPORCH is already bound to the signed-in account, so it is the only list entry at
        // first. UIDWIRED is new and is reached through the network search.
        SimulatedCamera.add("UIDPORCH", "admin");
        SimulatedCamera.add("UIDWIRED", "admin");
        MainActivity main = open(MainActivity.class);
        // The porch camera must be connected, not just listed, before a command can be sent to it.
        waitFor(() -> TwsDataValue.cameraList().size() == 1 && TwsDataValue.cameraList().get(0).isConnected(), 10);
        IMyCamera porch = TwsDataValue.cameraList().get(0);
        // Sends a command built by parseContent(30). The same value 30 is the audio volume the new
        // camera is expected to hold at the end, after the saved settings are applied.
        porch.sendIOCtrl(0, 8263, AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkCfgReq.parseContent(30));
        Activity nav = menuItem(main, 0, AddCameraNavigationTypeActivity.class);
        // The left page followed by start picks the wired path.
        nav.findViewById(R.id.ll_viewpage_left).performClick();
        nav.findViewById(R.id.btn_start).performClick();
        go(AddDeviceWiredActivity.class, 5).findViewById(R.id.btn_next).performClick();
        SearchCameraActivity search = go(SearchCameraActivity.class, 5);
        ListView list = search.findViewById(R.id.lst_camera);
        // Waits for exactly one search row and then clicks it.
        waitFor(() -> list.getCount() == 1, 5);
        list.performItemClick(list.getChildAt(0), 0, 0);
        go(SaveCameraActivity.class, 5);
        Activity name = go(AddCameraSetNameActivity.class, 30);
        ((ViewGroup) ((ViewGroup) name.findViewById(R.id.ll_name_camera_radios)).getChildAt(0)).getChildAt(0).performClick();
        // The click above hits the first child of the first row of the name choices. The final
        // assert expects that choice's label to be the name_living_room string.
        name.findViewById(R.id.btn_next).performClick();
        go(AddCameraFinishActivity.class, 10);
        // Here the finish screen goes on to the apply screen, and its apply button pushes the
        // settings to the new camera.
        go(ApplyCameraSettingActivity.class, 10).findViewById(R.id.btn_apply).performClick();
        // Index 1 relies on the new camera being appended after the porch camera.
        IMyCamera wired = TwsDataValue.cameraList().get(1);
        waitFor(() -> wired.isConnected(), 5);
        Thread.sleep(500);
        // Saves the new camera's current settings to the store. A volume of 30 read back from
        // there shows that the apply step reached the camera.
        CameraSettingHelper.getInstance().saveCameraSetting(wired);
        waitFor(() -> CameraSettingDataManager.getInstance().getAudioSetting("UIDWIRED") != null, 5);
        assertEquals(30, CameraSettingDataManager.getInstance().getAudioSetting("UIDWIRED").getVol());
        // The cloud name is the localized label of the choice clicked above.
        assertEquals(name.getString(R.string.name_living_room), listed("UIDWIRED").getString("ipcName"));
    }

    @Test
    public void cameraBoundToAnotherAccountEndsOnAddCameraFailed() throws Exception {
        SimulatedCamera cam = SimulatedCamera.add("UIDBOB", "admin");
        // Item 1 of the add menu leads to the plug-in note, whose button goes on to the Wi-Fi
        // screen.
        Activity note = fromAddMenu(1, AddCameraNoteActivity.class);
        note.findViewById(R.id.btn_do).performClick();
        Activity qr = homeWifi(note, "secret");
        cam.scanQr(qrText(qr));
        go(AddCameraScanQRSettingActivity.class, 10);
        // UIDBOB is bound to the other account, so setup ends on the failure screen and the
        // signed-in account's cloud list never gains it.
        go(AddCameraFailedActivity.class, 30);
        assertNull(listed("UIDBOB"));
    }

    @Test
    public void silentCameraTimesOutAndIsFoundByTroubleshooting() throws Exception {
        SimulatedCamera cam = SimulatedCamera.add("UIDQUIET", "admin");
        // The camera joins Wi-Fi but never announces itself, so the QR path cannot find it.
        cam.setAnnounces(false);
        Activity qr = homeWifi(fromAddMenu(0, AddCameraNavigationTypeActivity.class), "secret");
        cam.scanQr(qrText(qr));
        // The QR screen is left by hand: the checkbox is ticked before the scan button is pressed.
        qr.findViewById(R.id.iv_checkbox).performClick();
        qr.findViewById(R.id.btn_scan).performClick();
        go(AddCameraScanQRSettingActivity.class, 5);
        Activity failed = go(AddCameraFailedWithTroubleshootActivity.class, 30);
        // The failure screen must receive an error_type extra of 101. The default of 0 would show
        // that the extra was missing.
        assertEquals(101, failed.getIntent().getIntExtra("error_type", 0));
        failed.findViewById(R.id.tv_trouble_shoot).performClick();
        // Answering yes in step one leads to the network search, which must find the silent camera
        // even though it never announced.
        go(TroubleshootStepOneActivity.class, 5).findViewById(R.id.btn_yes).performClick();
        SearchCameraActivity search = go(SearchCameraActivity.class, 5);
        ListView list = search.findViewById(R.id.lst_camera);
        waitFor(() -> list.getCount() == 1, 5);
        list.performItemClick(list.getChildAt(0), 0, 0);
        go(SaveCameraActivity.class, 5);
        go(AddCameraSetNameActivity.class, 30);
        assertTrue(listed("UIDQUIET") != null);
    }

    @Test
    public void troubleshootingAnswersLeadToTheirScreens() throws Exception {
        Activity step1 = open(TroubleshootStepOneActivity.class);
        step1.findViewById(R.id.btn_no).performClick();
        Activity step2 = go(TroubleshootStepTwoActivity.class, 5);
        step2.findViewById(R.id.btn_no).performClick();
        go(TroubleshootQRCodeProblemActivity.class, 5).findViewById(R.id.btn_scan_qrcode_again).performClick();
        // The QR problem screen sends the user back to the QR code screen; only that start is
        // checked.
        awaitStart(AddCameraScanQRActivity.class, 5);
        // Step two is still alive, so its other answer can be tried without walking step one
        // again.
        step2.findViewById(R.id.btn_yes).performClick();
        awaitStart(NoCameraInNetActivity.class, 5);
        // nothing on the network: the search ends on the same screen
        open(SearchCameraActivity.class);
        awaitStart(NoCameraInNetActivity.class, 5);
    }

    @Test
    public void reconnectFromTheCameraMenuEndsOnReconnectSuccess() throws Exception {
        // The porch camera is bound to the signed-in account with the name Porch, so it is listed
        // and the success screen can show that name.
        SimulatedCamera cam = SimulatedCamera.add("UIDPORCH", "admin");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> TwsDataValue.cameraList().size() == 1, 10);
        // Item 13 of the camera's menu is expected to lead to the reconnect screen.
        cameraMenu(main).performItemClick(null, 13, 13);
        go(ReconnectCameraActivity.class, 5).findViewById(R.id.btn_do).performClick();
        go(ReconnectCameraStep1Activity.class, 5).findViewById(R.id.btn_do).performClick();
        // Reconnect lands directly on the Wi-Fi screen, so homeWifi uses it as it is. The new
        // password reaches the camera through the QR code.
        Activity qr = homeWifi(go(AddDeviceWirelessActivity.class, 5), "newpass");
        cam.scanQr(qrText(qr));
        go(AddCameraScanQRSettingActivity.class, 10);
        Activity done = go(ReconnectCameraSuccessActivity.class, 30);
        assertEquals("newpass", cam.getWifiPassword());
        assertEquals("Porch", ((TextView) done.findViewById(R.id.txt_camera_name)).getText().toString());
    }

    @Test
    public void renameAndRemoveReachTheCloud() throws Exception {
        SimulatedCamera.add("UIDPORCH", "admin");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> TwsDataValue.cameraList().size() == 1, 10);
        IMyCamera porch = TwsDataValue.cameraList().get(0);
        porch.setNickName("Garden");
        // A one-slot array lets the callback lambda write the result code. -1 means no reply yet,
        // and 0 is the success the wait expects.
        int[] codes = {-1};
        SyncServerDataUtils.updateOneCamera2Cloud(main, porch, r -> codes[0] = r.getCode());
        waitFor(() -> codes[0] == 0, 10);
        assertEquals("Garden", listed("UIDPORCH").getString("ipcName"));
        // removed from the camera's menu on the main screen, after the confirmation
        ListView menu = cameraMenu(main);
        // The last entry of the camera menu removes the camera, and the popup's OK button confirms
        // it.
        menu.performItemClick(null, menu.getCount() - 1, menu.getCount() - 1);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_ok).performClick();
        // Removal must show locally, as an empty camera list, and in the cloud, where listed finds
        // nothing.
        waitFor(() -> TwsDataValue.cameraList().isEmpty(), 10);
        assertNull(listed("UIDPORCH"));
    }

    // ---- helpers

    /** The add menu of the camera list, item 0 (add camera) or 1. */
    private Activity fromAddMenu(int item, Class<? extends Activity> expected) {
        return menuItem(open(MainActivity.class), item, expected);
    }

    /**
     * Presses the add button, clicks the given row of the popup's list, and waits up to five
     * seconds for the expected activity. That activity is built from the app's own intent.
     */
    private Activity menuItem(MainActivity main, int item, Class<? extends Activity> expected) {
        main.findViewById(R.id.btn_add_camera).performClick();
        ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview_itemlist);
        items.performItemClick(null, item, item);
        return go(expected, 5);
    }

    /** The menu of the first camera in the list. */
    private ListView cameraMenu(MainActivity main) {
        ListView list = main.findViewById(R.id.lst_cameras);
        // A row view for position 0 is built from the adapter and passed with the click, so the
        // click carries a view for the first camera.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview_itemlist);
    }

    /** From the method page (QR), the plug-in note or the Wi-Fi screen itself: types the Wi-Fi password and goes on to the QR code. */
    private Activity homeWifi(Activity from, String password) {
        // Only the method page needs its start button pressed to reach the Wi-Fi screen. The note
        // has already started it, and the reconnect path passes the Wi-Fi screen itself.
        if (from instanceof AddCameraNavigationTypeActivity) {
            from.findViewById(R.id.btn_start).performClick();
        }
        Activity wifi = from instanceof AddDeviceWirelessActivity ? from : go(AddDeviceWirelessActivity.class, 5);
        // The SSID field must be prefilled with the network joined in setUp or switchWifi.
        assertEquals("home", ((EditText) wifi.findViewById(R.id.edt_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.edt_password)).setText(password);
        wifi.findViewById(R.id.btn_next).performClick();
        // The next screen shows the QR code the camera will read.
        return go(AddCameraScanQRActivity.class, 5);
    }

    /** The text of the QR code the screen shows, as the camera reads it. */
    private static String qrText(Activity qr) throws Exception {
        // The QR ImageView must hold a BitmapDrawable; any other drawable fails with a
        // ClassCastException.
        Bitmap bmp = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        // Copies the pixels row by row with a stride equal to the bitmap width. For example, a 300
        // by 300 image fills 90 000 ARGB ints.
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels);
        // PURE_BARCODE tells ZXing that the image holds nothing but the code. If no code is found,
        // decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private void joinWifi(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo is set both as the Wi-Fi entry and as the active network,
        // so queries of either kind see Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID goes into the connection info that WifiManager.getConnectionInfo reports.
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private void switchWifi(String ssid) {
        joinWifi(ssid);
        // Unlike joinWifi alone, this tells registered receivers that the network changed, so
        // screens already open react to the switch.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Uses the intent captured by awaitStart when it names this class, so extras the app added
        // reach the new activity. Otherwise, as when a test opens a screen directly, a bare intent
        // is built.
        Intent intent = started != null && cls.getName().equals(started.getComponent().getClassName()) ? started : new Intent(app, cls);
        started = null;
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Waits for the app to start cls, then opens it with that intent. */
    private <T extends Activity> T go(Class<T> cls, int seconds) {
        awaitStart(cls, seconds);
        return open(cls);
    }

    private void awaitStart(Class<?> cls, int seconds) {
        // Cleared first, so a match from an earlier wait cannot satisfy this one.
        started = null;
        waitFor(() -> {
            Intent i;
            // Drains the started-activity queue up to the first match. Starts of other classes met
            // on the way are consumed and lost.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    started = i;
                    return true;
                }
            }
            return false;
        }, seconds);
    }

    /** Runs the main looper (at five times real time) until done holds. */
    private static void waitFor(BooleanSupplier done, int seconds) {
        // The deadline is in wall-clock time. Each pass advances the main looper by 100 ms and
        // sleeps 20 ms, so a 10 second wait allows at most about 500 passes and 50 s of looper
        // time.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends both the loop and the test.
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs anything already due, so work queued by the step that made done true
        // finishes before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ann's camera cid as the cloud lists it, or null. */
    private static JSONObject listed(String cid) throws Exception {
        // Asks the cloud fixture for the signed-in account's cameras and searches only the mine
        // array by cid, returning the first match.
        JSONArray mine = CloudFixture.getUser("https://api.example/api/User/Cameras").getDataByJSONObject().getJSONArray("mine");
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("cid").equals(cid)) {
                return mine.getJSONObject(i);
            }
        }
        return null;
    }
}
