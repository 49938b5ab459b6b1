/*
 * Parses a JSON array of feed ads into FeedAdItem objects, taken either from the array given to
 * the constructor or from a string passed to parse. Each element goes through FeedAdItem.parse,
 * and the items it returns are appended to feedAdList. A non-empty list sets the code to 0, while
 * the array constructor sets -1 for a null or empty array. Callers then look an ad up by its pos
 * value or read the whole list.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed广告解析
 * 
 */
public class FeedAdParser extends ADParser {
	public List<FeedAdItem> feedAdList;

	public FeedAdParser() {
		feedAdList = new ArrayList<FeedAdItem>();
	}

	public FeedAdParser(JSONArray array) {
		feedAdList = new ArrayList<FeedAdItem>();
		if (array != null && array.length() > 0) {
			parseFeedAdItem(array);
		} else {
			setCode(-1);
		}
	}

	@Override
	protected void parse(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				// Text that is not a JSON array is only logged, so the list stays empty and the
				// code is left unchanged.
				JSONArray arr = new JSONArray(json);
				parseFeedAdItem(arr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void parseFeedAdItem(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			// Elements that are not JSON objects give null here and are skipped.
			FeedAdItem feedAdItem = new FeedAdItem()
					.parse(array.optJSONObject(i));
			if (feedAdItem != null) {
				feedAdList.add(feedAdItem);
			}
		}
		// The code is set only when at least one item was parsed; an array of non-objects leaves
		// it as it was.
		if (feedAdList != null && !feedAdList.isEmpty()) {
			setCode(0);
		}
	}

	/**
	 * 获取对应位置的广告对象
	 */
	public FeedAdItem getFeedAdItem(int showPos) {
		// This is a linear search, so if two items share a pos, the earlier one wins.
		Iterator<FeedAdItem> iterator = feedAdList.iterator();
		while (iterator.hasNext()) {
			FeedAdItem feedAd = iterator.next();
			if (feedAd.getPos() == showPos) {
				return feedAd;
			}
		}
		return null;
	}

	/**
	 * 获取广告对象列表
	 */
	public List<FeedAdItem> getFeedAdList() {
		return feedAdList;
	}

	public class FeedAdItem {

		private List<String> pvmonitor; // pv监测url
		private String jumpUrl; // 跳转url

		private String imgurl; // 图片地址
		private String summary; // 文字描述
		private String categoryid;
		private String templateid; // 模板id
		private String pdps;
		private String adtype; // 广告类型
		private String title; // 标题

		private int pos; // 位置

		private List<String> namonitor;

		public String getPdps() {
			return pdps;
		}

		public String getAdtype() {
			return adtype;
		}

		public String getTemplateid() {
			return templateid;
		}

		public String getCategoryid() {
			return categoryid;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getSummary() {
			return summary;
		}

		public int getPos() {
			return pos;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public List<String> getPvmonitor() {
			return pvmonitor;
		}

		public FeedAdItem() {
			pvmonitor = new ArrayList<String>();
			namonitor = new ArrayList<String>();
		}

		/**
		 * feed广告解析
		 * 
		 * @return 解析后的对象，json为null时返回null
		 */
		public FeedAdItem parse(JSONObject json) {
			if (json == null) {
				return null;
			}

			if (json.has("img")) {
				parseImg(json.optJSONObject("img"));
			}

			// A missing pos becomes 0, so such items match getFeedAdItem(0).
			pos = json.optInt("pos");
			jumpUrl = json.optString("url");
			title = json.optString("title");
			templateid = json.optString("templateid");
			// optString returns an empty string for an absent key, so a missing templateid ends up
			// as "0".
			if (TextUtils.isEmpty(templateid)) {
				templateid = String.valueOf(json.optInt("templateid"));
			}
			categoryid = json.optString("categoryid");
			summary = json.optString("summary");
			adtype = json.optString("adtype");
			pdps = json.optString("pdps");

			parseArray(json);

			parseNamonitor(json.optJSONObject("namonitor"));
			return this;
		}

		// 解析namonitor中的所有非空url
		private void parseNamonitor(JSONObject json) {
			if (json == null || json.names() == null) {
				return;
			}
			// The value of every key is collected, whatever its name, and the order follows
			// names().
			for (int i = 0; i < json.names().length(); i++) {
				String s = json.optString(json.names().optString(i));
				if (!TextUtils.isEmpty(s)) {
					namonitor.add(s);
				}
			}
		}

		private void parseArray(JSONObject json) {
			JSONArray array = json.optJSONArray("pvmonitor");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// Unlike namonitor, empty strings are kept here.
					pvmonitor.add(array.optString(i));
				}
			}
		}

		private void parseImg(JSONObject img) {
			if (img != null) {
				imgurl = img.optString("u");
			}
		}
		
		public List<String> getNamonitor() {
			return namonitor;
		}

		public String getTitle() {
			// An empty title is returned as is; any other title is trimmed.
			return TextUtils.isEmpty(title) ? title : title.trim();
		}
	}
}
