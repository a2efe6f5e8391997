/*
 * Turns URL-encoded text back into plain text. Null gives null, and text that fails to decode is
 * returned as it was given.
 */
package com.calvirio.commonlib.extension;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL text helpers.
 */
public class HttpUtils {

    /**
     * Decodes %XX escapes and '+' as UTF-8; text that is not validly encoded comes back unchanged.
     */
    public static String UrlDecode(String text) {
        if (text == null) return null;
        try {
            // For example, "a%20b+c" becomes "a b c". A lone "%" or "%zz" makes decode throw
            // IllegalArgumentException, which the catch turns into the input string.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
