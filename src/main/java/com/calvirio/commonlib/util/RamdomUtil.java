/*
 * Builds a string by drawing each character uniformly from 62 letters and digits with
 * SecureRandom.
 */
package com.calvirio.commonlib.util;

import java.security.SecureRandom;

/**
 * Random text for one-time tokens.
 */
public class RamdomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * length letters and digits.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0..61, which covers every index of CHARS; a length of 0 gives an
            // empty string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
