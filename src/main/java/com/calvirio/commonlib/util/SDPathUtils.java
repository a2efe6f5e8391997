package com.calvirio.commonlib.util;

import android.graphics.Bitmap;

import com.calvirio.commonlib.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
<<<<<<< HEAD
import java.io.OutputStream;

/**
 * The app's cache folder (external cache when there is one, else the internal one) and files in
 * it.
=======

/**
 * The app's cache folder (external when mounted, else internal; both are FileProvider paths) and
 * the files kept in it.
>>>>>>> profile
 */
public class SDPathUtils {

    public static String getCachePath() {
        File dir = App.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = App.getContext().getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

<<<<<<< HEAD
    /**
     * Deletes a file, or a folder with everything in it. A missing file is no error.
     */
=======
    /** Deletes the file, or the folder with all it holds. */
>>>>>>> profile
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

<<<<<<< HEAD
    /**
     * Writes the bitmap as a JPEG named name in the cache folder; null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getCachePath(), name);
        try (OutputStream out = new FileOutputStream(file)) {
=======
    /** Writes the bitmap as JPEG to the cache folder under name; null when it cannot be written. */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getCachePath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
>>>>>>> profile
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
