/*
 * Turns raw reply text into a BkEventInfo and sets its respCode and respMesg from the same object
 * ("" when missing). A JSONException, such as from text that is no JSON object, yields null.
 */
package com.cysabex.sdk.parser.score;

import com.cysabex.sdk.data.score.bf.BkEventInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the live state of a basketball match from the text of its reply; null when the text is no JSON object.
 */
public class BkEventParser {

	public static BkEventInfo parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			BkEventInfo info = new BkEventInfo(json);
			info.setRespCode(json.optString("respCode"));
			info.setRespMesg(json.optString("respMesg"));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
