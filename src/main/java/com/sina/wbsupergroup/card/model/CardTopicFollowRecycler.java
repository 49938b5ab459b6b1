/*
 * Models a card that carries a typed list of topics. initFromJsonObject stores the "type" string
 * and turns every "topic_list" entry into a nested TopicListItem holding a picture, a name and a
 * topic scheme. The list is rebuilt on each parse and can also be replaced as a whole through its
 * setter.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardTopicFollowRecycler extends PageCardInfo {
	/**
	 * One topic entry; its target is kept in its own topicScheme field, read from "topic_scheme"
	 * and separate from the inherited scheme.
	 */
	public static class TopicListItem extends PageCardInfo {
		private String pic;
		private String name;
		private String topicScheme;

		public TopicListItem() {
		}

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public String getTopicScheme() {
			return topicScheme;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setTopicScheme(String topicScheme) {
			this.topicScheme = topicScheme;
		}

		@Override
		public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
			super.initFromJsonObject(jsonObject);
			this.pic = jsonObject.optString("pic");
			this.name = jsonObject.optString("name");
			// Missing keys become "" through optString.
			this.topicScheme = jsonObject.optString("topic_scheme");
			return this;
		}

		public TopicListItem(JSONObject jsonObject) throws WeiboParseException {
			super(jsonObject);
		}

		public TopicListItem(String jsonStr) throws WeiboParseException {
			super(jsonStr);
		}

	}

	private String type;
	/**
	 * Named after its JSON key; null until it is parsed or set.
	 */
	private List<TopicListItem> topic_list;

	public CardTopicFollowRecycler() {
	}

	public List<TopicListItem> getTopic_list() {
		return topic_list;
	}

	public String getType() {
		return type;
	}

	public void setTopic_list(List<TopicListItem> topic_list) {
		this.topic_list = topic_list;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		super.initFromJsonObject(jsonObject);
		this.type = jsonObject.optString("type");
		JSONArray jsonArray = jsonObject.optJSONArray("topic_list");
		// A fresh list on each call, empty when the array is missing or empty.
		topic_list = new ArrayList<>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Every index is passed on, including entries that are not objects, for which
				// optJSONObject returns null; this gives one item per array index.
				topic_list.add(new TopicListItem(jsonArray.optJSONObject(i)));
			}
		}
		return this;
	}

	public CardTopicFollowRecycler(String jsonStr) throws WeiboParseException {
		super(jsonStr);
	}

	public CardTopicFollowRecycler(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}

}
