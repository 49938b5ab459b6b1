/*
 * Sends HTTP GET and multipart POST requests for the push SDK and returns the response body as a
 * string. get and post supply the default timeouts. Every request goes through openConnection,
 * which stops when the network type is 0, picks a proxy from getProxy, sets the HTTPS socket
 * factory and the headers. readResponse then requires status 200, unwraps gzip and reads the body.
 * The only state kept across calls is the cached SSL socket factory, and each connection is
 * disconnected in a finally block.
 */
package com.sina.weibo.unifypushsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * push网络请求工具
 * 
 */
public final class PushHttpManager {
	
	private static final String TAG = "PushHttpManager";
	/**
	 * Both timeouts are in milliseconds, as HttpURLConnection expects: 10 seconds to connect and
	 * 30 seconds per read.
	 */
	private static final int CONNECT_TIMEOUT = 10000; // 连接超时
	private static final int READ_TIMEOUT = 30000;   // 读取数据超时

	/**
	 * The request methods compare against this value to build the isPost flag: 0 == 1 gives false
	 * for GET and 0 == 0 gives true for POST. openConnection also compares the network type with
	 * it to detect no network.
	 */
	private static final int DEFAULT_ZERO = 0;
	
	private PushHttpManager() {
		
	}
	
	/**
	 * GET请求
	 */
	public static String get(String url, Bundle mixedBundle, Context context) throws IOException {
		// No extra headers are sent; the bundle's entries become the query string.
		return getWithOptions(url, mixedBundle, null, CONNECT_TIMEOUT, READ_TIMEOUT, context);
	}
	
	/**
	 * POST请求
	 */
	public static String post(String url, Bundle mixedBundle, Context context) throws IOException {
		// post is the only caller of the private postWithOptions.
		return postWithOptions(url, mixedBundle, null, CONNECT_TIMEOUT, READ_TIMEOUT, context);
	}
	
	/**
	 * GET请求根据指定的参数
	 */
	public static String getWithOptions(String url, Bundle stringBundle, Map<String, String> headers, int connectionTimeout, int readTimeout, Context context) throws IOException {
		HttpURLConnection connection = null;
		String result;
		try {
			if ((stringBundle != null) && (!stringBundle.isEmpty())) {
			    if (url.indexOf("?") > -1){
			    	url = url + "&" + PushUtils.buildQueryString(stringBundle);
			    } else {
                    url = url + "?" + PushUtils.buildQueryString(stringBundle);
                }
			}
			connection = openConnection(url, DEFAULT_ZERO == 1, headers, connectionTimeout, readTimeout, context);
			result = readResponse(connection, context);
			PushLogUtil.d("get ret:" + result);
			return result;
		} catch (IOException ex) {
			PushLogUtil.d("get io ex:" + ex.getMessage());
			// The exception is logged and rethrown unchanged; the finally block still disconnects.
			throw ex;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	/**
	 * POST请求根据指定的参数
	 */
	@SuppressWarnings("unused")
	private static String postWithOptions(String url, Bundle stringBundle, Map<String, String> headers, int connectionTimeout, int readTimeout, Context context) throws IOException {
		String result = null;
		HttpURLConnection connection = null;
		OutputStream overallOutputStream = null;
		// Attempt counter. Starting at 1 means the body is sent once, and an IOException brings it
		// to 0 and is rethrown.
		int times = 1;
		// This must stay identical to the boundary hard-coded in the Content-Type header set by
		// openConnection, or the parts cannot be split.
		String BOUNDARY = "7cd4a6d158c";
		String LINE_BREAK = "\r\n";
		// This only feeds the log line after the body is written; it is not sent as a header.
		long postDataLength = 0;
		while (times > 0) {
			try {
				PushLogUtil.i(TAG, "retry:" + times);
				connection = openConnection(url, DEFAULT_ZERO == 0, headers, connectionTimeout, readTimeout, context);
				overallOutputStream = new BufferedOutputStream(connection.getOutputStream());
				// byte[] entries are collected here so they can be written as file parts after the
				// text parts, which buildMultipartBody produces without them.
				Bundle byteBundle = new Bundle();
				for (String key : stringBundle.keySet()) {
					Object value = stringBundle.get(key);

					if ((value != null) && (value instanceof byte[])) {
						if (stringBundle.getByteArray(key) != null) {// 字节数据则单独处理
							byteBundle.putByteArray(key, stringBundle.getByteArray(key));
						}
						continue;
					}
				}
				// 1.传送String键值对
				overallOutputStream.write(("--" + BOUNDARY + LINE_BREAK).getBytes());
				String postBody = PushUtils.buildMultipartBody(stringBundle, BOUNDARY);
				PushLogUtil.i(TAG, "postbody:" + postBody);
				// Text parts are encoded as UTF-8, while the boundary lines use the platform
				// default charset through getBytes().
				overallOutputStream.write(postBody.getBytes("UTF-8"));
				overallOutputStream.write((LINE_BREAK + "--" + BOUNDARY).getBytes());
				postDataLength = postDataLength + ("--" + BOUNDARY + LINE_BREAK).getBytes().length + postBody.getBytes("UTF-8").length + (LINE_BREAK + "--" + BOUNDARY).getBytes().length;
				// 2.传送字节数据
				if (!byteBundle.isEmpty()) {// 传送字节数据
					Iterator<String> iterator = byteBundle.keySet().iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							String key = iterator.next();
							PushLogUtil.i(TAG, "byte key:" + key);
							overallOutputStream.write((LINE_BREAK + "Content-Disposition: form-data;name=\"" + key + "\";filename=\"" + key + "\"" + LINE_BREAK).getBytes());
							overallOutputStream.write(("Content-Type: multipart/form-data" + LINE_BREAK + LINE_BREAK).getBytes());// 多媒体类型
							overallOutputStream.write(byteBundle.getByteArray(key));
							PushLogUtil.i(TAG, "byte len:" + byteBundle.getByteArray(key).length);
							PushUtils.logBytes(TAG, byteBundle.getByteArray(key));
							overallOutputStream.write((LINE_BREAK + "--" + BOUNDARY).getBytes());
							postDataLength = postDataLength + (LINE_BREAK + "Content-Disposition: form-data;name=\"" + key + "\";filename=\"" + key + "\"" + LINE_BREAK).getBytes().length + ("Content-Type: multipart/form-data" + LINE_BREAK + LINE_BREAK).getBytes().length + byteBundle.getByteArray(key).length + + (LINE_BREAK + "--" + BOUNDARY).getBytes().length;
						}
					}
				}
				// This goes right after the last boundary, turning it into the closing "--B--"
				// marker.
				overallOutputStream.write(("--" + LINE_BREAK).getBytes());
				postDataLength = postDataLength + ("--" + LINE_BREAK).getBytes().length;
				// The body must be flushed before readResponse, because getResponseCode sends the
				// request and waits for the reply.
				overallOutputStream.flush();
				PushLogUtil.i(TAG, "post postDataLength:" + postDataLength);
				result = readResponse(connection, context);
				PushLogUtil.i(TAG, "post respone:" + result);
				return result;
			} catch (IOException ex) {
				PushLogUtil.e(TAG, "post io ex:" + ex.getMessage());
				// Because times starts at 1, the first IOException is rethrown.
				if (--times <= 0) {
					throw ex;
				}
				continue;
			} catch (Exception e) {
				PushLogUtil.e(TAG, "post io ex:" + e.getMessage());
				times--;
				continue;
			} finally {
				// The stream and connection are closed after every attempt, including the
				// successful return.
				if (overallOutputStream != null) {
					try {
						overallOutputStream.close();
					} catch (Exception e1) {
						PushLogUtil.e(TAG, "post err : " + e1.toString());
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return result;
	}
	
	/**
	 * 进行网络连接，Get和Post都调用此方法
	 */
	private static HttpURLConnection openConnection(String url, boolean isPost, Map<String, String> headers, int connectTimeout, int readTimeout, Context context) throws IOException {
		// The URL is parsed before the network check, so a malformed URL fails with
		// MalformedURLException even when there is no network.
		URL urlClass = new URL(url);
		// Network type 0 stops the request before a connection is opened, and callers see it as an
		// IOException.
		if ((NetworkUtils.getNetworkType(context) == DEFAULT_ZERO)) {
			throw new IOException("NoSignalException");
		}
		Proxy proxy = getProxy(context);
		PushLogUtil.d(TAG, "proxy : " + proxy);
		HttpURLConnection connection;
		if (proxy == null) {
			connection = (HttpURLConnection)urlClass.openConnection();
		} else {
			connection = (HttpURLConnection)urlClass.openConnection(proxy);
		}
		// Only https URLs get the cached factory. The cast holds because URL.openConnection
		// returns an HttpsURLConnection for that protocol.
		if("https".equalsIgnoreCase(urlClass.getProtocol())){
			((HttpsURLConnection) connection).setSSLSocketFactory(getSslSocketFactory());
		}
		PushLogUtil.d(TAG, "url : " + url);
		// For POST, output is enabled for the multipart body and caching is turned off; GET keeps
		// the connection defaults.
		if (isPost) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=7cd4a6d158c");
		}
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		// Compression is advertised, but readResponse unwraps only gzip, chosen by the
		// Content-Encoding header.
		connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
		// Caller headers are set last, so they replace any header of the same name set above, such
		// as Accept-Encoding or Content-Type.
		if ((headers != null) && (!headers.isEmpty())) {
			for (String headerName : headers.keySet()) {
				connection.setRequestProperty(headerName, headers.get(headerName));
			}
		}
		return connection;
	}
	
	private static String readResponse(HttpURLConnection connection, Context context) throws IOException {
		InputStream in = null;
		try {
			// Any status other than 200, other 2xx codes included, becomes an IOException carrying
			// the code, and no body is read.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("responseCode : " + code);
			}
			in = connection.getInputStream();
			String encode = connection.getHeaderField("Content-Encoding");
			// The match ignores case and may appear anywhere in the header value, so "GZIP" and
			// "x-gzip" both match.
			if ((!TextUtils.isEmpty(encode)) && (encode.toLowerCase().indexOf("gzip") > -1)) {
				in = new GZIPInputStream(in);
			}
			String result = PushUtils.readStream(in);
			return result;
		} finally {
			if (in != null) {
				try {
					// Close errors are ignored so they cannot replace the result or the exception
					// already in flight.
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	private static Proxy getProxy(Context context) throws IOException {
		Proxy proxyNow = null;
		// Per the inline comments, type 3 means no proxy and type 1 means the system default
		// proxy. Every other type also returns null, so openConnection then connects directly.
		if (NetworkUtils.getNetworkType(context) == 3) {// 不使用代理
			
		} else if (NetworkUtils.getNetworkType(context) == 1) {// 使用系统默认代理
			
			String proxyHost = android.net.Proxy.getDefaultHost();
			int proxyPort = android.net.Proxy.getDefaultPort();

			// An empty default host leaves the result null. A port of 0 or below falls back to 80,
			// so host h with port -1 gives an HTTP proxy at h:80.
			if (!TextUtils.isEmpty(proxyHost)) {
				if (proxyPort <= 0) {
					proxyPort = 80;
				}
				proxyHost = proxyHost.toLowerCase(Locale.ENGLISH);
				InetSocketAddress sa = new InetSocketAddress(proxyHost, proxyPort);
				proxyNow = new Proxy(Proxy.Type.HTTP, sa);
			}
			
		}
		
		return proxyNow;
		
	}

	/**
	 * One factory is shared by all HTTPS connections; it is created on the first call and reused
	 * afterwards.
	 */
	private static SSLSocketFactory sslSocketFactory;
	@SuppressLint("NewApi")
	static SSLSocketFactory getSslSocketFactory(){
		if(sslSocketFactory==null){
			try {
				// If the default SSLContext cannot be created, SSLSocketFactory.getDefault() is
				// used instead.
				sslSocketFactory = SSLContext.getDefault().getSocketFactory();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				sslSocketFactory=(SSLSocketFactory)SSLSocketFactory.getDefault();
			}
		}
		return sslSocketFactory;
	}

}
