// Stand-in for the wallet SDK's keystore reader: web3j decrypts the wallet file.
package com.github.elnelin.antenna.keystore;

import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.exception.CipherException;
import org.web3j.protocol.ObjectMapperFactory;

import java.io.File;
import java.io.IOException;

/**
 * Reads a keystore (Web3 secret storage JSON) file.
 */
public class KeystoreUtils {

    /**
     * The 32-byte private key in the keystore file at path. A wrong password or a file that is
     * not a keystore throws IllegalArgumentException.
     */
    public static byte[] loadKeyFromWalletFile(String path, String password) {
        try {
            WalletFile walletFile = ObjectMapperFactory.getObjectMapper().readValue(new File(path), WalletFile.class);
            return org.web3j.utils.Numeric.toBytesPadded(Wallet.decrypt(password, walletFile).getPrivateKey(), 32);
        } catch (CipherException | IOException e) {
            throw new IllegalArgumentException("cannot read the keystore: " + e.getMessage(), e);
        }
    }
}
