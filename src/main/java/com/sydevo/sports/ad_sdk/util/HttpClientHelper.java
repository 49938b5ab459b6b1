/*
 * Supplies one process-wide Apache HttpClient and helpers that read a response body as text.
 * getClient builds the client on its first call under the class lock and returns the same instance
 * afterwards, backed by a ThreadSafeClientConnManager pool so background tasks can share it.
 * readResponseBody returns text only for HTTP 200 and undoes gzip when the entity says so.
 * readStream decodes the bytes as UTF-8.
 */
package com.sydevo.sports.ad_sdk.util;

import com.base.log.Config;
import com.base.util.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpClientHelper {


	/**
	 * Created lazily by getClient and never replaced.
	 */
	private static HttpClient client;

	/**
	 * synchronized makes concurrent first calls build only one client.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {

			// Timeouts below are in milliseconds: 1000 to wait for a pooled connection, 5000 to
			// connect and 10000 between reads; the user agent joins manufacturer, model, OS
			// version and display with single spaces.
			HttpParams httpParams = new BasicHttpParams();

			/**
			 * Set HttpProtocolParams.setVersion
			 */
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			/**
			 * Set HttpProtocolParams.setContentCharset
			 */
			HttpProtocolParams.setContentCharset(httpParams, HTTP.ISO_8859_1);
			/**
			 * Set HttpProtocolParams.setUseExpectContinue
			 */
			HttpProtocolParams.setUseExpectContinue(httpParams, false);
			/**
			 * Set HttpProtocolParams.setUserAgent
			 */
			HttpProtocolParams.setUserAgent(httpParams,
					new StringBuilder(DeviceUtil.getManufacturer()).append(' ').append(DeviceUtil.getModel()).append(' ')
							.append(DeviceUtil.getOsVersion()).append(' ').append(DeviceUtil.getDisplay()).toString());

			/**
			 * Set ConnManagerParams.setTimeout
			 */
			ConnManagerParams.setTimeout(httpParams, 1000);
			/**
			 * Set ConnManagerParams.setMaxTotalConnections
			 */
			ConnManagerParams.setMaxTotalConnections(httpParams, 800);

			// Up to 400 connections per host route, within the 800 total set above.
			ConnPerRoute connPerRoute = new ConnPerRouteBean(400);
			/**
			 * Set ConnManagerParams.setMaxConnectionsPerRoute
			 */
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);

			/**
			 * Set HttpConnectionParams.setConnectionTimeout
			 */
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			/**
			 * Set HttpConnectionParams.setSoTimeout
			 */
			HttpConnectionParams.setSoTimeout(httpParams, 10000);

			/**
			 * Set SchemeRegistry
			 */
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Plain HTTP on port 80 and HTTPS on 443 through the library's default SSL socket
			// factory.
			schemeRegistry.register(new Scheme(HttpHost.DEFAULT_SCHEME_NAME, PlainSocketFactory.getSocketFactory(), 80));
			SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", sslFactory, 443));
			/**
			 * Set ClientConnectionManager
			 */
			ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			/**
			 * Set HttpClient
			 */
			client = new DefaultHttpClient(manager, httpParams);

		}
		return client;
	}

	public static synchronized boolean isSuccess(HttpResponse response) {
		if (response == null) {
			return false;
		}
		return response.getStatusLine().getStatusCode() == 200;
	}

	/**
	 * Returns null for a null or non-200 response and for a read failure, so callers treat null as
	 * no body.
	 */
	public static String readResponseBody(HttpResponse response) {
		String responseBody = null;

		if (isSuccess(response)) {

			HttpEntity httpEntity = null;
			InputStream is = null;
			try {
				httpEntity = response.getEntity();
				is = httpEntity.getContent();
				Header contentEncoding = httpEntity.getContentEncoding();
				if (contentEncoding != null) {
					Config.e(contentEncoding.getValue());
				}
				// Matches any Content-Encoding containing gzip, e.g. "gzip" or "x-gzip".
				if (contentEncoding != null && contentEncoding.getValue() != null
						&& contentEncoding.getValue().contains("gzip")) {
					is = new GZIPInputStream(is);
				}
				responseBody = readStream(is);
				Config.e("content = " + responseBody);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return responseBody;
	}

	public static String readStream(InputStream is) {
		if (is == null) {
			return null;
		}
		/**
		 * 带缓存的读取
		 */
		InputStreamReader inputStreamReader = null;
		String resultContent = null;
		StringBuilder stringBuilder = null;
		List<String> stringBuilders = new ArrayList<String>();
		try {
			// Reads up to 1024 chars per call; read may return fewer, so each chunk keeps its
			// exact length.
			char chars[] = new char[1024];
			// Always decodes as UTF-8, whatever charset the response headers name or the
			// ISO-8859-1 set on the client.
			inputStreamReader = new InputStreamReader(is, "utf-8");
			int readByte;
			// Counts chars, not bytes, and only sizes the builder; e.g. chunks of 1024, 1024 and
			// 452 give 2500.
			int totalBytes = 0;
			do {
				readByte = inputStreamReader.read(chars);
				if (readByte != -1) {
					totalBytes += readByte;
					stringBuilders.add(new String(chars, 0, readByte));
				}

			} while (readByte != -1);
			stringBuilder = new StringBuilder(totalBytes);

			int size = stringBuilders.size();
			for (int i = 0; i < size; i++) {
				stringBuilder.append(stringBuilders.get(i));
			}

			resultContent = stringBuilder.toString();

			stringBuilders.clear();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return resultContent;
	}

}
