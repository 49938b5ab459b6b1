/*
 * Sends comments and reposts to the public Weibo API as form-encoded HTTPS POSTs. Each request
 * carries the caller's access token, the text and the target post id. Each request goes through
 * HttpUtil2.httpPost, which receives one Apache HttpClient. That client is created lazily per
 * WeiboApiClient instance and then reused for every call on it.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.share.HttpResult;
import cn.com.galvevio.sports.share.HttpUtil2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class WeiboApiClient {
	private HttpClient httpClient;

	/**
	 * The client is built on first use. A pooled, thread-safe connection manager is registered for
	 * plain HTTP on port 80 and TLS on port 443. The pool allows 10 connections in total and waits
	 * up to 5000 ms to lease one.
	 */
	private HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			ConnManagerParams.setMaxTotalConnections(params, 10);
			ConnManagerParams.setTimeout(params, 5000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
		}
		return httpClient;
	}

	private WeiboApiClient() {

	}

	/**
	 * The constructor is private, so instances come only from here. Each call creates a new
	 * object, and each object has its own connection pool.
	 */
	public static WeiboApiClient newInstance() {

		return new WeiboApiClient();
	}

	public HttpResult postComment(String accessToken, String content, String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", accessToken));
		params.add(new BasicNameValuePair("comment", content));
		params.add(new BasicNameValuePair("id", id));
		// comment_ori is always sent with the fixed value "0".
		params.add(new BasicNameValuePair("comment_ori", "0"));
		return HttpUtil2.httpPost(getHttpClient(), "https://api.weibo.com/2/comments/create.json", params);
	}

	public HttpResult repost(String accessToken, String status, String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", accessToken));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("id", id));
		// is_comment is always sent with the fixed value "0". The status text is sent as the
		// repost's own text.
		params.add(new BasicNameValuePair("is_comment", "0"));
		return HttpUtil2.httpPost(getHttpClient(), "https://api.weibo.com/2/statuses/repost.json", params);
	}
}
