package cn.com.galvevio.sports.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.galvevio.sports.request.RequestUrl;

import cn.com.galvevio.sports.login.weibo.WeiboModel;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes a blocking network call, so callers must run it off the main thread.
 */
public class UrlChangeAsynTask {
	/**
	 * Returns null on any network or JSON failure, an empty body, a missing or empty "urls" array,
	 * or a "result" that is absent or not true.
	 */
	public static String getExpandUrl(String shortUrl) {
		String url_long = null;
		HttpClient httpClient = HttpClientManager.getHttpClient();
		try {
			HttpUriRequest request = WeiboModel
					.getShortUrl_Expand(shortUrl);
			HttpResponse response = httpClient.execute(request);
			String json = HttpClientManager.getStringContent(response);
			Config.e("DEV---getLongUrl = " + json);
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.optJSONArray("urls");
				if (jsonArray != null && jsonArray.length() >= 1) {
					// Only the first entry of "urls" is used.
					jsonObj = jsonArray.getJSONObject(0);
					if (jsonObj.has("result") && jsonObj.getBoolean("result")) {
						// optString gives an empty string, not null, when "url_long" is missing.
						url_long = jsonObj.optString("url_long");
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url_long;
	}


	/**
	 * Turns a page or short url of a Weibo picture set into the address it stands for, on a background thread,
	 * and hands it to the callback on the main thread: what 0 with the address in obj, or -1 when it cannot be
	 * expanded.
	 */
	public static void getWebToInterUrl(final String url, final Handler.Callback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String expanded = getExpandUrl(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = TextUtils.isEmpty(expanded) ? -1 : 0;
						msg.obj = expanded;
						callback.handleMessage(msg);
					}
				});
			}
		}).start();
	}

	/** The stream that a live address redirects to, or null when it cannot be reached. */
	public static String getLiveUrl(String path) {
		return getRedirect(path);
	}

	/** The file that an on-demand video (its vid) redirects to, or null when it cannot be reached. */
	public static String getDemandUrl(String vid) {
		return getRedirect(RequestUrl.getDemand(vid));
	}

	/**
	 * The Location of a redirect answer, the address itself when it answers without one, or null on an error.
	 */
	private static String getRedirect(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setInstanceFollowRedirects(false);
			int code = connection.getResponseCode();
			if (code >= 300 && code < 400) {
				return connection.getHeaderField("Location");
			}
			return code == HttpURLConnection.HTTP_OK ? address : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
