/*
 * Reads user and userCenterUrl from the JSON object extracted by the base parser, and sets code 0
 * only when that object is not null.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONObject;

public class LotteryTicketParser extends BaseParser {
    
	private String user = null;
	private String userCenterUrl = null;

	@Override
	public void parse(String result) {
		super.parse(result);
		JSONObject obj = getObj();
		parseData(obj);
	}

	private void parseData(JSONObject obj) {
		if(obj != null) {
			setCode(0);
			user = obj.optString("user");
			userCenterUrl = obj.optString("userCenterUrl");
		}
	}
    
	
	public boolean getUser(){
		
		// Returns false when user is null, empty, or the literal text false. optString returns an
		// empty string for a missing key, so a missing user counts as false.
		return !TextUtils.isEmpty(user) && !user.equals("false");
	}
	
	public String getUserCenterUrl() {
		return userCenterUrl;
	}
	
}
