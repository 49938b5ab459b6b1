/*
 * Turns a live-commentary JSON response into LiveMessage objects, keeping only those whose type
 * CommentViewBinder.isValid accepts. The "data" value may be an array of messages or one message
 * object, and both shapes go through the same type check. Each LiveMessage keeps author, content,
 * content text, id and type, plus an extend payload: an ExtendInfo when "extend" is an object,
 * otherwise the raw JSONArray. Its hashCode serves as the numeric sort key for WordLiveParserNew2.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.utils.CommentViewBinder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveMessageList {

	private ArrayList<LiveMessage> items;

	/**
	 * The no-arg constructor leaves items null, so getItems returns null until the JSON
	 * constructor runs.
	 */
	public LiveMessageList() {
	}

	public ArrayList<LiveMessage> getItems() {
		return items;
	}

	/**
	 * obj must be non-null. items is always created here, so it is empty rather than null when no
	 * message passes.
	 */
	public LiveMessageList(JSONObject obj) {
		obj.optDouble("errno");
		obj.optString("errmsg");

		items = new ArrayList<LiveMessage>();

		JSONArray jaData = obj.optJSONArray("data");
		if (jaData != null) {// "data"为[]
			int iSize = jaData.length();
			JSONObject jData;
			LiveMessage tmpItem;
			for (int i = 0; i < iSize; i++) {
				jData = jaData.optJSONObject(i);
				// Array elements that are not JSON objects are skipped.
				if (jData == null) {
					continue;
				}
				// A temporary LiveMessage is built only to read its type, and the kept item is
				// parsed again from the same object below.
				if (!CommentViewBinder.isValid(new LiveMessage(jData).getType())) {
					// 按类型过滤
					continue;
				}
				tmpItem = new LiveMessage(jData);
				items.add(tmpItem);
			}
		} else {// "data"为{}
			// An object under "data" yields its one message when the type is valid. If "data" is
			// missing, the list is empty.
			JSONObject object = obj.optJSONObject("data");
			if (object != null && CommentViewBinder.isValid(new LiveMessage(object).getType())) {
				items.add(new LiveMessage(object));
			}
		}

	}

	public static class LiveMessage {
		private int type;
		private String author;
		private String content;

		private String messageId;
		private String contentText;
		private Object extend;

		public LiveMessage() {

		}

		public String getAuthor() {
			return author;
		}

		public String getContent() {
			return content;
		}

		public String getContentText() {
			return contentText;
		}

		public Object getExtend() {
			return extend;
		}

		public String getMessageId() {
			return messageId;
		}

		public int getType() {
			return type;
		}

		/**
		 * A missing key gives an empty string, and a missing type gives 0, through the optString
		 * and optInt defaults.
		 */
		public LiveMessage(JSONObject obj) {
			author = obj.optString("author");
			content = obj.optString("content");
			contentText = obj.optString("content_text");
			messageId = obj.optString("id");
			obj.optString("datetime");
			obj.optString("score");
			type = obj.optInt("type");
			obj.optDouble("hasqiangda");
			JSONObject extendObj = obj.optJSONObject("extend");
			if (extendObj != null) {
				extend = new ExtendInfo(extendObj);
			} else {
				// When "extend" is neither an object nor an array, extend ends up null.
				JSONArray extendArray = obj.optJSONArray("extend");
				extend = extendArray;
			}

		}

		/** 用于排序 */
		@Override
		public int hashCode() {
				// An id accepted by DisplayNews.isNumeric that fits an int returns its value; any
				// other id returns -1. WordLiveParserNew2 sorts on this value.
				if (DisplayNews.isNumeric(messageId)) {
					try {
						return Integer.parseInt(messageId);
					} catch (NumberFormatException e) {
						return -1;
					}
				}

			return -1;
		}
	}

	public static class ExtendInfo {
		private String pic;
		private String thumb;
		private String username;
		private String msg;

		public ExtendInfo() {
		}

		public String getMsg() {
			return msg;
		}

		public String getPic() {
			return pic;
		}

		public String getThumb() {
			return thumb;
		}

		public String getUsername() {
			return username;
		}

		/**
		 * username, thumb, pic and msg are kept, and a missing key becomes an empty string.
		 */
		public ExtendInfo(JSONObject obj) {
			username = obj.optString("username");
			thumb = obj.optString("thumb");
			pic = obj.optString("pic");

			obj.optString("uid");
			obj.optString("pid");
			msg = obj.optString("msg");
			obj.optString("time");
			obj.optString("url");
			obj.optString("weiboid");
			obj.optString("retweeted");
			obj.optString("repost");
			obj.optString("comment");

		}
	}

}
