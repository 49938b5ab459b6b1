/*
 * Holds member fields read from a "user" JSON object, plus an optional ComGroup holding group id
 * and title. The constructor copies each field as a string, and afterwards only the setters change
 * it.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class CommunityUser{
	private String uid;
	private String member_username;
	private String member_email;
	private String member_credits;
	private String setting_bbclosed;
	private ComGroup group;
	/**
	 * Missing groupid or grouptitle keys become empty strings, and the passed object must not be
	 * null.
	 */
	public static class ComGroup{
		private String groupid;
		private String grouptitle;
		public ComGroup(JSONObject jsonObject){
			this.groupid = jsonObject.optString("groupid");
			this.grouptitle = jsonObject.optString("grouptitle");
		}
	}
	
	
	/**
	 * Values such as member_credits stay as strings, and missing keys give empty strings through
	 * optString.
	 */
	public CommunityUser(JSONObject jsonObject){
		this.uid = jsonObject.optString("uid");
		this.member_username = jsonObject.optString("member_username");
		this.member_email = jsonObject.optString("member_email");
		this.member_credits = jsonObject.optString("member_credits");
		this.setting_bbclosed = jsonObject.optString("setting_bbclosed");
		// The null check also covers a "group" value that is not an object, so group can be null
		// and getGroup callers must allow that.
		if(jsonObject.has("group") && jsonObject.optJSONObject("group") != null){
			group = new ComGroup(jsonObject.optJSONObject("group"));
		}
	}
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getMember_username() {
		return member_username;
	}
	public void setMember_username(String member_username) {
		this.member_username = member_username;
	}
	public String getMember_email() {
		return member_email;
	}
	public void setMember_email(String member_email) {
		this.member_email = member_email;
	}
	public String getMember_credits() {
		return member_credits;
	}
	public void setMember_credits(String member_credits) {
		this.member_credits = member_credits;
	}
	public String getSetting_bbclosed() {
		return setting_bbclosed;
	}
	public void setSetting_bbclosed(String setting_bbclosed) {
		this.setting_bbclosed = setting_bbclosed;
	}
	public ComGroup getGroup() {
		return group;
	}
	public void setGroup(ComGroup group) {
		this.group = group;
	}

}
