/*
 * Reads the top-level "succ" and "msg" fields of a JSON reply; empty input sets code -1.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuziBasicParser extends BasicParser {

	private JSONObject obj;
	private int succ;
	private String msg;

	@Override
	public void parse(String json) {
		if (TextUtils.isEmpty(json)) {
			setCode(-1);
		} else {
			try {
				obj = new JSONObject(json);
				succ = obj.optInt("succ");
				msg = obj.optString("msg");
				// Code 0 only means the JSON was well formed, whatever succ holds; on a
				// JSONException no code is set and the fields keep earlier values.
				setCode(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getSucc() {
		return succ;
	}

	@Override
	public String getMsg() {
		return msg;
	}
}
