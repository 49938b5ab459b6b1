/*
 * Maps a reply's errno to a status code and keeps nothing else: 1 gives 0, any other or missing
 * errno (optInt returns 0) gives -2, and empty input or malformed JSON gives -1.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import custom.android.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardResultParser extends BaseParser {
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
				Config.d("code:"+code +"  ,msg:"+msg);
				if (1 == code) {
					setCode(0);
				} else {
					setCode(-2);
				}
			} catch (JSONException e) {
				setCode(-1);
				Config.e(e.getMessage());
			}
		}
	}
}
