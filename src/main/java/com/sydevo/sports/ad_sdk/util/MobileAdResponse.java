/*
 * Parses a body whose top-level ad array lists mobile ad objects into MobileADItem entries,
 * skipping objects that MobileADItem.parse rejects. It replaces AdBase.parseJson entirely, so
 * status is never changed here.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileAdResponse extends AdBase {

	private List<MobileADItem> mobileAdItems;

	public MobileAdResponse() {
		super();
		// Starts empty and is only appended to, so repeated parses accumulate.
		mobileAdItems = new ArrayList<MobileADItem>();
	}

	@Override
	protected void parseJson(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		JSONObject json;
		try {
			json = new JSONObject(content);

			JSONArray adJSONArray = json.optJSONArray("ad");
			if (adJSONArray == null || adJSONArray.length() <= 0) {
				return;
			}
			int count = adJSONArray.length();
			for (int i = 0; i < count; i++) {
				// getJSONObject throws for a non-object entry, which ends the loop; items already
				// added stay.
				JSONObject adJSONObject = adJSONArray.getJSONObject(i);
				if (adJSONObject == null) {
					continue;
				}
				MobileADItem item = MobileADItem.parse(adJSONObject);
				// 把展现对象放入List
				if (item == null) {
					continue;
				}
				mobileAdItems.add(item);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<MobileADItem> getMobileAdItems() {
		return mobileAdItems;
	}

}
