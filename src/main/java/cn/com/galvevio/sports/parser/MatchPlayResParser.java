/*
 * Turns the video-address reply string into a JSON object. The result code comes from its "error"
 * field, and its "data" object is parsed into a MatchPlayResItem.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import custom.android.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛直播界面 请求视频地址的解析类
 */
public class MatchPlayResParser extends BaseParser {

	private MatchPlayResItem item;

	@Override
	public void parse(String response) {

		// An empty or null response sets -1 without trying to parse it.
		if (TextUtils.isEmpty(response)) {
			setCode(-1);
			return;
		}

		try {
			JSONObject object = new JSONObject(response);
			parserCode(object);

			JSONObject dataObject = object.optJSONObject("data");
			parserData(dataObject);

		} catch (JSONException e) {
			// Malformed JSON sets -1 and logs the exception message through Config.e.
			setCode(-1);
			Config.e(e.getMessage());
		}

	}

	private void parserCode(JSONObject object) {

		if (object != null) {
			String error = object.optString("error");
			// optString returns "" for a missing key, so the code is 0 when "error" is absent or
			// empty, and -1 for any other value.
			if ("".equals(error)) {
				setCode(0);
			} else {
				setCode(-1);
			}
		}
	}

	private void parserData(JSONObject object) {
		if (object != null) {
			item = new MatchPlayResItem();
			item.parserData(object);
		}
	}

	
	/**
	 * Returns null when the reply had no "data" object.
	 */
	public MatchPlayResItem getMatchPlayResInfo() {
		return item;
	}

}
