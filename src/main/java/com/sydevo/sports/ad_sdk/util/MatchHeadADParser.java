/*
 * Passes the "ad" array in obj to parseAd, but only when the raw body is non-empty and the key is
 * present; a JSON error is only printed and leaves the ad list unchanged.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 比赛头图广告解析
 */
public class MatchHeadADParser extends ADParser {

	@Override
	protected void parse(String json) {
		super.parse(json);
		if (!TextUtils.isEmpty(json))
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
