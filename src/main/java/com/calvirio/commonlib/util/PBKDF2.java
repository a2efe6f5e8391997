/*
 * Derives a key of any length by chaining HMAC with the password as the key. Each output block
 * XORs together successive HMAC rounds started from the salt plus the block's index, and the
 * blocks are concatenated and cut to length. The hex helper renders the result for display or
 * comparison.
 */
package com.calvirio.commonlib.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PBKDF2 (RFC 2898) over an HMAC named by the caller, e.g. "HmacSHA1".
 */
public class PBKDF2 {

    /**
     * The first HMAC round of each block is always computed, so an iteration count of 0 gives the
     * same key as 1. The camera key code relies on this: a key derived with nonce 0 is found again
     * by the lookups that start at nonce 1 (CameraKeyEncryptor).
     */
    public static byte[] derive(String password, String salt, int iterations, int keyLenBytes, String prf) {
        try {
            Mac mac = Mac.getInstance(prf);
            // A null password or salt is treated as empty.
            byte[] pwd = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
            // An empty key is refused by SecretKeySpec; HMAC pads keys with zero bytes anyway.
            mac.init(new SecretKeySpec(pwd.length == 0 ? new byte[1] : pwd, prf));
            byte[] saltBytes = salt == null ? new byte[0] : salt.getBytes(StandardCharsets.UTF_8);
            int hLen = mac.getMacLength();
            byte[] out = new byte[keyLenBytes];
            // Rounds up, e.g. 32 bytes with a 20-byte HmacSHA1 output gives (32 + 19) / 20 = 2
            // blocks. A length of 0 gives 0 blocks and an empty array.
            int blocks = (keyLenBytes + hLen - 1) / hLen;
            for (int i = 1; i <= blocks; i++) {
                mac.update(saltBytes);
                // The block index as a four-byte big-endian integer, e.g. block 1 is 00 00 00 01.
                mac.update(new byte[]{(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i});
                // doFinal resets the Mac but keeps its key, so one instance serves every round of
                // every block.
                byte[] u = mac.doFinal();
                byte[] t = u.clone();
                // Each round feeds the previous round's output back in; an iteration count of 1 or
                // less runs none.
                for (int c = 1; c < iterations; c++) {
                    u = mac.doFinal(u);
                    for (int k = 0; k < t.length; k++) {
                        t[k] ^= u[k];
                    }
                }
                int offset = (i - 1) * hLen;
                // The last block is cut short, e.g. block 2 of a 32-byte key copies min(20, 32 -
                // 20) = 12 bytes at offset 20.
                System.arraycopy(t, 0, out, offset, Math.min(hLen, keyLenBytes - offset));
            }
            return out;
        } catch (GeneralSecurityException e) {
            // An unknown algorithm name reaches the caller as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Upper-case hex, two digits per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0..255, so byte -1 prints as "FF", not a sign-extended value.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
