/*
 * Reads the members of a group-buy plan. The constructor reads the reply and wraps each object of
 * "userItems" as a UserItem, in array order. The items are kept in one Vector that getUserItems
 * returns as is.
 */
package com.cysabex.sdk.data.user;

import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The members of a group-buy plan (参与用户).
 */
public class UserQuery extends NetResponse {
	private final Vector<UserItem> userItems = new Vector<UserItem>();

	public UserQuery(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "userItems")) {
			userItems.add(new UserItem(item));
		}
	}

	public Vector<UserItem> getUserItems() {
		return userItems;
	}

	/** A member: account, amount, time, type and prize. */
	public static class UserItem extends JsonBean {
		/**
		 * These public fields start as "" rather than null.
		 */
		public String account = "";
		public String amount = "";
		public String time = "";
		public String type = "";
		public String winningMoney = "";

		public UserItem(JSONObject json) {
			super(json);
		}
	}
}
