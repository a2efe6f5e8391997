// Stand-in for the camera frame decoder (com.decoder.util.VideoPlayer): image payloads decoded with BitmapFactory.
package com.decoder.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A frame payload is an encoded picture (PNG or JPEG). An encrypted payload is the picture under
 * AES-128/CTR, followed by a 20-byte trailer: the 16-byte counter block, then the 4-byte key check
 * (the first bytes of the key's HMAC-SHA1 check value).
 */
public class VideoPlayer {
    private Bitmap lastFrame;

    public VideoPlayer(boolean hardwareDecode) {
    }

    /** info gets width and height, widthOut the width; null when the payload is no picture. */
    public synchronized Bitmap decode2Bitmap(byte[] data, int len, int[] info, int[] widthOut) {
        if (data == null || len <= 0 || len > data.length) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
        if (bitmap == null) {
            return null;
        }
        lastFrame = bitmap;
        if (info != null && info.length >= 2) {
            info[0] = bitmap.getWidth();
            info[1] = bitmap.getHeight();
        }
        if (widthOut != null && widthOut.length > 0) {
            widthOut[0] = bitmap.getWidth();
        }
        return bitmap;
    }

    /**
     * Decrypts len bytes with key (the trailer follows them) and decodes the picture. Returns the
     * frame as I420 bytes, or null when the key is missing or is not the one the frame names.
     */
    public synchronized byte[] decode2YuvWithEncrypted(byte[] data, int len, int[] info, int[] widthOut, byte[] key) {
        if (data == null || key == null || key.length != 16 || len < 0 || len + 20 > data.length) {
            return null;
        }
        try {
            byte[] check = AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.hmacSha1ByBytes(key);
            if (!Arrays.equals(Arrays.copyOf(check, 4), Arrays.copyOfRange(data, len + 16, len + 20))) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(data, len, len + 16)));
            byte[] plain = cipher.doFinal(data, 0, len);
            Bitmap bitmap = decode2Bitmap(plain, plain.length, info, widthOut);
            return bitmap == null ? null : toI420(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /** The last frame decoded. */
    public synchronized Bitmap snapShot() {
        return lastFrame;
    }

    private static byte[] toI420(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        int cw = (w + 1) / 2;
        int ch = (h + 1) / 2;
        byte[] yuv = new byte[w * h + 2 * cw * ch];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                yuv[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = (y / 2) * cw + x / 2;
                    yuv[w * h + i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[w * h + cw * ch + i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
