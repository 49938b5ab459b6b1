/*
 * Reads four strings from one forum object; setFavid lets the follow mark change later without
 * reading the JSON again.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * One forum of a community category; favid is non-empty when the user follows it.
 */
public class CommunityForumsWithFav {

	private String fid;
	private String name;
	private String icon;
	private String favid;

	public CommunityForumsWithFav(JSONObject jsonObject) {
		// A null object leaves all four fields null, whereas a missing key gives an empty string.
		if (jsonObject == null) {
			return;
		}
		fid = jsonObject.optString("fid");
		name = jsonObject.optString("name");
		icon = jsonObject.optString("icon");
		favid = jsonObject.optString("favid");
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getFavid() {
		return favid;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}
}
