// Stand-in for the hichip SDK's byte helper (com.hichip.tools.Packet): C strings and little-endian reads.
package com.hichip.tools;

import java.nio.charset.StandardCharsets;

public class Packet {
    /** The bytes up to the first NUL, as UTF-8 text. */
    public static String getString(byte[] data) {
        if (data == null) {
            return "";
        }
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    public static int byteArrayToInt_Little(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }
}
