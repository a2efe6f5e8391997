/*
 * Checks PBKDF2.derive against known HMAC-SHA1 outputs, and checks that an iteration count of 0
 * yields the same key as 1.
 */
package com.calvirio.commonlib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PBKDF2Test {

    // RFC 6070 test vectors (PBKDF2-HMAC-SHA1)
    @Test
    public void matchesRfc6070Vectors() {
        // derive takes password, salt, iteration count, output length in bytes and MAC name.
        // bytesToHex gives upper-case hex, two characters per byte: 20 bytes make 40 characters
        // and 25 make 50.
        assertEquals("0C60C80F961F0E71F3A9B524AF6012062FE037A6",
                PBKDF2.bytesToHex(PBKDF2.derive("password", "salt", 1, 20, "HmacSHA1")));
        assertEquals("EA6C014DC72D6F8CCD1ED92ACE1D41F0D8DE8957",
                PBKDF2.bytesToHex(PBKDF2.derive("password", "salt", 2, 20, "HmacSHA1")));
        assertEquals("3D2EEC4FE41C849B80C8D83662C0E44A8B291A964CF2F07038",
                PBKDF2.bytesToHex(PBKDF2.derive("passwordPASSWORDpassword", "saltSALTsaltSALTsaltSALTsaltSALTsalt", 4096, 25, "HmacSHA1")));
    }

    // a camera keyed with nonce 0 must be found by the key lookups that start at nonce 1
    @Test
    public void zeroIterationsGiveTheOneIterationKey() {
        // Both keys are 16 bytes long; equality shows derive treats 0 iterations as 1.
        assertArrayEquals(PBKDF2.derive("masterkey", "UID123", 1, 16, "HmacSHA1"),
                PBKDF2.derive("masterkey", "UID123", 0, 16, "HmacSHA1"));
    }
}
