/*
 * Parses an image-upload reply: empty or HTML bodies get code -1; otherwise parseResult sets the
 * code from the "result" object, and only on code 0 is result.data.picurl kept for getPicurl.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PostImgUploadParser extends BaseParser{
	/**
	 * Stays null unless the result code is 0 and "result" holds a "data" key; a JSONException also
	 * leaves it as before.
	 */
	private String picurl = null;
	
	@Override
	public void parse(String json) {
		if (TextUtils.isEmpty(json) || json.contains("<html>"))         // 预防服务器错误返回 html
        {
            setCode(-1);
            return;
        }
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			if (jsonObj.has("result")) {
				parseResult(jsonObj.optJSONObject("result"));
				if (getCode() == 0) {
					if (jsonObj.optJSONObject("result").has("data")) {
						picurl = jsonObj.optJSONObject("result").optJSONObject(
								"data").optString("picurl");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getPicurl() {
		return picurl;
	}

}
