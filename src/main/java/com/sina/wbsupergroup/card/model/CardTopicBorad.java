/*
 * Models a card holding a group of topic items. The outer initFromJsonObject walks the "group"
 * array and builds one nested TopicItem for each object entry. Each TopicItem reads its own title,
 * description and picture keys. Beyond what the base class reads, the outer card stores only that
 * list.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardTopicBorad extends PageCardInfo {
	
	/**
	 * One entry of the "group" array; its JSON keys carry an "item_" prefix that its field names
	 * drop.
	 */
	public static class TopicItem extends PageCardInfo {
		private String itemTitle;
		private String itemDesc;
		private String pic;

		public TopicItem() {
		}

		public String getItemDesc() {
			return itemDesc;
		}

		public String getItemTitle() {
			return itemTitle;
		}

		public String getPic() {
			return pic;
		}

		public void setItemDesc(String itemDesc) {
			this.itemDesc = itemDesc;
		}

		public void setItemTitle(String itemTitle) {
			this.itemTitle = itemTitle;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		@Override
		public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
			super.initFromJsonObject(jsonObject);
			// Missing keys become "" through optString.
			this.itemTitle = jsonObject.optString("item_title");
			this.itemDesc = jsonObject.optString("item_desc");
			this.pic = jsonObject.optString("pic");
			return this;
		}

		public TopicItem(JSONObject jsonObject) throws WeiboParseException {
			super(jsonObject);
		}

		public TopicItem(String jsonStr) throws WeiboParseException {
			super(jsonStr);
		}

	}

	/**
	 * Package-private and null until initFromJsonObject runs; after a parse it is never null.
	 */
	List<TopicItem> topicItems;

	public CardTopicBorad() {
	}

	public List<TopicItem> getTopicItems() {
		return topicItems;
	}

	@Override
	public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		super.initFromJsonObject(jsonObject);
		JSONArray jsonArray = jsonObject.optJSONArray("group");
		// The list is replaced on every call, so a card parsed twice keeps no items from the first
		// parse.
		topicItems = new ArrayList<>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Entries that are not objects, such as numbers or JSON null, are skipped, so the
				// list can be shorter than the array; for example, [{...}, 5, {...}] yields two
				// items.
				if (jsonArray.optJSONObject(i) != null) {
					topicItems.add(new TopicItem(jsonArray.optJSONObject(i)));
				}
			}
		}
		return this;
	}

	public CardTopicBorad(String jsonStr) throws WeiboParseException {
		super(jsonStr);
	}

	public CardTopicBorad(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}

}
