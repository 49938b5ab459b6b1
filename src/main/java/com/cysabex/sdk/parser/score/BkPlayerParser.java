/*
 * Parses raw reply text into a BkPlayerInfo and copies respCode and respMesg onto it ("" when
 * missing). Text that is not a JSON object yields null.
 */
package com.cysabex.sdk.parser.score;

import com.cysabex.sdk.data.score.bf.BkPlayerInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the players of a basketball match from the text of its reply; null when the text is no JSON object.
 */
public class BkPlayerParser {

	public static BkPlayerInfo parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			BkPlayerInfo info = new BkPlayerInfo(json);
			info.setRespCode(json.optString("respCode"));
			info.setRespMesg(json.optString("respMesg"));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
