/*
 * Carries which page element was tapped. Every field is a string and any of them may be null,
 * because each kind of element fills only the fields it needs.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * 页面元素点击协议：图片、组图、高清图、微博卡片、深度阅读
 * 
 */
public class JsItemClick extends CommandData {
	private ItemData data;

	/**
	 * Never null: a missing payload gives an empty ItemData whose fields are all null.
	 */
	public ItemData getData() {
		if (data == null) {
			// The empty bean is stored, so repeated calls share one instance.
			data = new ItemData();
		}
		return data;
	}

	public static class ItemData {
		/**
		 * Kept as text, as the page sends them; the page parses the indexes.
		 */
		private String pic;				//点击的图片地址
		private String index;			//图片（或深度阅读条目）的序号
		private String groupIndex;		//组图的序号
		private String from;			//组图来源，"singleWeibo" 为单条微博的配图
		private String id;				//高清图集或新闻的id
		private String wapUrl;			//微博卡片的地址

		public String getPic() {
			return pic;
		}
		public String getIndex() {
			return index;
		}
		public String getGroupIndex() {
			return groupIndex;
		}
		public String getFrom() {
			return from;
		}
		public String getId() {
			return id;
		}
		public String getWapUrl() {
			return wapUrl;
		}
	}
}
