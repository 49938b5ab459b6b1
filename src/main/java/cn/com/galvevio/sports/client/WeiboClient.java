/*
 * Sends comments and reposts to the Weibo open API over an Apache HttpClient that is built on
 * first use. Each call gathers form parameters, starting with the access token, and passes them to
 * WeiboHttpHelper.post, whose WeiboResponse it returns unchanged. getInstance creates a new object
 * on every call, so each instance builds and keeps its own client and connection pool rather than
 * sharing one.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.share.WeiboResponse;
import cn.com.galvevio.sports.share.WeiboHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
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

public class WeiboClient {

	private HttpClient httpClient;

	private WeiboClient() {
	}

	/**
	 * Built once per instance and then reused: the pool allows up to 10 connections, waits up to
	 * 5000 ms to hand one out, and maps http to port 80 and https to port 443. The thread-safe
	 * manager lets several requests share the one client.
	 */
	private HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams httpParams = new BasicHttpParams();
			ConnManagerParams.setMaxTotalConnections(httpParams, 10);
			ConnManagerParams.setTimeout(httpParams,
					5000L);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);

			httpClient = new DefaultHttpClient(manager, httpParams);
		}
		return httpClient;
	}

	/**
	 * Returns a fresh instance each time, so callers that want to reuse the pooled client must
	 * keep the returned object.
	 */
	public static WeiboClient getInstance() {
		return new WeiboClient();
	}

	public WeiboResponse createComment(String token, String content, String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", token));
		params.add(new BasicNameValuePair("comment", content));
		params.add(new BasicNameValuePair("id", id));
		// Posts content as a comment on the post with the given id; comment_ori is always sent as
		// the literal "0".
		params.add(new BasicNameValuePair("comment_ori", "0"));
		return WeiboHttpHelper.post(getHttpClient(), "https://api.weibo.com/2/comments/create.json", params);
	}

	public WeiboResponse repost(String token, String status, String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", token));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("id", id));
		// Reposts the post with the given id using status as the text; is_comment is always sent
		// as "0".
		params.add(new BasicNameValuePair("is_comment", "0"));
		return WeiboHttpHelper.post(getHttpClient(), "https://api.weibo.com/2/statuses/repost.json", params);
	}

}
