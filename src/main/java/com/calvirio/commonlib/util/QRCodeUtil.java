/*
 * Builds a hint table from the optional text settings, asks ZXing's QRCodeWriter for a module
 * matrix of the requested size, and paints each cell with one of the two given colors into an ARGB
 * bitmap. Any bad setting ends in null instead of an exception.
 */
package com.calvirio.commonlib.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * Draws text as a QR code bitmap.
 */
public class QRCodeUtil {

    /**
     * Returns null for empty content, a non-positive size or text the encoder refuses.
     * error_correction_level is one of "L", "M", "Q", "H"; margin is the quiet zone in modules.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String character_set,
                                            String error_correction_level, String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction_level)) {
                // valueOf throws IllegalArgumentException for any other name; it is caught below.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(error_correction_level));
            }
            if (!TextUtils.isEmpty(margin)) {
                // A non-number throws NumberFormatException, a kind of IllegalArgumentException,
                // so it also yields null.
                hints.put(EncodeHintType.MARGIN, Integer.parseInt(margin));
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: pixel (x, y) sits at y * width + x, e.g. (5, 2) in a 200-wide
            // image is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? color_black : color_white;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because rows are packed without gaps.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
