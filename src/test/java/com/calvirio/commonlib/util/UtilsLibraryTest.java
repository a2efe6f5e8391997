/*
 * Tests of the app's utility classes, run under Robolectric so that Android types such as Bitmap
 * and views work. They cover AES round trips in GCM and CBC, date and duration formatting,
 * recursive folder deletion, and the cloud file cache for raw files and decoded bitmaps. They also
 * cover a snapshot download whose HTTP body breaks off, and the label mode set by
 * BottomNavigationViewHelper. Files go under a TemporaryFolder rule or the cache's own paths; the
 * download test runs its own loopback socket server.
 */
package com.calvirio.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilsLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * 16 ASCII characters give a 16-byte AES-128 key; the 16-byte IV matches the AES block size
     * that CBC needs.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void aesGcmAndCbcRoundTrips() throws Exception {
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
        // A 12-byte nonce; decryption must use the same key and nonce as encryption.
        byte[] nonce = "twelve bytes".getBytes();
        String gcm = AESUtil.encryptAES("camera key", key, nonce);
        assertEquals("camera key", AESUtil.decryptAES(gcm, key, nonce));

        // Non-ASCII characters check that the "UTF-8" charset argument is applied on both encrypt
        // and decrypt.
        String cbc = AESUtil.encryptCBC("wifi \u5bc6\u7801", "UTF-8", KEY, IV);
        assertNotEquals("wifi \u5bc6\u7801", cbc);
        assertEquals("wifi \u5bc6\u7801", AESUtil.decryptCBC(cbc, "UTF-8", KEY, IV));
        // The bytes include 0 and 0xff; ISO-8859-1 maps each byte to one character, so comparing
        // the strings compares the bytes exactly.
        byte[] raw = {0, 1, 2, (byte) 0xff};
        String cbcBytes = AESUtil.encryptCBC(raw, "UTF-8", KEY, IV);
        assertEquals(new String(raw, StandardCharsets.ISO_8859_1), new String(
                AESUtil.decryptCBCForBytes(cbcBytes, "UTF-8", KEY, IV), StandardCharsets.ISO_8859_1));
        // A wrong key gives null, not an exception.
        assertNull(AESUtil.decryptCBC(cbc, "UTF-8", "fedcba9876543210", IV));
    }

    @Test
    public void dateFormatsAndDurations() {
        // Calendar months count from zero, so 2 is March; the time is in the default time zone,
        // which the formatted strings also use.
        long t = new GregorianCalendar(2024, 2, 5, 7, 8, 9).getTimeInMillis();
        assertEquals("2024-03-05", DateUtil.getDateToString(t));
        assertEquals("2024/03/05 07:08:09", DateUtil.getDateToString(t, DateUtil.DATE_FORMAT_LONG));
        // A zero timestamp gives an empty string, not a 1970 date.
        assertEquals("", DateUtil.getDateToString(0L));
        // 3725 s = 3600 + 120 + 5, so "01:02:05"; a negative count formats as all zeros.
        assertEquals("01:02:05", DateUtil.getTimeStrBySecond(3725));
        assertEquals("00:00:00", DateUtil.getTimeStrBySecond(-3));
    }

    @Test
    public void deleteRemovesAFolderTree() throws Exception {
        File root = tmp.newFolder("cache");
        // Nested folders with a file at the bottom, plus a top-level file, so delete must recurse
        // before it can remove the root.
        File day = new File(root, "20240305/uid/jpg");
        assertTrue(day.mkdirs());
        assertTrue(new File(day, "a.jpg").createNewFile());
        assertTrue(new File(root, "top.txt").createNewFile());

        assertTrue(DeleteFileUtil.delete(root.getPath()));
        assertFalse(root.exists());
        // Deleting a path that no longer exists returns false.
        assertFalse(DeleteFileUtil.delete(root.getPath()));
    }

    @Test
    public void cloudFileCacheSaveGetAndDelete() throws Exception {
        String url = "https://oss.example/UID1/20240305/event_0930.jpg";
        byte[] body = "encrypted snapshot".getBytes(StandardCharsets.UTF_8);
        // The cache is keyed by URL, date folder, uid and type; nothing is there yet, so the
        // lookup returns null.
        assertNull(FileOperationUtil.getFile(url, "20240305", "UID1", "jpg"));

        // saveFile returns a stream over the stored bytes; text reads it and closes it.
        assertEquals("encrypted snapshot", text(FileOperationUtil.saveFile(url, new ByteArrayInputStream(body), "20240305", "UID1", "jpg")));
        assertEquals("encrypted snapshot", text(FileOperationUtil.getFile(url, "20240305", "UID1", "jpg")));
        // deleteFile takes no type argument, yet the jpg lookup afterwards finds nothing.
        FileOperationUtil.deleteFile(url, "20240305", "UID1");
        assertNull(FileOperationUtil.getFile(url, "20240305", "UID1", "jpg"));

        // the decoded picture replaces the downloaded file
        FileOperationUtil.saveFile(url, new ByteArrayInputStream(body), "20240305", "UID1", "jpg").close();
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        assertNotNull(FileOperationUtil.saveBitmap(url, picture, "20240305", "UID1", "jpg"));
        // saveBitmap recycles the bitmap it was given, so callers must not draw it again; the
        // stored copy reads back 8 pixels wide.
        assertTrue(picture.isRecycled());
        assertEquals(8, FileOperationUtil.getBitmap(url, "20240305", "UID1", "jpg").getWidth());
        // After saveBitmap, the raw downloaded file is no longer found.
        assertNull(FileOperationUtil.getFile(url, "20240305", "UID1", "jpg"));
    }

    @Test
    public void aSnapshotDownloadThatBreaksOffCallsBackWithNoPicture() throws Exception {
        // Loopback server on a free port with a backlog of 5.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket client = server.accept()) {
                        // Each client gets a chunked 200 whose first chunk declares 0x400 = 1024
                        // bytes but carries only 4 before the socket closes, so the body breaks
                        // off.
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\npart".getBytes(StandardCharsets.UTF_8));
                    } catch (Exception closed) {
                        // accept throws once the try-with-resources closes the server socket,
                        // which ends this thread.
                        return;
                    }
                }
            }).start();
            CompletableFuture<Bitmap> reported = new CompletableFuture<>();
            // The callback must run with a null bitmap within 10 seconds rather than hang or
            // throw.
            new DownloadImageUtil().DownloadCache(RuntimeEnvironment.getApplication(), null, "http://127.0.0.1:" + server.getLocalPort()
                    + "/snap.jpg?verifier=cloud/events/x/UID1/1234567890123.jpg", null, (status, bitmap) -> reported.complete(bitmap));
            assertNull(reported.get(10, TimeUnit.SECONDS));
        }
    }

    /**
     * Reads the whole stream as UTF-8 and always closes it, even when a read fails.
     */
    private static String text(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void bottomNavigationLabelsAlwaysShown() {
        // BottomNavigationView needs a Material Components theme, so the application context is
        // wrapped in one.
        BottomNavigationView view = new BottomNavigationView(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        for (int i = 0; i < 4; i++) {
            view.getMenu().add(0, i, i, "tab" + i);
        }
        // The menu view is the navigation view's first child; with four items its default mode is
        // auto.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        assertEquals(NavigationBarView.LABEL_VISIBILITY_AUTO, menuView.getLabelVisibilityMode());

        // disableShiftMode switches the menu view to labelled mode, so every tab shows its label.
        BottomNavigationViewHelper.disableShiftMode(view);
        assertEquals(NavigationBarView.LABEL_VISIBILITY_LABELED, menuView.getLabelVisibilityMode());
    }
}
