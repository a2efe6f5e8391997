/*
 * Fetches a picture over HTTP on the calling thread and decodes it into a bitmap.
 */
package com.calvirio.commonlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image transfer helpers for the account's head picture.
 */
public class UploadUtil {

    /** Downloads and decodes the image at url; null when it cannot be fetched or decoded. Blocks. */
    public static Bitmap GetImageInputStream(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each for connecting and for reading, so an unresponsive server fails instead of
            // hanging.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream gives null for data that is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including the early return and errors.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
