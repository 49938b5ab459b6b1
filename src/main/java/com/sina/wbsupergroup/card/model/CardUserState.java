/*
 * Models a card that shows a user and whether they are online. initFromJsonObject reads an online
 * flag, a description, an avatar scheme and an optional user object. getScheme prefers the
 * inherited scheme and falls back to the avatar scheme when the inherited one is null or empty.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardUserState extends PageCardInfo {

	private static final int OFFLINE = 0;
	private static final int ONLINE = 1;

	/**
	 * Raw int from "online"; isOnline is true only for ONLINE (1), so 0, a missing key or any
	 * other number counts as offline.
	 */
	private int online;
	private String desc;
	private String avatarScheme;
	private JsonUserInfo userInfo;

	public CardUserState() {
	}

	public String getAvatarScheme() {
		return avatarScheme;
	}

	public String getDesc() {
		return desc;
	}

	public int getOnline() {
		return online;
	}

	@Override
	public String getScheme() {
		String scheme = super.getScheme();
		// TextUtils.isEmpty treats both null and "" as empty; for example, a base scheme of ""
		// with avatar_scheme set returns the avatar scheme.
		return TextUtils.isEmpty(scheme) ? avatarScheme : scheme;
	}

	public JsonUserInfo getUserInfo() {
		return userInfo;
	}

	public boolean isOnline() {
		return online == ONLINE;
	}

	public void setAvatarScheme(String avatarScheme) {
		this.avatarScheme = avatarScheme;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	@Override
	public void setScheme(String scheme) {
		// Writes the inherited field directly; getScheme still falls back to the avatar scheme if
		// this is set to "" or null.
		this.scheme = scheme;
	}

	public void setUserInfo(JsonUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		super.initFromJsonObject(jsonObject);
		this.online = jsonObject.optInt("online");
		this.desc = jsonObject.optString("desc");
		this.avatarScheme = jsonObject.optString("avatar_scheme");
		JSONObject user = jsonObject.optJSONObject("user");
		// Without a "user" object, userInfo keeps its previous value, which is null on a fresh
		// instance.
		if (user != null) {
			this.userInfo = new JsonUserInfo(user);
		}
		return this;
	}

	public CardUserState(String jsonStr) throws WeiboParseException {
		super(jsonStr);
	}

	public CardUserState(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}

}
