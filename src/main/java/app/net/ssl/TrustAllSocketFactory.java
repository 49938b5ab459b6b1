/*
 * An Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext, not from the
 * superclass. That context uses the platform's default trust managers and no client keys, and the
 * truststore argument goes only to the superclass constructor. Layered sockets are also checked
 * with the inherited hostname verifier.
 */
package app.net.ssl;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 访问https网站时使用系统默认的证书验证
 */
public class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * Initialised after super() and before the constructor body. getInstance throws
	 * NoSuchAlgorithmException if TLS is unavailable, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null KeyStore makes the factory load the platform's default trust store.
		tmf.init((KeyStore) null);
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		Socket sslSocket = sslContext.getSocketFactory().createSocket(socket,
				host, port, autoClose);
		// verify throws an IOException when the certificate does not match host, so no socket is
		// returned in that case.
		getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
		return sslSocket;
	}
}
