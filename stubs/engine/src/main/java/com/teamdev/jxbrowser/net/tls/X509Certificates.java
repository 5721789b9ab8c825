// Stand-in for the browser engine's API: reads X.509 certificates.
package com.teamdev.jxbrowser.net.tls;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class X509Certificates {

    private X509Certificates() {
    }

    /**
     * Reads one DER or PEM encoded X.509 certificate from the stream.
     *
     * @throws CertificateException when the stream holds no readable certificate
     */
    public static X509Certificate of(InputStream input) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                                                   .generateCertificate(input);
    }
}
