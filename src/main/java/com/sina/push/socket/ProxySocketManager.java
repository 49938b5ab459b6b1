/*
 * Opens the client socket for a push connection, either TLS or plain TCP, directly or via
 * createProxySocket, all inside the constructor. The proxy path is taken only when a proxy
 * username is stored and proxy use is enabled in preferences, and the constructor writes back
 * whether a username exists. A non-null trust-manager array selects TLS, which connects,
 * handshakes and checks the host name before returning; a null array selects plain TCP. Errors are
 * logged and rethrown, so construction fails rather than leaving a partly set-up instance, and
 * callers read the socket through getSocket.
 */
package com.sina.push.socket;

import android.content.Context;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

final public class ProxySocketManager extends SocketBase {
	
	final String proxyHost = "10.221.20.122";

	final int proxyPort = 1080;

	/**
	 * Null means no proxy account is stored, which turns the proxy path off whatever proxyEnabled
	 * says.
	 */
	String proxyUserName = null;

	boolean useProxy = false;

	boolean proxyEnabled = false;

	public ProxySocketManager(Context context, String host, int port,
			TrustManager[] trustManagers,int timeout) throws Exception {
		super(host, port, trustManagers);
		long start = System.currentTimeMillis();
		this.proxyUserName = PreferenceUtil.getInstance(context)
				.getProxyUsername();
		// 取不到username的话就判定为非代理
		if (proxyUserName != null) {
			useProxy = true;
			PreferenceUtil.getInstance(context).setProxy(true);
		} else {
			useProxy = false;
			PreferenceUtil.getInstance(context).setProxy(false);
		}
		
		proxyEnabled = PreferenceUtil.getInstance(context)
				.isProxyEnabled();
		
		LogUtil.info("WesyncSocketManager, username = " + proxyUserName + "isProxy = " + String.valueOf(useProxy) + ", isProxyEnabled = " + String.valueOf(proxyEnabled));
		
		long duration = System.currentTimeMillis() - start;
		LogUtil.info("get username duration:" + duration);
		// Each branch is timed on its own, so the log shows how long connection setup took for TLS
		// or plain TCP.
		if (trustManagers != null) {
			start = System.currentTimeMillis();
			initSslSocket(host, port, useProxy && proxyEnabled,
					trustManagers,timeout);
			duration = System.currentTimeMillis() - start;
			LogUtil.info("get trustManager duration:" + duration);
		} else {
			start = System.currentTimeMillis();
			initTcpSocket(host, port, useProxy && proxyEnabled,timeout);
			duration = System.currentTimeMillis() - start;
			LogUtil.info("get plain duration:" + duration);
		}
	}


	private void initSslSocket(String host, int port,
			boolean useProxy,TrustManager[] trustManagers,int timeout)
			throws Exception {
		try {
			// A fresh TLS context uses the supplied trust managers, no client key managers and its
			// own SecureRandom.
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, trustManagers, new SecureRandom());

			if (proxyUserName != null && useProxy) {
				Socket socket = createProxySocket(host, port,
						proxyUserName,timeout);
				LogUtil.info("wesyncmanager ssl 代理初始化");
				// Layers TLS over the already connected proxy socket; with autoClose true, closing
				// the TLS socket also closes the underlying one.
				clientSocket = (SSLSocket) ctx.getSocketFactory()
						.createSocket(socket, host, port, true);
			} else {
				LogUtil.info("wesyncmanager ssl 非代理初始化");
				// The plain socket connects with the timeout value, then TLS is layered over it.
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), timeout);
				clientSocket = (SSLSocket) ctx.getSocketFactory().createSocket(socket,
						host, port, true);
			}
			// 这里对read设置无限等待
			clientSocket.setSoTimeout(0);
			((SSLSocket) clientSocket).startHandshake();
			// startHandshake does not check the host name, so the default verifier compares host
			// with the peer session. On a mismatch the socket is closed before throwing, so the
			// connection is not left open.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
					((SSLSocket) clientSocket).getSession())) {
				clientSocket.close();
				throw new SSLPeerUnverifiedException("host name mismatch: " + host);
			}
			LogUtil.info("wesyncmanager ssl 初始化成功");
		} catch (Exception e) {
			// Any failure is logged and rethrown unchanged, which makes the constructor fail.
			LogUtil.error("init ssl socket exception", e);
			throw e;
		}
	}
	
	public Socket getSocket(){
		
		return clientSocket;
	}
	
	
	private void initTcpSocket(String host, int port, boolean useProxy,int timeout)
			throws IOException {
		try {
			if (proxyUserName != null && useProxy) {
				clientSocket = createProxySocket(host, port,
						proxyUserName,timeout);
				LogUtil.info("wesyncmanager tcp 代理初始化");
			} else {
				clientSocket = new Socket();
				InetSocketAddress sockaddr = new InetSocketAddress(host, port);
				// A read timeout of 0 makes reads block indefinitely; the timeout argument applies
				// only to the connect call below.
				clientSocket.setSoTimeout(0);

				LogUtil.info("wesyncmanager tcp 非代理初始化" + " timeout:"+timeout );
				clientSocket.connect(sockaddr, timeout);
				LogUtil.info("wesyncmanager tcp 非代理初始化");
			}
			LogUtil.info("wesyncmanager tcp 初始化成功");
		} catch (SocketException e) {
			// SocketException is a subtype of IOException, so both catches log and rethrow in the
			// same way.
			LogUtil.error("init tcp socket exception", e);
			throw e;
		} catch (IOException e2) {
			LogUtil.error("init tcp socket exception", e2);
			throw e2;
		}
	}
}
