/*
 * Finds or creates the cache folder, deletes file trees, and writes bitmaps into that folder.
 * Every path is resolved from App.getContext().
 */
package com.calvirio.commonlib.util;

import android.graphics.Bitmap;

import com.calvirio.commonlib.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's cache folder (external cache when there is one, else the internal one) and files in
 * it.
 */
public class SDPathUtils {

    public static String getCachePath() {
        // getExternalCacheDir returns null when shared storage is unavailable, hence the fallback.
        File dir = App.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = App.getContext().getCacheDir();
        }
        // The result is ignored; mkdirs also returns false for a folder that already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is no error.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so only folders recurse. Children go first because a
        // folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Writes the bitmap as a JPEG named name in the cache folder; null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getCachePath(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; an existing file with that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
