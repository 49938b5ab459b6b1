/*
 * Holds three comment counters read from JSON, each an int that stays 0 when its key is missing or
 * the object is null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class CommentCountItem {
	/**
	 * qreply : 1610049,total : 2172798,show : 0
	 */
	private int qreply, total, show;

	/**
	 * Returning this lets a caller create and fill the item in one expression, as in new
	 * CommentCountItem().parse(obj).
	 */
	public CommentCountItem parse(JSONObject obj) {
		if(null!=obj){
			this.qreply = obj.optInt("qreply");
			this.total = obj.optInt("total");
			this.show = obj.optInt("show");
		}
		return this;
	}

	public int getQreply() {
		return qreply;
	}

	public int getTotal() {
		return total;
	}

	public int getShow() {
		return show;
	}

}
