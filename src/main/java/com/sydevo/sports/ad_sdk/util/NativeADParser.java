/*
 * Treats the whole body as a JSON array and skips the base parse, so obj is not set; accepted
 * items are exposed through nativeADList.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * native接口广告解析: 返回的是NativeADItem的json数组, 按位置排序
 */
public class NativeADParser extends ADParser {
	public List<NativeADItem> nativeADList = new ArrayList<NativeADItem>();

	@Override
	protected void parse(String json) {
		nativeADList.clear();
		if (TextUtils.isEmpty(json)) {
			setCode(Error);
			return;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				NativeADItem item = NativeADItem.parse(array.optJSONObject(i));
				if (item != null) {
					nativeADList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Code becomes Error only when no item was accepted; otherwise items are sorted by
		// NativeADItem's own ordering.
		if (nativeADList.isEmpty()) {
			setCode(Error);
			return;
		}
		Collections.sort(nativeADList);
	}
}
