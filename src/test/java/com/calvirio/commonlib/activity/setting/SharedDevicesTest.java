package com.calvirio.commonlib.activity.setting;

import static com.calvirio.commonlib.CloudFixture.getUser;
import static com.calvirio.commonlib.CloudFixture.postUser;
import static com.calvirio.commonlib.CloudFixture.signIn;
import static com.calvirio.commonlib.CloudFixture.signUpAndIn;
import static com.calvirio.commonlib.activity.setting.CameraSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.SharingDeviceByQrCodeActivity;
import com.calvirio.commonlib.adapter.SharedDevicesItemListAdapter;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import cloudserver.CloudServer;

/** The owner shares a camera by QR code, renames the share and deletes it, on the cloud replacement. */
@RunWith(RobolectricTestRunner.class)
public class SharedDevicesTest {
    private static final String UID = "SHARECAM000000000001";
    private CloudServer server;

    @After
    public void stop() {
        MyConfig.setApiServer(null);
        server.stop();
    }

    private static String readQr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void shareAddedRenamedAndDeleted() throws Exception {
        server = CloudFixture.start();
        signUpAndIn(server, "bob@mail.example", "secret2");
        signUpAndIn(server, "ann@mail.example", "secret1");
        Path data = Files.createTempFile("camera", ".json");
        Files.write(data, ("{\"cameras\": [{\"cid\": \"" + UID + "\", \"owner\": \"ann@mail.example\"}]}").getBytes(StandardCharsets.UTF_8));
        server.load(data);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharingDeviceByQrCodeActivity.class)
                .putExtra("camera_uid", UID).putExtra("name", "ShareCamera_1");
        ImageView qr = Robolectric.buildActivity(SharingDeviceByQrCodeActivity.class, intent).setup().get().findViewById(R.id.img_qrcode);
        waitFor(() -> qr.getDrawable() != null);
        // the other person scans the code in the app and takes the share
        signIn("bob@mail.example", "secret2");
        assertEquals(0, postUser(TenvisApiUri.ADD_CAMERA_SHARE, new JSONObject().put("secret", readQr(qr))).getCode());
        signIn("ann@mail.example", "secret1");

        SharedDevicesActivity screen = Robolectric.buildActivity(SharedDevicesActivity.class,
                new Intent().putExtra("camera_uid", UID)).setup().get();
        ListView list = screen.findViewById(R.id.lst_shared_devices);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        SharedDevicesItemListAdapter.SharedDeviceView user = (SharedDevicesItemListAdapter.SharedDeviceView) list.getAdapter().getItem(0);
        assertEquals("ShareCamera_1", user.shareName);

        screen.showPopupWindow(user.id, user.shareName);
        ((EditText) screen.mPopWindow.getContentView().findViewById(R.id.txt_share_name)).setText("Bob");
        screen.mPopWindow.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        waitFor(() -> "Bob".equals(((SharedDevicesItemListAdapter.SharedDeviceView) list.getAdapter().getItem(0)).shareName));

        ((SharedDevicesItemListAdapter) list.getAdapter()).checkAllBoxs();
        screen.findViewById(R.id.ll_btn_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_ok).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, getUser(String.format(TenvisApiUri.CAMERA_SHARE_USERS, UID)).getDataByJSONArray().length());
    }
}
