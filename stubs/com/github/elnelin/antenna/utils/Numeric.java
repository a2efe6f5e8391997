// Stand-in for the wallet SDK's hex helpers: lower-case hex with no "0x", done by web3j.
package com.github.elnelin.antenna.utils;

/**
 * Hex text of bytes and back.
 */
public class Numeric {

    /** Lower-case hex, two digits a byte, no "0x" prefix. */
    public static String toHexString(byte[] bytes) {
        return org.web3j.utils.Numeric.toHexStringNoPrefix(bytes);
    }

    /** Bytes of hex text; a leading "0x" is skipped and an odd length reads as a leading 0. */
    public static byte[] hexStringToByteArray(String hex) {
        return org.web3j.utils.Numeric.hexStringToByteArray(hex);
    }
}
