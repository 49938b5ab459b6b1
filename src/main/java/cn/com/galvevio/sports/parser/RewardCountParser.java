/*
 * Reads a count from data.match.prop_use_num. errno 1 maps to code 0 and any other errno to -2;
 * empty input or malformed JSON gives -1, and a missing data object gives -3.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import custom.android.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCountParser extends BaseParser {
	/**
	 * Keeps -1 when no "match" object was found.
	 */
	public int rewardCount = -1;

	@Override
	public void parse(String json) {
		Config.d(json);
		if (TextUtils.isEmpty(json)) {
			setCode(-1);
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				int code = obj.optInt("errno");
				String msg = obj.optString("errmsg");
				Config.d("msg:" + msg);
				if (1 == code) {
					setCode(0);
				} else {
					setCode(-2);
				}
				// Data is read even when errno is not 1, so rewardCount can be set alongside code
				// -2; a missing data object then replaces that code with -3.
				parseData(obj.optJSONObject("data"));
			} catch (JSONException e) {
				setCode(-1);
				Config.e(e.getMessage());
			}
		}
	}

	private void parseData(JSONObject jsonObject) {
		if (jsonObject == null) {
			setCode(-3);
		} else {
			if (jsonObject.has("match")) {
				JSONObject obj = jsonObject.optJSONObject("match");
				if (obj != null) {
					rewardCount = obj.optInt("prop_use_num");
				}
			}
		}
	}

}
