/*
 * Provides shared HTTP helpers built on the Apache HttpClient API: a lazily created shared client,
 * builders for POST requests and GET URLs, common request headers, and readers that turn a 200
 * response body into a UTF-8 string. A request from buildPostRequest or a URL from buildUrl can be
 * given addCommonHeaders and executed on the client from getClient. Its response then goes to
 * readResponseBody, which checks isSuccess, unzips gzip bodies and delegates to readString. The
 * only shared state is the static client, guarded by the class lock in getClient.
 */
package app.net.http;

import com.base.util.DeviceInfo2;

import lib.common.log.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {

	/**
	 * Created on the first getClient call and returned by every later call; nothing here resets
	 * it.
	 */
	private static HttpClient cli;

	/**
	 * 取得HttpClient
	 */
	public synchronized static HttpClient getClient() {
		// The method is static synchronized, so concurrent first calls still build only one
		// client; every parameter below is read only on that first call.
		if (cli == null) {
			BasicHttpParams httpParams = new BasicHttpParams();
			// 设置协议版本
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			// Default charset for entities that do not name their own; the form body built by
			// buildPostRequest names UTF-8 itself.
			HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
			// Disables Expect: 100-continue, so POST bodies are sent at once without waiting for
			// an interim response.
			HttpProtocolParams.setUseExpectContinue(httpParams, false);
			// The User-Agent is manufacturer, model, OS release and build display text joined by
			// single spaces.
			HttpProtocolParams.setUserAgent(
					httpParams,
					new StringBuilder(DeviceInfo2.getManufacturer()).append(' ')
							.append(DeviceInfo2.getModel()).append(' ')
							.append(DeviceInfo2.getOsRelease()).append(' ')
							.append(DeviceInfo2.getBuildDisplay()).toString());

			// 设置超时时间等参数
			ConnManagerParams.setTimeout(httpParams, 1000L);
			// Together with the 1000 ms wait for a pooled connection, the pool holds at most 800
			// connections, and any one route may take 400 of them.
			ConnManagerParams.setMaxTotalConnections(httpParams, 800);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
					new ConnPerRouteBean(400));

			// Allows 5000 ms to open a connection.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);

			// Allows at most 10000 ms between reads on an open socket.
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			// 采用可控制的并发处理
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Plain http defaults to port 80 and https to 443, using the library's default SSL
			// socket factory.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			SSLSocketFactory socketFactory = org.apache.http.conn.ssl.SSLSocketFactory
					.getSocketFactory();
			schemeRegistry.register(new Scheme("https", socketFactory, 443));
			// The thread-safe manager lets the one shared client serve requests from several
			// threads at the same time.
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);

			cli = new DefaultHttpClient(cm, httpParams);
		}
		return cli;
	}

	/**
	 * 创建POST请求
	 */
	public static HttpUriRequest buildPostRequest(String url,
			List<NameValuePair> params) {

		HttpPost post = new HttpPost(url);

		try {
			// Form-encodes params as UTF-8 into the body. Java always supports UTF-8, so the catch
			// is not expected to run; if it did, the request would go out without a body.
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	/**
	 * 是否成功，200
	 */
	public synchronized static boolean isSuccess(HttpResponse response) {
		// A null response counts as failure, and only exactly 200 counts as success, so 201 or 204
		// return false.
		if (response == null) {
			return false;
		}
		return response.getStatusLine().getStatusCode() == 200;
	}

	/**
	 * 创建Get请求的URL
	 */
	public synchronized static String buildUrl(String uri,
			List<NameValuePair> params) {
		return buildUrl(uri, params, false);
	}

	/**
	 * 创建Get请求的URL
	 */
	public synchronized static String buildUrl(String uri,
			List<NameValuePair> params, boolean useStrictEncoding) {

		StringBuilder url = new StringBuilder(uri);

		// Adds '?' only when the uri does not already end with one.
		if (!uri.endsWith("?")) {
			url.append('?');
		}
		if (useStrictEncoding) {
			// The strict path percent-encodes names and values as UTF-8 and joins the pairs with
			// '&'.
			url.append(URLEncodedUtils.format(params, "utf-8"));
		} else {
			// The loose path appends names and values raw, without encoding, and a null value
			// becomes empty, so [(a,1),(b,null)] gives "a=1&b=".
			String value;
			for (NameValuePair item : params) {
				value = item.getValue();
				if (value == null) {
					value = "";
				}
				url.append(item.getName()).append('=').append(value)
						.append('&');
			}
			url.deleteCharAt(url.length() - 1);
		}
		return url.toString();
	}

	/**
	 * 添加常用头
	 */
	public static HttpUriRequest addCommonHeaders(HttpUriRequest request) {
		// addHeader appends rather than replaces, so calling this twice sends each header twice.
		// The gzip Accept-Encoding is why readResponseBody checks Content-Encoding.
		request.addHeader("Content-Type", "application/x-www-form-urlencoded");
		request.addHeader("Accept-Language", "zh-cn");
		request.addHeader("Accept-Encoding", "gzip");
		return request;
	}

	/**
	 * 读取响应内容
	 */
	public static String readResponseBody(HttpResponse response) {
		// Stays null for a null or non-200 response, or when reading fails.
		String result = null;
		if (HttpUtil.isSuccess(response)) {
			InputStream is = null;
			try {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				Header contentEncoding = entity.getContentEncoding();
				if (contentEncoding != null) {
					Logger2.log(contentEncoding.getValue());
				}
				// Any Content-Encoding value containing "gzip" wraps the stream in a gzip decoder
				// before it is read.
				if (contentEncoding != null
						&& contentEncoding.getValue() != null
						&& contentEncoding.getValue().contains("gzip")) {
					is = new GZIPInputStream(is);
				}

				// readString decodes as UTF-8 whatever charset the response declares, and it
				// closes the stream itself.
				result = readString(is);
				Logger2.log("content = " + result);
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
		return result;
	}

	/**
	 * 从输入流中读取字符串
	 */
	public static String readString(InputStream is) {
		// A null stream gives null.
		if (is == null)
			return null;
		InputStreamReader isr = null;
		String results = null;
		// Each read fills up to 1024 chars. The chunks are kept in a list until the total is
		// known, so the builder is sized exactly once.
		final char[] temp = new char[1024];
		try {
			StringBuilder res = null;
			// The text is always decoded as UTF-8.
			isr = new InputStreamReader(is, "utf-8");
			int rsz;
			List<String> datas = new ArrayList<String>();
			int total = 0;
			while ((rsz = isr.read(temp)) != -1) {
				total += rsz;
				datas.add(new String(temp, 0, rsz));
			}
			res = new StringBuilder(total);
			for (String str : datas) {
				res.append(str);
			}
			results = res.toString();
			datas.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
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
		return results;
	}
}
