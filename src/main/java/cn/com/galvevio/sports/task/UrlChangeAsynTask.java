package cn.com.galvevio.sports.task;

import android.text.TextUtils;

import cn.com.galvevio.sports.login.weibo.WeiboModel;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;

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

}
