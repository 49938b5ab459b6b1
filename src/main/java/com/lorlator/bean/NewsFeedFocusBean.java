/*
 * Parses a JSON object carrying a column descriptor, a hongbaoToken and three sections (feed,
 * focus and special). It creates a bean for each section and gives each one the shared column and
 * token before that bean decodes its own part. The static checks report whether a section holds
 * any items, and they tolerate nulls at every level.
 */
package com.lorlator.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.trends.bean.ColumnBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewsFeedFocusBean extends BaseJSONParserBean {

	@JsonReaderField
	public ColumnBean column;
	@JsonReaderField
	public String hongbaoToken;

	@JsonReaderField
	public NewsFeedBean feed; // 新闻信息流

	@JsonReaderField
	public NewsFocusBean focus; // 焦点
	
	@JsonReaderField
	public NewsSpecialBean special; // 专题

	/**
	 * Once a decode has reached the sections, the feed bean always exists, so the data list
	 * decides the result.
	 */
	public static boolean isFeedAvailable(NewsFeedFocusBean newsFeedFocusBean) {
		if (newsFeedFocusBean == null || newsFeedFocusBean.feed == null
				|| newsFeedFocusBean.feed.data == null
				|| newsFeedFocusBean.feed.data.isEmpty()) {
			return false;
		}
		return true;
	}

	public static boolean isFocusAvailable(NewsFeedFocusBean newsFeedFocusBean) {
		if (newsFeedFocusBean == null || newsFeedFocusBean.focus == null
				|| newsFeedFocusBean.focus.data == null
				|| newsFeedFocusBean.focus.data.isEmpty()) {
			return false;
		}
		return true;
	}
	
	public static boolean isSpecialAvailable(NewsFeedFocusBean newsFeedFocusBean) {
		if (newsFeedFocusBean == null || newsFeedFocusBean.special == null
				|| newsFeedFocusBean.special.data == null
				|| newsFeedFocusBean.special.data.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public void decodeJSON(String dataStr) throws Exception {
		if (TextUtils.isEmpty(dataStr)) {
			return;
		}
		JSONTokener jsonTokener = new JSONTokener(dataStr);
		// A top-level array is ignored and leaves every field as it was.
		if (jsonTokener.nextValue() instanceof JSONArray) {
			return;
		}
		JSONObject obj = new JSONObject(dataStr);
		JSONObject columnObj = obj.optJSONObject("column");
		if (columnObj != null) {
			this.column = new ColumnBean();
			this.column.type = columnObj.optString("type");
			this.column.matchCard = columnObj.optString("matchCard");
		}
		this.hongbaoToken = obj.optString("hongbaoToken");
		// optString gives the nested object's JSON text, or an empty string when the key is
		// absent.
		this.feed = new NewsFeedBean();
		this.feed.column = this.column;
		this.feed.hongbaoToken = this.hongbaoToken;
		this.feed.decodeJSON(obj.optString("feed"));
		
		// Column and token must be set before decodeJSON, since NewsFocusBean copies them into
		// each item while it parses.
		this.focus = new NewsFocusBean();
		this.focus.column = this.column;
		this.focus.hongbaoToken = this.hongbaoToken;
		this.focus.decodeJSON(obj.optString("focus"));
		
		this.special = new NewsSpecialBean();
		this.special.column = this.column;
		this.special.hongbaoToken= this.hongbaoToken;
		this.special.decodeJSON(obj.optString("special"));
	}
}
