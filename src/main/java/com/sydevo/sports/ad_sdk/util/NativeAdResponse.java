/*
 * Parses a body that is itself a JSON array into sorted NativeADItem entries, bypassing AdBase's
 * result layout.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdResponse extends AdBase {

	/**
	 * Not cleared between parses, so a second parse adds to and resorts the earlier items.
	 */
	public List<NativeADItem> nativeAdItems = new ArrayList<NativeADItem>();

	private void parseNativeItems(JSONArray adJSONArray) {
		// 解析返回对象

		for (int i = 0; i < adJSONArray.length(); i++) {
			JSONObject adJSONObject = adJSONArray.optJSONObject(i);
			NativeADItem item = NativeADItem.parse(adJSONObject);
			if (item == null) {
				continue;
			}
			// 把展现对象放入List
			nativeAdItems.add(item);
		}
		// Status becomes 0 only when the list holds at least one item; otherwise it is left
		// unchanged.
		if (nativeAdItems == null || nativeAdItems.isEmpty()) {
			return;
		}
		// 对数据进行排序
		Collections.sort(nativeAdItems);
		setStatus(0);
	}

	@Override
	protected void parseJson(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		JSONArray adJSONArray;
		try {
			adJSONArray = new JSONArray(content);
			parseNativeItems(adJSONArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
