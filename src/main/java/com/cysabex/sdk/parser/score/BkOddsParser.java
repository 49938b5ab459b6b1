/*
 * Parses raw odds text into a MatchOddsInfoBean. The response code and message are set first, then
 * each of the three arrays is flattened with row and appended in array order. Any JSONException,
 * such as from text that is no JSON object, makes parse return null.
 */
package com.cysabex.sdk.parser.score;

import com.cysabex.sdk.data.score.bf.MatchOddsInfoBean;
import com.netlib.response.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the odds of a basketball match from the text of its reply: the win/lose
 * ("europOddsList"), handicap ("rangfenOddsList") and over/under ("daxiaofenOddsList") lists, one
 * map of values per company; null when the text is no JSON object.
 */
public class BkOddsParser {

	public static MatchOddsInfoBean parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			MatchOddsInfoBean bean = new MatchOddsInfoBean();
			bean.setRespCode(json.optString("respCode"));
			bean.setRespMesg(json.optString("respMesg"));
			// The win/lose key comes from MatchOddsInfoBean.EUROPODDSLIST, while the other two
			// keys are written here as literals.
			for (JSONObject item : JsonBean.items(json, MatchOddsInfoBean.EUROPODDSLIST)) {
				bean.addEuropOddsList(row(item));
			}
			for (JSONObject item : JsonBean.items(json, "rangfenOddsList")) {
				bean.addRangfenOddsList(row(item));
			}
			for (JSONObject item : JsonBean.items(json, "daxiaofenOddsList")) {
				bean.addDaxiaofenOddsList(row(item));
			}
			return bean;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Unlike ScoreRows.row, this has no null check, so json must not be null.
	 */
	private static HashMap<String, String> row(JSONObject json) {
		HashMap<String, String> row = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Every value becomes text; for example, 1.85 becomes "1.85".
			row.put(key, json.optString(key));
		}
		return row;
	}
}
