/*
 * Built on the native side and serialized for the page. It has only setters, because serialization
 * reads the fields directly.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * 回调页面的数据 {"data":{"status":1}}，status 1 为成功，0 为失败
 * 
 */
public class JsonSubscriptedCallBack {
	private JsonSubscriptedData data;

	public void setData(JsonSubscriptedData data) {
		this.data = data;
	}

	public static class JsonSubscriptedData {
		private int status;

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
