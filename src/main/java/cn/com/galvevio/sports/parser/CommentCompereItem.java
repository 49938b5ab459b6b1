/*
 * Holds the host information of a match, filled field by field from a JSON object by parse and
 * read through getters.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class CommentCompereItem {
	/**
	 * match_id : 268,id : match_id,title : 球探,liver : null,liverpic : null,count : 0
	 */
	private String match_id, id, title, liver, liverpic, begin_time;
	private int count;

	/**
	 * A null object leaves every field null. Missing keys become empty strings. count is not read
	 * here, so getCount returns 0 unless set elsewhere.
	 */
	public void parse(JSONObject obj) {
		if (null != obj) {
			this.match_id = obj.optString("match_id");
			this.id = obj.optString("id");
			this.title = obj.optString("title");
			this.liver = obj.optString("liver");
			this.liverpic = obj.optString("liverpic");
			this.begin_time = obj.optString("begin_time");
		}

	}

	public String getMatch_id() {
		return match_id;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		// Turning null into "" lets callers display or test the title without a null check;
		// getLiver does the same.
		return title == null ? "" : title;
	}

	public String getLiver() {
		return liver == null ? "" : liver;
	}

	public String getLiverpic() {
		return liverpic;
	}

	public int getCount() {
		return count;
	}

	public String getBegin_time() {
		return begin_time;
	}

}
