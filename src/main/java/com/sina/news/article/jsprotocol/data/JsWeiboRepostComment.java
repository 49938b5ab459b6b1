/*
 * Carries the page's request when a user taps the original-weibo comment entry inside a picture
 * group. The data block holds the page index, the optional weibo wap url, the group id, the weibo
 * id and the user name, all as strings. getData creates and keeps an empty RepostCommentData when
 * none is set, so it never returns null.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * 处理组图中点击原微博评论协议
 * 
 */
public class JsWeiboRepostComment extends CommandData {
	private RepostCommentData data;
	
	public RepostCommentData getData(){
		if(data == null){
			data = new RepostCommentData();
		}
		return data;
	}
	
	public void setData(RepostCommentData data){
		this.data = data;
	}
	
	public static class RepostCommentData {
		private String index;			//当前点击组图原微博, 所在图片集的页码，以“1”开始的整数。可能为0
		private String wapUrl;			//原微博url 如果为空则只走评论
		private String groupIndex;		//当前组图id（主要为了避免一主页中两组组图干扰)
		private String weiboId;	
		private String userName;
		
		public String getWapUrl() {
			return wapUrl;
		}
		public void setWapUrl(String wapUrl) {
			this.wapUrl = wapUrl;
		}
		public String getIndex() {
			return index;
		}
		public void setIndex(String index) {
			this.index = index;
		}
		public String getGroupIndex() {
			return groupIndex;
		}
		public void setGroupIndex(String groupIndex) {
			this.groupIndex = groupIndex;
		}
		public String getWeiboId() {
			return weiboId;
		}
		public void setWeiboId(String weiboId) {
			this.weiboId = weiboId;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
}
