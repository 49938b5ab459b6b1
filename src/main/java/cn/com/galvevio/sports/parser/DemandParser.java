/*
 * Reads a status and a url from a JSON string in its constructor. The status stays -1 when the
 * string is empty or unreadable or has no status.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandParser {
	private int status;
	private String url;

	public DemandParser(String json) {
		status = -1;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("status"))
					status = obj.getInt("status");
				if (obj.has("url"))
					url = obj.optString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

}
