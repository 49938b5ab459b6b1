/*
 * Parses the reply command; mid is its only field and stays null when the page omits it.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * 评论回复协议 {"data":{"mid":"xxxx"}}
 * 
 */
public class JsComment extends CommandData {
	private CommentData data;

	/**
	 * Never null: a missing payload gives an empty CommentData.
	 */
	public CommentData getData() {
		// The empty bean is stored, so later calls return the same object.
		if (data == null) {
			data = new CommentData();
		}
		return data;
	}

	public static class CommentData {
		private String mid;				//被回复评论的id

		public String getMid() {
			return mid;
		}
	}
}
