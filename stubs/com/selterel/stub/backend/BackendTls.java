// Stand-in for the app's servers (backend stand-in, see Backend.java): the https hosts' certificates.
package com.selterel.stub.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the certificates of the app's https hosts: a certificate authority made once on this
 * machine (kept in a PKCS12 file, so every start in the same build trusts the same authority) and
 * a server certificate it signs for the https host names the code calls.
 */
final class BackendTls {

    static final String PASSWORD = "backend";

    /** The https hosts of the code: UrlConfig, livenet, RestApi, tga.json, datareport, web pages. */
    private static final String[] HOSTS = {
            "*.streamhub.example", "*.streamhost.example", "*.livesite.example", "*.liveportal.example",
            "*.service.example", "*.castnet.cn.example", "*.retail.example", "*.retailgroup.example", "*.example",
            "localhost"};

    private final HeldCertificate authority;
    private final File trustStore;

    private BackendTls(HeldCertificate authority, File trustStore) {
        this.authority = authority;
        this.trustStore = trustStore;
    }

    static BackendTls forThisMachine(File dir) throws IOException {
        try {
            File keyFile = new File(dir, "authority.p12");
            File trustFile = new File(dir, "truststore.p12");
            HeldCertificate authority = keyFile.exists() ? read(keyFile) : null;
            if (authority == null) {
                authority = new HeldCertificate.Builder()
                        .certificateAuthority(0)
                        .commonName("backend stand-in authority")
                        .duration(3650, TimeUnit.DAYS)
                        .build();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(null, null);
                keys.setKeyEntry("authority", authority.keyPair().getPrivate(), PASSWORD.toCharArray(),
                        new Certificate[]{authority.certificate()});
                write(keys, keyFile);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("authority", authority.certificate());
            write(trust, trustFile);
            return new BackendTls(authority, trustFile);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    File trustStore() {
        return trustStore;
    }

    SSLSocketFactory serverSocketFactory() {
        HeldCertificate.Builder server = new HeldCertificate.Builder()
                .signedBy(authority)
                .commonName("backend stand-in")
                .duration(30, TimeUnit.DAYS);
        for (String host : HOSTS) {
            server.addSubjectAlternativeName(host);
        }
        server.addSubjectAlternativeName("127.0.0.1");
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(server.build(), authority.certificate())
                .build();
        try {
            // Robolectric puts Conscrypt first among the providers once a test starts; the JDK's own
            // TLS, started after that, asks Conscrypt for curves it lacks and fails. So: Conscrypt's
            // TLS when it is there; else the JDK's, its classes set up now, before Conscrypt comes.
            Provider conscrypt = Security.getProvider("Conscrypt");
            SSLContext context = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            context.init(new KeyManager[]{certificates.keyManager()}, new TrustManager[]{certificates.trustManager()}, null);
            SSLSocketFactory factory = context.getSocketFactory();
            factory.createSocket().close();
            return factory;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HeldCertificate read(File file) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        PrivateKey key = (PrivateKey) keys.getKey("authority", PASSWORD.toCharArray());
        X509Certificate certificate = (X509Certificate) keys.getCertificate("authority");
        if (key == null || certificate == null) {
            return null;
        }
        return new HeldCertificate(new KeyPair(certificate.getPublicKey(), key), certificate);
    }

    private static void write(KeyStore store, File file) throws IOException, GeneralSecurityException {
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD.toCharArray());
        }
    }
}
