/*
 * Models a user task card with a progress count. initFromJsonObject reads an icon, a title, a
 * description, finished and total counts, a button label and an optional button object. The
 * inherited scheme is filled from "button_scheme" rather than from a "scheme" key.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardUserMission extends PageCardInfo {
	private String icon_url;
	private String title;
	private String desc;
	/**
	 * Both counts default to 0 when missing; nothing here checks that finish_num stays within
	 * total_num.
	 */
	private int finish_num;
	private int total_num;
	/**
	 * Exposed through getButton and setButton; null when the payload has no "button" object.
	 */
	private CommonButtonJson mJsonModel;
	/**
	 * A plain label from "button_text", kept separate from the button object.
	 */
	private String buttonText;

	public CardUserMission() {
	}

	public CommonButtonJson getButton() {
		return mJsonModel;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getDesc() {
		return desc;
	}

	public int getFinish_num() {
		return finish_num;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setButton(CommonButtonJson button) {
		this.mJsonModel = button;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFinish_num(int finish_num) {
		this.finish_num = finish_num;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	@Override
	public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		super.initFromJsonObject(jsonObject);
		this.icon_url = jsonObject.optString("icon_url");
		this.title = jsonObject.optString("title");
		this.desc = jsonObject.optString("desc");
		this.finish_num = jsonObject.optInt("finish_num");
		this.total_num = jsonObject.optInt("total_num");
		// Overwrites the inherited scheme after the base parse; a missing key yields "".
		this.scheme = jsonObject.optString("button_scheme");
		this.buttonText = jsonObject.optString("button_text");

		JSONObject json = jsonObject.optJSONObject("button");
		// When "button" is absent, any button set earlier stays in place.
		if (json != null) {
			this.mJsonModel = new CommonButtonJson(json);
		}

		return this;
	}

	public CardUserMission(String jsonStr) throws WeiboParseException {
		super(jsonStr);
	}

	public CardUserMission(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}

}
