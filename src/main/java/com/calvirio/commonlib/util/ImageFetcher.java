package com.calvirio.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageWorker for pictures at http(s) URLs or in local files, scaled down to about the
 * requested size.
 */
public class ImageFetcher extends ImageWorker {
    /**
     * In milliseconds, and applied to connecting and to each read separately.
     */
    private static final int TIMEOUT = 15000;
    private int mImageWidth;
    private int mImageHeight;

    public ImageFetcher(Context context, int imageSize) {
        super(context);
        setImageSize(imageSize, imageSize);
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        String source = String.valueOf(data);
        if (source.startsWith("http://") || source.startsWith("https://")) {
            byte[] bytes = download(source);
            if (bytes == null) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        // Only the scheme is removed. Percent escapes in the rest of the path are left as they
        // are.
        if (source.startsWith("file://")) source = source.substring("file://".length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(source, options);
    }

    private static byte[] download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status other than 200 gives null, which makes processBitmap return null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs on every path, including the early null return and the error path.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * The largest power of two that keeps both sides at least the requested size; 1 when no size
     * is set.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        int inSampleSize = 1;
        if (mImageWidth <= 0 || mImageHeight <= 0) return inSampleSize;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Example: a 2000x1500 image with a requested 300x300 gives halves of 1000 and 750. Sizes
        // 2 and 4 keep both halves at or above 300, and 8 does not (187), so the result is 4 and
        // the decode is 500x375. When the bounds decode fails, outWidth and outHeight are -1, the
        // halves are 0, and the result stays 1.
        while (halfHeight / inSampleSize >= mImageHeight && halfWidth / inSampleSize >= mImageWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
