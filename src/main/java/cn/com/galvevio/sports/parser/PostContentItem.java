/*
 * Reads the head of a thread page from JSON into text fields. The page size is set separately by
 * the caller.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * The head of a community post page: the thread's subject, views and replies, and the page size
 * of its comment list.
 */
public class PostContentItem {

	private String subject;
	private String views;
	private String replies;
	/**
	 * Only setPagesize writes this field; parserPostContentData never touches it.
	 */
	private String pagesize;

	public void parserPostContentData(JSONObject json) {
		// A null json leaves all fields null. Missing keys become "" through optString.
		if (json == null) {
			return;
		}
		subject = json.optString("subject");
		views = json.optString("views");
		replies = json.optString("replies");
	}

	public String getSubject() {
		return subject;
	}

	public String getViews() {
		return views;
	}

	public String getReplies() {
		return replies;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
}
