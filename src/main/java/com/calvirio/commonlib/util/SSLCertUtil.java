/*
 * Hashes the certificate's DER bytes with SHA-256 and compares the hex result with a pinned value.
 * On API 29 and later the bytes come from the X509Certificate; on older releases they come from
 * the saved-state bundle. Any missing piece returns false.
 */
package com.calvirio.commonlib.util;

import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Certificate pinning for pages whose certificate the system does not trust.
 */
public class SSLCertUtil {

    /**
     * True when the SHA-256 of the certificate's DER encoding equals the pinned hex value
     * (case and ':' separators ignored).
     */
    public static boolean isSSLCertOk(SslCertificate cert, String sha256Hex) {
        // A missing certificate or pin never passes.
        if (cert == null || sha256Hex == null) {
            return false;
        }
        byte[] der = getEncoded(cert);
        if (der == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(der);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 32 digest bytes becomes two digits, 64 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            // A pin written "AB:CD" is compared as "abcd"; trim drops surrounding spaces after the
            // colons are removed.
            return sb.toString().equalsIgnoreCase(sha256Hex.replace(":", "").trim());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] getEncoded(SslCertificate cert) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            X509Certificate x509 = cert.getX509Certificate();
            if (x509 == null) {
                return null;
            }
            try {
                return x509.getEncoded();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        // Before API 29 the DER bytes are only reachable through the saved state.
        Bundle bundle = SslCertificate.saveState(cert);
        return bundle == null ? null : bundle.getByteArray("x509-certificate");
    }
}
