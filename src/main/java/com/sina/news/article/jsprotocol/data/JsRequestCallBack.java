/*
 * Parses a request from the page that the native side answers. data.action chooses the operation,
 * params carries its arguments, and callback names where the answer goes.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * 页面请求回调协议：按 action 分发（订阅、评论点赞、态度点赞），callback 为回调页面的方法
 * 
 */
public class JsRequestCallBack extends CommandData {
	/**
	 * These constants are the values data.action is expected to hold; they are exact strings.
	 */
	public static final String SUBSCRIBED = "subscribe";			//订阅
	public static final String COMMENT_LIKE = "do_comment_like";	//评论点赞
	public static final String ATTITUDE_PRAISE = "attitude";		//态度点赞

	private CallBackData data;
	/**
	 * Null when the page sends no callback name; unlike data, this field has no fallback.
	 */
	private String callback;

	public String getCallback() {
		return callback;
	}

	/**
	 * Never null: a missing payload gives an empty CallBackData.
	 */
	public CallBackData getData() {
		if (data == null) {
			data = new CallBackData();
		}
		return data;
	}

	public static class CallBackData {
		private String action;			//动作标识
		private String target;			//图片的目标地址（gif进出屏幕）
		private String extra;			//图片的本地地址（gif进出屏幕）
		private ParamsData params;		//动作的参数

		public String getAction() {
			return action;
		}
		public String getTarget() {
			return target;
		}
		public String getExtra() {
			return extra;
		}
		/**
		 * Never null: missing params give an empty ParamsData.
		 */
		public ParamsData getParams() {
			// The empty bean is stored, so getParams().getMid() is safe to chain and yields null
			// when absent.
			if (params == null) {
				params = new ParamsData();
			}
			return params;
		}
	}

	/**
	 * Holds only mid; actions that send other params lose them when parsed into this bean.
	 */
	public static class ParamsData {
		private String mid;				//评论的id

		public String getMid() {
			return mid;
		}
	}
}
