/*
 * Holds share-panel text and image fields read from a JSON object; parserShareInfo ignores null
 * input and otherwise sets every field, using an empty string for each missing key.
 */
package com.lorlator.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class ShareInfo extends BaseBean {
	public String slogan, summary, pic, h5, link, icon, owner;

	public void parserShareInfo(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			slogan = json.optString("slogan");
			h5 = json.optString("h5");
			summary = json.optString("summary");
			pic = json.optString("pic");
			link = json.optString("link");
			icon = json.optString("icon");
			owner = json.optString("owner");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
