/*
 * Reads a live id and a reward flag from the "data" object. errno 1 gives code 0 and any other
 * errno -2; empty or malformed input gives -1. A missing data object adds no code and leaves both
 * fields unchanged.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import custom.android.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardLiveidParser extends BaseParser {
	public String live_id = "";
	public boolean isCanReward = false;

	@Override
	public void parse(String json) {
		// The base parse runs first, and on every path below a later setCode call follows it.
		super.parse(json);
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
				parseData(obj.optJSONObject("data"));
			} catch (JSONException e) {
				setCode(-1);
				Config.e(e.getMessage());
			}
		}
	}

	private void parseData(JSONObject jsonObject) {
		if (jsonObject != null) {
			live_id = jsonObject.optString("id");
			// Only a value that optString renders as "1" enables rewarding, so both "1" and the
			// number 1 qualify, while "0", "2" or an absent key disable it.
			if (jsonObject.has("prop_state")) {
				String prop_state = jsonObject.optString("prop_state");
				if("1".equals(prop_state)) {
					isCanReward = true;
				} else {
					isCanReward = false;
				}
			} else {
				isCanReward = false;
			}
		}
	}
}
