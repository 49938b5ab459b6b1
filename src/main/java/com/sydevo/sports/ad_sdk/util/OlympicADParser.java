/*
 * Runs the base parse, then passes the inherited obj's "ad" array to parseAd, logging any
 * JSONException; results stay in the inherited adlist.
 */
package com.sydevo.sports.ad_sdk.util;

import org.json.JSONArray;
import org.json.JSONException;

public class OlympicADParser extends ADParser{

	@Override
	protected void parse(String jsonString) {
		super.parse(jsonString);
		if (obj.has("ad")) {
			try {
				JSONArray ad = obj.getJSONArray("ad");
				parseAd(ad);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
