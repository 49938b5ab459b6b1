/*
 * Passes the "ad" array in obj to parseAd when the key is present; a missing key leaves the ad
 * list unchanged, and JSON errors are only printed.
 */
package com.sydevo.sports.ad_sdk.util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 热点Feed头图广告
 */
public class HotFeedHeadADParser extends ADParser {

	@Override
	protected void parse(String json) {
		super.parse(json);
		if (obj != null && obj.has("ad")) {
			try {
				JSONArray jsonArray = obj.getJSONArray("ad");
				parseAd(jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
