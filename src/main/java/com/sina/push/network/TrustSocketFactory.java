/*
 * Provides an SSLSocketFactory whose TLS context accepts a server certificate if either the
 * platform's default trust store or a supplied KeyStore accepts it. The constructor builds a
 * single SSLContext, and every socket method delegates to that context's factory.
 * CompositeTrustManager gathers the X509 trust managers from both sources and tries them in order.
 */
package com.sina.push.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustSocketFactory extends SSLSocketFactory {
    /**
     * Created during field initialization, before the constructor body, so a getInstance failure
     * surfaces as the constructor's NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super();
        TrustManager tm = new CompositeTrustManager(truststore);
        // Null key managers and a null SecureRandom let the installed providers supply their
        // defaults; only the trust side is customized.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException,
            UnknownHostException {
        return sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return sslContext.getSocketFactory().createSocket(host, port, localHost,
                localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return sslContext.getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
    }

    /**
     * Combines several X509 trust managers: the platform default first, then one per KeyStore
     * given, in argument order.
     */
    public static class CompositeTrustManager implements X509TrustManager {

        protected ArrayList<X509TrustManager> trustManagers = new ArrayList<>();

        protected CompositeTrustManager(KeyStore... keyStores) {
            final ArrayList<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>();
            try {
                final TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust anchors.
                original.init((KeyStore) null);
                factories.add(original);
                for (KeyStore keyStore : keyStores) {
                    final TrustManagerFactory additional = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    additional.init(keyStore);
                    factories.add(additional);
                }
            } catch (Exception e) {
                // Any setup failure is rethrown unchecked, so the TrustSocketFactory constructor
                // can also fail with a RuntimeException beyond its declared exceptions.
                throw new RuntimeException(e);
            }

            for (TrustManagerFactory tmf : factories)
                for (TrustManager tm : tmf.getTrustManagers())
                    if (tm instanceof X509TrustManager)
                        trustManagers.add((X509TrustManager) tm);

            // Guarantees that the index 0 access in checkClientTrusted has an element.
            if (trustManagers.size() == 0)
                throw new RuntimeException("Couldn't find any X509TrustManagers");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Client chains are checked only by the first manager, the platform default, and never
            // by the supplied KeyStore.
            trustManagers.get(0).checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Accepts on the first manager that does not throw; because the default is tried
            // first, a chain found in the system store never reaches the custom KeyStore. Only
            // when all managers reject it is a new CertificateException thrown, without the
            // individual causes.
            for (X509TrustManager trustManager : trustManagers) {
                try {
                    trustManager.checkServerTrusted(chain, authType);
                    return; // someone trusts them. success!
                } catch (CertificateException e) {
                    // maybe someone else will trust them
                }
            }
            throw new CertificateException();
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Concatenates each manager's accepted issuers in list order, so an issuer present in
            // both stores appears twice.
            ArrayList<X509Certificate> certificates = new ArrayList<X509Certificate>();
            for (X509TrustManager trustManager : trustManagers)
                certificates.addAll(Arrays.asList(trustManager.getAcceptedIssuers()));
            return certificates.toArray(new X509Certificate[certificates.size()]);
        }
    }
}
