/*
 * Static helpers with no shared state except the app folder, which takes MyConfig's folder name
 * under the app's private files directory. The file helpers build paths as app folder, then uid,
 * then kind, creating folders as needed, and they name files from times. The media helpers then
 * either share such a file through the app's FileProvider or copy it into the MediaStore gallery.
 */
package com.calvirio.commonlib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: sizes, permissions, C strings from camera structs, the
 * per-camera file folders and names, sharing and saving media.
 */
public class TwsTools {
    /**
     * Kinds accepted by getFilePath and getFileNameWithTime.
     */
    public static final int PATH_SNAPSHOT = 1;
    public static final int PATH_RECORD = 2;
    public static final int PATH_CLOUD_VIDEO = 3;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: 10 dp at density 2.625 is 26.25, plus 0.5 is
        // 26.75, and the cast gives 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The text before the first NUL byte (UTF-8); "" for null.
     */
    public static String getString(byte[] data) {
        if (data == null) return "";
        int len = 0;
        while (len < data.length && data[len] != 0) len++;
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    /**
     * Lets go of the picture an ImageView holds so its memory can be reclaimed when the screen
     * closes. The bitmap itself is not recycled: resource bitmaps are shared through the
     * drawable cache.
     */
    public static void recycleImageById(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Clearing the drawable's callback unlinks it from this view, so the drawable no
            // longer refers back to the screen.
            if (imageView.getDrawable() != null) imageView.getDrawable().setCallback(null);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The camera's folder for one kind of file (1 snapshots and event pictures, 2 recordings,
     * 3 cloud videos), created when missing.
     */
    public static String getFilePath(String uid, int type) {
        String sub;
        switch (type) {
            case PATH_SNAPSHOT:
                sub = "Snapshot";
                break;
            case PATH_RECORD:
                sub = "Record";
                break;
            case PATH_CLOUD_VIDEO:
                sub = "CloudVideo";
                break;
            default:
                // Unknown kinds go to a Files folder instead of failing.
                sub = "Files";
                break;
        }
        File dir = new File(getAppDir(), uid + "/" + sub);
        // mkdirs also creates the missing uid folder and app folder above it.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * e.g. IMG_20240131_142500_1.jpg for an event picture of type 1 taken at that time.
     */
    public static String getFileNameWithTime(String uid, int type, long timeMs, int eventType) {
        // Locale.US keeps the digits ASCII whatever the phone's language. The time uses the
        // phone's default time zone.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(timeMs));
        if (type == PATH_SNAPSHOT) {
            return "IMG_" + time + "_" + eventType + ".jpg";
        }
        // Every kind other than a snapshot, including recordings and cloud videos, gets a VIDEO_
        // name ending in .mp4.
        return "VIDEO_" + time + "_" + eventType + ".mp4";
    }

    /**
     * The file a cloud clip is saved to: the camera and the clip's start time.
     */
    public static String getCloudFileNameWithTime(String uid, String time) {
        return "CLOUD_" + uid + "_" + time + ".mp4";
    }

    /**
     * Where the account's head picture is kept on the phone.
     */
    public static String getUserHeadPath() {
        return new File(getAppDir(), "head.jpg").getAbsolutePath();
    }

    private static File getAppDir() {
        // A null folder name falls back to "app", so the directory is always under getFilesDir.
        String folder = MyConfig.getFolderName() == null ? "app" : MyConfig.getFolderName();
        return new File(App.getContext().getFilesDir(), folder);
    }

    /**
     * The label of a camera event type. With isSearch, type 0 reads as "all events" (the search
     * filter) rather than a plain recording.
     */
    public static String getEventType(Context context, int eventType, boolean isSearch) {
        int res;
        switch (eventType) {
            case 0:
                // Codes 4 to 15 and anything above 18 fall through to the unknown label.
                res = isSearch ? R.string.evttype_all : R.string.evttype_record;
                break;
            case 1:
                res = R.string.evttype_motion_detection;
                break;
            case 2:
                res = R.string.evttype_video_lost;
                break;
            case 3:
                res = R.string.evttype_io_alarm;
                break;
            case 16:
                res = R.string.evttype_expt_reboot;
                break;
            case 17:
                res = R.string.evttype_sd_fault;
                break;
            case 18:
                res = R.string.evttype_fulltime_recording;
                break;
            default:
                res = R.string.evttype_unknown;
                break;
        }
        return context.getString(res);
    }

    public static void showAlertDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.warning)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shares the file at path (a picture, or a video when isVideo) with text as the message. A
     * platform package sends it to that app alone; silent skips the chooser.
     */
    public static void showShare(Context context, boolean silent, String platform, boolean isVideo, String path, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        if (path != null) {
            // The authority is the package name plus .FileProvider, which must match the provider
            // declared for the app. The grant flag lets the receiving app read the content URI.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".FileProvider", new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
        if (platform != null) intent.setPackage(platform);
        // With a target package set, the chooser is always skipped, because only that app can
        // receive the intent.
        if (silent || platform != null) {
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        }
    }

    /**
     * Copies a saved clip or picture into the phone's gallery under name.
     */
    public static boolean saveVideoPhotos(File file, String name) {
        if (file == null || !file.exists()) return false;
        // The type is judged from the name alone. A .mp4 ending in any case goes to the video
        // collection, and anything else is saved as a JPEG picture.
        boolean isVideo = name != null && name.toLowerCase(Locale.US).endsWith(".mp4");
        Context context = App.getContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        // Example: folder name Cam gives Movies/Cam or Pictures/Cam on Android 10 and later. Below
        // Android 10, no relative path is set.
        String folder = MyConfig.getFolderName() == null ? "" : "/" + MyConfig.getFolderName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, (isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + folder);
        }
        Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = resolver.insert(collection, values);
        if (uri == null) return false;
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) return false;
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the entry inserted above, so no partial item stays in the
            // gallery.
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
