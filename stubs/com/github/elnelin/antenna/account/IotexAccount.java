// Stand-in for the wallet SDK's account factory: keys made and checked by web3j.
package com.github.elnelin.antenna.account;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * A secp256k1 account. The address is bech32 (BIP-173) with the prefix "io" over the last 20
 * bytes of the Keccak-256 hash of the public key's x and y, so it always starts with "io1".
 */
public class IotexAccount implements Account {

    private static final String CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";

    private final ECKeyPair keyPair;

    private IotexAccount(ECKeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /** A new account with a random key. */
    public static Account create() {
        try {
            return new IotexAccount(Keys.createEcKeyPair());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create a key pair", e);
        }
    }

    /** The account of a private key given as bytes (big-endian, at most 32 significant bytes). */
    public static Account create(byte[] privateKey) {
        BigInteger d = new BigInteger(1, privateKey);
        if (d.signum() == 0 || d.compareTo(Sign.CURVE_PARAMS.getN()) >= 0) {
            throw new IllegalArgumentException("not a secp256k1 private key");
        }
        return new IotexAccount(ECKeyPair.create(d));
    }

    @Override
    public byte[] privateKey() {
        return org.web3j.utils.Numeric.toBytesPadded(keyPair.getPrivateKey(), 32);
    }

    @Override
    public byte[] publicKey() {
        byte[] xy = org.web3j.utils.Numeric.toBytesPadded(keyPair.getPublicKey(), 64);
        byte[] key = new byte[65];
        key[0] = 0x04;
        System.arraycopy(xy, 0, key, 1, 64);
        return key;
    }

    @Override
    public String address() {
        byte[] xy = org.web3j.utils.Numeric.toBytesPadded(keyPair.getPublicKey(), 64);
        byte[] hash = Hash.sha3(xy);
        return bech32("io", Arrays.copyOfRange(hash, 12, 32));
    }

    private static String bech32(String hrp, byte[] bytes) {
        // 8-bit bytes regrouped into 5-bit values, the last one padded with zero bits
        int[] data = new int[(bytes.length * 8 + 4) / 5];
        int acc = 0;
        int bits = 0;
        int n = 0;
        for (byte b : bytes) {
            acc = (acc << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                bits -= 5;
                data[n++] = (acc >> bits) & 31;
            }
        }
        if (bits > 0) {
            data[n] = (acc << (5 - bits)) & 31;
        }
        int[] values = new int[hrp.length() * 2 + 1 + data.length + 6];
        int i = 0;
        for (char c : hrp.toCharArray()) {
            values[i++] = c >> 5;
        }
        values[i++] = 0;
        for (char c : hrp.toCharArray()) {
            values[i++] = c & 31;
        }
        System.arraycopy(data, 0, values, i, data.length);
        int mod = polymod(values) ^ 1;
        StringBuilder sb = new StringBuilder(hrp).append('1');
        for (int v : data) {
            sb.append(CHARSET.charAt(v));
        }
        for (int k = 0; k < 6; k++) {
            sb.append(CHARSET.charAt((mod >> (5 * (5 - k))) & 31));
        }
        return sb.toString();
    }

    private static int polymod(int[] values) {
        int[] gen = {0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3};
        int chk = 1;
        for (int v : values) {
            int top = chk >>> 25;
            chk = ((chk & 0x1ffffff) << 5) ^ v;
            for (int k = 0; k < 5; k++) {
                if (((top >> k) & 1) != 0) {
                    chk ^= gen[k];
                }
            }
        }
        return chk;
    }
}
