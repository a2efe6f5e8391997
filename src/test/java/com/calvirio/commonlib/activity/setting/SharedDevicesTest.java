/*
 * Exercises camera sharing between two accounts on a test cloud server. The owner's share screen
 * shows a QR code, and the scanner screen is fed that code as a camera frame. The owner's own scan
 * is refused, while the second user's scan leads through naming to the main camera list. The owner
 * then renames and deletes the share from the shared devices screen. CloudFixture.signIn switches
 * the current user, so the order of sign-ins decides whom each screen acts for.
 */
package com.calvirio.commonlib.activity.setting;

import static com.calvirio.commonlib.CloudFixture.getUser;
import static com.calvirio.commonlib.CloudFixture.signIn;
import static com.calvirio.commonlib.CloudFixture.signUpAndIn;
import static com.calvirio.commonlib.activity.setting.CameraSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.SharingDeviceByQrCodeActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraSetNameActivity;
import com.calvirio.commonlib.adapter.SharedDevicesItemListAdapter;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import cloudserver.CloudServer;

/** The owner shares a camera by QR code, renames the share and deletes it, on the cloud replacement. */
@RunWith(RobolectricTestRunner.class)
public class SharedDevicesTest {
    /**
     * The camera placed in the server's data with the first signed-up account as its owner.
     */
    private static final String UID = "SHARECAM000000000001";
    private CloudServer server;

    @After
    public void stop() {
        // Undoes what the test leaves behind: the shared camera list, the API server setting and
        // the server started inside the test.
        TwsDataValue.setCameraListNull();
        MyConfig.setApiServer(null);
        server.stop();
    }

    private static String readQr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the bitmap into ARGB ints for the luminance source. The PURE_BARCODE hint tells
        // the reader that the image holds only the code, so it need not search a scene for it.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The scanner screen, shown a preview frame (NV21 at the host camera's 640x480) with text as a QR code. */
    private static CaptureActivity scan(String text) throws Exception {
        // The scanner's camera field is reached by reflection. An NV21 frame is 640x480 luminance
        // bytes followed by half as many chroma bytes, 460800 in total. Filling with 128 makes the
        // chroma neutral before the luminance is drawn.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 400x400 code is centred: (640-400)/2 = 120 and (480-400)/2 = 40, so it
                // covers x 120 to 519 and y 40 to 439. Dark modules are 0 and everything else is
                // white, 255.
                frame[y * 640 + x] = x >= 120 && x < 520 && y >= 40 && y < 440 && code.get(x - 120, y - 40) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame through the preview callback, as if the host camera had produced it.
        shadowOf((Camera) ReflectionHelpers.getField(scanner, "camera")).invokePreviewCallback(frame);
        return scanner;
    }

    @Test
    public void shareAddedRenamedAndDeleted() throws Exception {
        server = CloudFixture.start();
        // Both accounts are created, and the owner, signed in last, is the current user for the
        // share screen and the first scan.
        signUpAndIn(server, "bob@mail.example", "secret2");
        signUpAndIn(server, "ann@mail.example", "secret1");
        // Writes a one-camera data file naming the owner and loads it into the server.
        Path data = Files.createTempFile("camera", ".json");
        Files.write(data, ("{\"cameras\": [{\"cid\": \"" + UID + "\", \"owner\": \"ann@mail.example\"}]}").getBytes(StandardCharsets.UTF_8));
        server.load(data);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharingDeviceByQrCodeActivity.class)
                .putExtra("camera_uid", UID).putExtra("name", "ShareCamera_1");
        // The share name passed here later appears as the share's name in the owner's shared
        // devices list.
        ImageView qr = Robolectric.buildActivity(SharingDeviceByQrCodeActivity.class, intent).setup().get().findViewById(R.id.img_qrcode);
        waitFor(() -> qr.getDrawable() != null);
        // Camera permission is granted before any scanner is built, so the scanner can open its
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the owner's own code is refused and the scanner stays
        CaptureActivity scanner = scan(readQr(qr));
        // The refusal is a toast with tip_camera_exists, and the scanner stays open for another
        // scan.
        waitFor(() -> scanner.getString(R.string.tip_camera_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());
        // the other person scans the code in the app, takes the share and names the camera
        signIn("bob@mail.example", "secret2");
        CaptureActivity bobScanner = scan(readQr(qr));
        // peek leaves the intent in the queue, so the following getNextStartedActivity can take it
        // to build the naming screen.
        waitFor(() -> shadowOf(bobScanner).peekNextStartedActivity() != null);
        AddCameraSetNameActivity naming = Robolectric.buildActivity(AddCameraSetNameActivity.class,
                shadowOf(bobScanner).getNextStartedActivity()).setup().get();
        ((EditText) naming.findViewById(R.id.edtName)).setText("Ann's porch");
        naming.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(naming).peekNextStartedActivity() != null);
        ListView cameras = Robolectric.buildActivity(MainActivity.class, shadowOf(naming).getNextStartedActivity())
                .setup().get().findViewById(R.id.lst_cameras);
        // The main screen loads its list asynchronously, so the test waits for a single camera
        // with the chosen nickname before checking its UID.
        waitFor(() -> cameras.getCount() == 1 && "Ann's porch".equals(((IMyCamera) cameras.getItemAtPosition(0)).getNickName()));
        assertEquals(UID, ((IMyCamera) cameras.getItemAtPosition(0)).getUid());
        // Switches back to the owner, because only the owner's view lists the users a camera is
        // shared with.
        signIn("ann@mail.example", "secret1");

        SharedDevicesActivity screen = Robolectric.buildActivity(SharedDevicesActivity.class,
                new Intent().putExtra("camera_uid", UID)).setup().get();
        ListView list = screen.findViewById(R.id.lst_shared_devices);
        // The adapter is set only after the server replies, hence the null check inside the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        SharedDevicesItemListAdapter.SharedDeviceView user = (SharedDevicesItemListAdapter.SharedDeviceView) list.getAdapter().getItem(0);
        assertEquals("ShareCamera_1", user.shareName);

        // The rename popup is opened directly with the share's id and name. OK saves the new name,
        // and the list refreshes asynchronously.
        screen.showPopupWindow(user.id, user.shareName);
        ((EditText) screen.mPopWindow.getContentView().findViewById(R.id.txt_share_name)).setText("Bob");
        screen.mPopWindow.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        waitFor(() -> "Bob".equals(((SharedDevicesItemListAdapter.SharedDeviceView) list.getAdapter().getItem(0)).shareName));

        ((SharedDevicesItemListAdapter) list.getAdapter()).checkAllBoxs();
        screen.findViewById(R.id.ll_btn_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_ok).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // Asks the server directly, using the owner's session, for the camera's share users, which
        // must now be an empty array.
        assertEquals(0, getUser(String.format(TenvisApiUri.CAMERA_SHARE_USERS, UID)).getDataByJSONArray().length());
    }
}
