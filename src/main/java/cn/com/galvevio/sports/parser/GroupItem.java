/*
 * Holds one standings entry as three strings, score, sl_id and flag, read from JSON and changeable
 * through the setters.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * 积分榜
 */
public class GroupItem {
	/**
	 * score=5, sl_id=15610, flag=1
	 */
	private String score = null, sl_id = null, flag = null;

	/**
	 * A null object keeps all three fields null. An object without a key sets that field to ""
	 * through optString, so null and "" tell a missing object from a missing key.
	 */
	public GroupItem(JSONObject jsonObj) {
		if (null != jsonObj) {
			this.score = jsonObj.optString("score");
			this.sl_id = jsonObj.optString("sl_id");
			this.flag = jsonObj.optString("flag");
		}
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSl_id() {
		return sl_id;
	}

	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
