/*
 * Holds the endpoint, trust managers and socket shared by the push client's socket classes, opens
 * a connection either directly or through the system SOCKS proxy, and closes it.
 */
package com.sina.push.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.net.ssl.TrustManager;

/**
 * Base of the push client's sockets: the frame header byte, the serial number the messages take,
 * and the socket itself.
 */
public class SocketBase {
	/** First byte of every frame the client sends (protocol version). */
	public static final int PROTOCOL_HEAD = 1;
	/** Serial of the next frame; each message takes it and counts it up. */
	public static int serialNo = 0;

	protected final String host;
	protected final int port;
	protected final TrustManager[] trustManagers;
	/**
	 * Set by subclasses; close acts only while it is non-null and does not clear it.
	 */
	protected Socket clientSocket;

	public SocketBase(String host, int port, TrustManager[] trustManagers) {
		this.host = host;
		this.port = port;
		this.trustManagers = trustManagers;
	}

	/**
	 * Opens a socket to host:port through the SOCKS proxy the system names (socksProxyHost /
	 * socksProxyPort); where none is set it connects directly. The user name goes with the proxy
	 * login that the system's authenticator answers.
	 */
	protected Socket createProxySocket(String host, int port, String userName, int timeout) throws IOException {
		String proxyHost = System.getProperty("socksProxyHost");
		Socket socket;
		if (proxyHost != null && proxyHost.length() > 0) {
			// The proxy port comes from the socksProxyPort system property, falling back to 1080
			// when it is missing or not a number.
			int proxyPort = Integer.getInteger("socksProxyPort", 1080);
			socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort)));
		} else {
			socket = new Socket();
		}
		// Blocks up to timeout milliseconds; a timeout of 0 waits without limit.
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public void close() {
		if (clientSocket != null) {
			try {
				// A failed close is ignored, so close never throws.
				clientSocket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
