/*
 * Sets isShow from data.visible after the base parse: 1 shows, 0 hides, and any other value or a
 * missing key leaves it unchanged.
 */
package cn.com.galvevio.sports.parser;

import custom.android.util.Config;

import org.json.JSONObject;

public class ShakeStatusParser extends BaseParser {
	public boolean isShow = false;
	@Override
	public void parse(String args) {
		super.parse(args);
		Config.d(args);
		parseData(getObj().optJSONObject("data"));
	}
	
	private void parseData(JSONObject jsonObject) {
		if (jsonObject != null) {
			if(jsonObject.has("visible")) {
				int result = jsonObject.optInt("visible");
				if(result == 0) {
					isShow = false;
				} else if(result == 1) {
					isShow = true;
				}
			}
		}
	}
}
