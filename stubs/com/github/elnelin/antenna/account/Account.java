// Stand-in for the wallet SDK's account: a secp256k1 key pair with its address.
package com.github.elnelin.antenna.account;

/**
 * A wallet account: its private key, public key and address.
 */
public interface Account {

    /** The private key, 32 bytes. */
    byte[] privateKey();

    /** The public key, uncompressed: 65 bytes, 0x04 then x and y. */
    byte[] publicKey();

    /** The address, "io1..." (see IotexAccount). */
    String address();
}
