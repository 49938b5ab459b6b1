/*
 * Models a followable topic card. initFromJsonObject reads display strings, an optional "rank"
 * object, an optional list of picture URLs and an optional button, then stores them for the
 * getters. The three flags at the end of the field list are not read from JSON and change only
 * through their setters. The inherited scheme field is overwritten from this card's own "scheme"
 * key after the base parse.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardTopicFollow extends BaseSubCard {
	/**
	 * Known values of "pic_type" and "layout_type"; the parsed strings are kept as they arrive and
	 * are not validated.
	 */
	public static final String PIC_TYPE_SQUARE = "square";
	public static final String PIC_TYPE_ROUND = "round";
	public static final String LAYOUT_TYPE_SMALL = "small";

	private String pic;
	private String title;
	private String desc;
	/**
	 * Raw int from "is_suggestion"; the isSuggestion getter returns it unconverted, and it is 0
	 * when the key is missing.
	 */
	private int isSuggestion;
	private String picType;
	private String rankText;
	private String rankColor;
	/**
	 * Stays null when the payload has no "button" object.
	 */
	private CommonButtonJson button;
	private String q;
	private String layoutType;
	private List<String> picItems;

	/**
	 * Presentation flags with fixed defaults; they are not part of the JSON payload.
	 */
	private boolean showDivider = false;
	private boolean showTitleIcon = false;
	private String titleIcon = null;

	public CardTopicFollow() {
	}

	public CommonButtonJson getButton() {
		return button;
	}

	public String getDesc() {
		return desc;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public List<String> getPicItems() {
		return picItems;
	}

	public String getPicType() {
		return picType;
	}

	public String getPicUrl() {
		return pic;
	}

	public String getQ() {
		return q;
	}

	public String getRankColor() {
		return rankColor;
	}

	public String getRankText() {
		return rankText;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	public boolean isShowTitleIcon() {
		return showTitleIcon;
	}

	public String getTitleIcon() {
		return titleIcon;
	}

	public int isSuggestion() {
		return isSuggestion;
	}

	public void setButton(CommonButtonJson button) {
		this.button = button;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPicItems(List<String> picItems) {
		this.picItems = picItems;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

	public void setPicUrl(String picUrl) {
		this.pic = picUrl;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setShowTitleIcon(boolean showTitleIcon) {
		this.showTitleIcon = showTitleIcon;
	}

	public void setSuggestion(int suggestion) {
		isSuggestion = suggestion;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleIcon(String titleIcon) {
		this.titleIcon = titleIcon;
	}

	@Override
	public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		super.initFromJsonObject(jsonObject);
		this.pic = jsonObject.optString("pic");
		this.title = jsonObject.optString("title");
		this.desc = jsonObject.optString("desc");
		this.picType = jsonObject.optString("pic_type");
		// Overwrites the inherited scheme after the base parse; a missing key yields "".
		this.scheme = jsonObject.optString("scheme");
		this.q = jsonObject.optString("q");
		this.isSuggestion = jsonObject.optInt("is_suggestion");

		JSONObject rank = jsonObject.optJSONObject("rank");
		// Without a "rank" object, both rank fields keep their previous values, which are null on
		// a fresh instance.
		if (rank != null) {
			this.rankText = rank.optString("rank_text");
			this.rankColor = rank.optString("rank_color");
		}

		this.layoutType = jsonObject.optString("layout_type");

		JSONArray pics = jsonObject.optJSONArray("pic_items");
		// Rebuilt on every parse, so getPicItems is non-null afterwards even when "pic_items" is
		// absent.
		picItems = new ArrayList<>();
		if (pics != null && pics.length() > 0) {
			for (int i = 0; i < pics.length(); i++) {
				// Each entry is taken in its string form through optString.
				picItems.add(pics.optString(i));
			}
		}

		JSONObject buttonJson = jsonObject.optJSONObject("button");
		// As with the rank fields, button is not cleared when the key is absent.
		if (buttonJson != null) {
			this.button = new CommonButtonJson(buttonJson);
		}
		return this;
	}

	public CardTopicFollow(String jsonStr) throws WeiboParseException {
		super(jsonStr);
	}

	public CardTopicFollow(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}

}
