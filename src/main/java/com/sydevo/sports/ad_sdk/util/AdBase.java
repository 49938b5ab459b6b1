/*
 * Base for ad responses: holds the request, the parsed JSON and a status code, where -1 means
 * failure. parseJson reads result.status.code into status, and reads result.data.ad into ADItem
 * objects via parseAdItems. parseAdItems then queues the resource URLs of each item's first
 * creative on AdExecutor. Subclasses override parseJson to read other layouts.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import com.base.log.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBase {
	protected HttpUriRequest request;
	/**
	 * Starts at -1, so an ad that is never parsed reads as failed.
	 */
	protected int status = -1;
	public JSONObject json;
	protected JSONObject data;
	protected List<ADItem> adItems;
	public String url = "";

	public void setRequest(HttpUriRequest request) {
		this.request = request;
	}

	public int getStatus() {
		return status;
	}

	public HttpUriRequest getRequest() {
		return request;
	}

	public JSONObject getJson() {
		return json;
	}

	protected void fetchAdResources() {
		if (adItems == null || adItems.size() == 0) {
			return;
		}
		RequestRunnable imgRunnable = null;
		for (ADItem item : adItems) {
			if (item.getCreatives() == null || item.getCreatives().size() <= 0) {
				continue;
			}
			// One RequestRunnable per resource URL of the first creative, run on the shared
			// AdExecutor.
			for (String url : item.getCreatives().get(0).getResourceUrls()) {
				imgRunnable = new RequestRunnable(url);
				AdExecutor.getExecutor().execute(imgRunnable);
			}
		}

	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected void parseJson(String content) {
		Config.i("AD_Json:" + content);
		// Empty or null content marks failure and leaves json as it was.
		if (TextUtils.isEmpty(content)) {
			setStatus(-1);
			return;
		}
		try {
			json = new JSONObject(content);
			if (json.has("result")) {
				parseData(json.optJSONObject("result"));
			}
		} catch (JSONException e) {
			setStatus(-1);
			e.printStackTrace();
		}
	}

	/**
	 * The parameter shadows the json field; it holds the result object.
	 */
	protected void parseData(JSONObject json) {
		if (json != null && json.has("status")) {
			JSONObject statusJson = json.optJSONObject("status");
			status = statusJson.optInt("code");
		} else {
			setStatus(-1);
		}
		if (json != null && json.has("data")) {
			data = json.optJSONObject("data");
			if (data != null && data.has("ad")) {
				JSONArray adJson = data.optJSONArray("ad");
				parseAdItems(adJson);
			}
		}
	}

	public void parseAdItems(JSONArray adJson) {
		// A missing or empty array only sets status -1 and keeps any earlier adItems list.
		if (adJson == null || adJson.length() == 0) {
			setStatus(-1);
			return;
		}
		adItems = new ArrayList<ADItem>();
		for (int i = 0; i < adJson.length(); i++) {
			ADItem item = new ADItem(adJson.optJSONObject(i));
			adItems.add(item);
		}
		fetchAdResources();
	}
}
