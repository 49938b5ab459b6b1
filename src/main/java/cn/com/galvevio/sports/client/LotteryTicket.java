/*
 * Parses a JSON string holding a user flag and a user center URL; a parse error is printed and
 * leaves both fields null.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

public class LotteryTicket {
	private String user = null;
	private String userCenterUrl = null;
	
	public LotteryTicket(String param){
		if(param != null){
			try {
				JSONObject jsonObj = new JSONObject(param);
				if(jsonObj != null){
					this.setUser(jsonObj.optString("user"));
					this.setUserCenterUrl(jsonObj.optString("userCenterUrl"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public boolean getUser() {
		// Returns false only for a null user or exactly "false"; any other string, such as "true"
		// or "0", gives true.
		if(user != null && !user.equals("false")){
			if(user.equals("true")){
				return true;
			}
			return true;
		}else{
			return false;
		}
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserCenterUrl() {
		return userCenterUrl;
	}

	public void setUserCenterUrl(String userCenterUrl) {
		this.userCenterUrl = userCenterUrl;
	}

	
}
