/*
 * One client serves NetConnect's single worker. The connection field holds the call in progress,
 * so close on another thread can disconnect it. Both fields are volatile, so that thread sees the
 * latest values.
 */
package com.netlib.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP transport of the SDK: a GET, or a POST when there is a body. close() breaks off the call in
 * progress.
 */
public class NetHttpClient {
	/**
	 * 15 seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;
	private volatile HttpURLConnection connection;
	private volatile boolean closed;

	public String fetch(String url, String postData) throws Exception {
		// After close, every fetch fails at once, and NetConnect reports it as NET_ERROR.
		if (closed) {
			throw new IllegalStateException("closed");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Published before any I/O, so close can break off even the connect.
		connection = conn;
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// A non-null body, even an empty one, makes a POST; null leaves the default GET.
			if (postData != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// The body is sent as given, so the caller must form-encode it.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(postData.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status other than 200, including 201 or 204, throws.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on failure, so connection is null again whenever no call is
			// running.
			conn.disconnect();
			connection = null;
		}
	}

	public void close() {
		closed = true;
		// The local copy keeps the field from turning null between the check and the disconnect.
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}
}
