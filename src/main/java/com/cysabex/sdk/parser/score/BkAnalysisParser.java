/*
 * Parses raw reply text into a BkAnalysisInfo, then copies respCode and respMesg onto it ("" when
 * absent). Text that is not a JSON object gives null rather than an exception.
 */
package com.cysabex.sdk.parser.score;

import com.cysabex.sdk.data.score.bf.BkAnalysisInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the analysis of a basketball match from the text of its reply; null when the text is no JSON object.
 */
public class BkAnalysisParser {

	public static BkAnalysisInfo parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			BkAnalysisInfo info = new BkAnalysisInfo(json);
			info.setRespCode(json.optString("respCode"));
			info.setRespMesg(json.optString("respMesg"));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
