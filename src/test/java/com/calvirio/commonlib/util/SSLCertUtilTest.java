/*
 * Checks SSLCertUtil.isSSLCertOk, which matches an SslCertificate against an expected SHA-256
 * fingerprint. The certificate is parsed from PEM with the standard X.509 CertificateFactory and
 * wrapped in Android's SslCertificate before the checks.
 */
package com.calvirio.commonlib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.http.SslCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

@RunWith(RobolectricTestRunner.class)
public class SSLCertUtilTest {

    // A self-signed test certificate (CN=static.test) and the SHA-256 of its DER encoding.
    private static final String PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBRDCB7KADAgECAgkA2rPMdX8iQUYwCgYIKoZIzj0EAwIwFjEUMBIGA1UEAxML\n"
            + "c3RhdGljLnRlc3QwIBcNMjYxMjE0MTQ1NjQzWhgPMjEyNjExMjAxNDU2NDNaMBYx\n"
            + "FDASBgNVBAMTC3N0YXRpYy50ZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE\n"
            + "Nrys/Ax94P9QRZxg4+QWoyLpIi0jk8gtjKQExkRn3A1KG17B0s02TANTaeIkiDSj\n"
            + "bXO/D4g6VhyXN2LCeWvNfaMhMB8wHQYDVR0OBBYEFImV+TRVcX3Fc0VNu5TTipPO\n"
            + "KIdbMAoGCCqGSM49BAMCA0cAMEQCIAIYHDqoKZnfW8UVUrHnXigwGwltUp6/HArX\n"
            + "xDNhutIZAiBrVOROs3U6S9dcxTNQBufgLPXMzD0rY1pArZTOtncnBw==\n"
            + "-----END CERTIFICATE-----\n";
    /**
     * Lower-case hex with 64 characters, one pair for each of the 32 bytes of a SHA-256 digest.
     */
    private static final String PIN = "6e2b240429c19a6935fba8c75c71cf8dbceecb2808f2dcc5d551f7a5f619043d";

    @Test
    public void onlyThePinnedCertificatePasses() throws Exception {
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(PEM.getBytes(StandardCharsets.US_ASCII)));
        SslCertificate cert = new SslCertificate(x509);

        assertTrue(SSLCertUtil.isSSLCertOk(cert, PIN));
        // The same pin in upper case with a colon after every byte pair must also match, so case
        // and colons are ignored; the lookahead keeps a colon off the last pair.
        assertTrue(SSLCertUtil.isSSLCertOk(cert, PIN.toUpperCase().replaceAll("(..)(?!$)", "$1:")));
        // A well-formed pin of some other digest fails, and a null certificate gives false rather
        // than throwing.
        assertFalse(SSLCertUtil.isSSLCertOk(cert, "3bd753ea5337f8f61aecc988f0872112839903bd07e9651008c75e99a575f042"));
        assertFalse(SSLCertUtil.isSSLCertOk(null, PIN));
    }
}
