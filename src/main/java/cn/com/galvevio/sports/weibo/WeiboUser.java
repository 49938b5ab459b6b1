/*
 * Serializable Weibo profile, filled from the users/show JSON response and saved by WeiboModel
 * through TokenKeeper so later sessions can read it without a request.
 */
package cn.com.galvevio.sports.weibo;

import java.io.Serializable;

import org.json.JSONObject;

public class WeiboUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String screen_name;
	private String name;
	private String profile_image_url;
	private String description;
	private String avatar_large;

	/**
	 * A null object leaves the fields untouched. Missing keys become "" through optString rather
	 * than null, and a numeric id is kept as its string form. Returns this for chaining.
	 */
	public WeiboUser setValue(JSONObject jsonObj) {
		if (jsonObj != null) {
			id = jsonObj.optString("id");
			screen_name = jsonObj.optString("screen_name");
			name = jsonObj.optString("name");
			profile_image_url = jsonObj.optString("profile_image_url");
			description = jsonObj.optString("description");
			avatar_large = jsonObj.optString("avatar_large");
		}
		return this;
	}

	/**
	 * @return the avatar_large
	 */
	public String getAvatar_large() {
		return avatar_large;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the screen_name
	 */
	public String getScreen_name() {
		return screen_name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the profile_image_url
	 */
	public String getProfile_image_url() {
		return profile_image_url;
	}

}
