/*
 * Reads a play reply's url, isvideo and overstep values. A missing key leaves null or 0.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomPlayUrlParser {
	public static final int URL_OIDEO = 1;
	private String url;
	private int isvideo;
	private int overstep;
	public UnicomPlayUrlParser(String obj) {
		if (!TextUtils.isEmpty(obj)) {
			// getInt throws on a non-numeric value. Reading then stops, so a bad isvideo also
			// leaves overstep at 0.
			try {
				JSONObject jo = new JSONObject(obj);
				if(jo.has("url"))
				url = jo.optString("url");
				if(jo.has("isvideo"))
					isvideo = jo.getInt("isvideo");
				if(jo.has("overstep"))
				overstep = jo.getInt("overstep");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public String getUrl() {
		return url;
	}
	public int getIsvideo() {
		return isvideo;
	}
	public int getOverstep() {
		return overstep;
	}
}
