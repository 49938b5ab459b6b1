/*
 * Holds one ad response: subclasses override parse to turn the raw body into a JSONObject and ad
 * items, and callers read the outcome through getCode, getObj and getAdlist. The request and ad
 * type are only stored here for the caller.
 */
package com.sydevo.sports.ad_sdk.util;

import com.sydevo.sports.ad_sdk.ADModel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析基类: 持有请求、状态码、返回的json对象和解析出的广告列表
 */
public class ADParser {
	public static final int Sucess = 0;
	public static final int Error = -1;

	public JSONObject obj;
	protected List<ADItem> adlist;
	/**
	 * Starts at Error, and only setCode changes it.
	 */
	private int code = Error;
	private String adType;
	private HttpUriRequest httpUriRequest;

	/**
	 * 解析返回的数据, 不是json时obj为null
	 */
	protected void parse(String json) {
		// Cleared first so an empty or malformed body leaves obj null instead of the previous
		// response's object.
		obj = null;
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			obj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析"ad"数组
	 */
	protected void parseAd(JSONArray array) {
		// A new list on each call, so a null array gives an empty list, not null; entries that are
		// not objects reach ADItem as null from optJSONObject.
		adlist = new ArrayList<ADItem>();
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			adlist.add(new ADItem(array.optJSONObject(i)));
		}
	}

	/** Reports the monitor (exposure or click) urls of this ad. */
	public void sendDetectToSax(List<String> list) {
		ADModel.SendDetectToSax(list);
	}

	public JSONObject getObj() {
		return obj;
	}

	public List<ADItem> getAdlist() {
		return adlist;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public HttpUriRequest getHttpUriRequest() {
		return httpUriRequest;
	}

	public void setHttpUriRequest(HttpUriRequest httpUriRequest) {
		this.httpUriRequest = httpUriRequest;
	}
}
