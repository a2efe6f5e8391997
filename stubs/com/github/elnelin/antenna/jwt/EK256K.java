// Stand-in for the wallet SDK's ES256K JWT signer: the secp256k1 signature is web3j's.
package com.github.elnelin.antenna.jwt;

import android.util.Base64;

import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.ECKeyPair;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a JWT with ES256K: header {"alg":"ES256K","typ":"JWT"}, the given JSON as payload, and
 * an ECDSA secp256k1 signature over SHA-256 of "header.payload" as r||s (32 bytes each, low s),
 * all three parts base64url without padding.
 */
public class EK256K {

    private static final String HEADER = "{\"alg\":\"ES256K\",\"typ\":\"JWT\"}";

    public static String sign(String json, String privateKeyHex) {
        String input = base64Url(HEADER.getBytes(StandardCharsets.UTF_8)) + "."
                + base64Url(json.getBytes(StandardCharsets.UTF_8));
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ECKeyPair keyPair = ECKeyPair.create(org.web3j.utils.Numeric.toBigInt(privateKeyHex));
        // web3j's sign gives the canonical (low s) signature
        ECDSASignature sig = keyPair.sign(hash);
        byte[] rs = new byte[64];
        System.arraycopy(org.web3j.utils.Numeric.toBytesPadded(sig.r, 32), 0, rs, 0, 32);
        System.arraycopy(org.web3j.utils.Numeric.toBytesPadded(sig.s, 32), 0, rs, 32, 32);
        return input + "." + base64Url(rs);
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
