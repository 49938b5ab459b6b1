/*
 * Holds one join record copied from a JSON object as strings; a null object leaves every field
 * null, while a present object turns absent keys into empty strings via optString. Getters only
 * return the copied values.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class QuziJoinRecordItem {
	private String id;
	private String user_id;
	private String answer_id;
	private String bet_credit;
	private String win_credit;
	private String is_winner;
	private String is_send_prize;
	private String add_time;
	
	/**
	 * Amounts and flags such as bet_credit and is_winner stay raw strings, so callers must convert
	 * them before any arithmetic or comparison.
	 */
	public QuziJoinRecordItem(JSONObject obj) {
		if (null != obj) {
			id = obj.optString("id");
			user_id = obj.optString("user_id");
			answer_id = obj.optString("answer_id");
			bet_credit = obj.optString("bet_credit");
			win_credit = obj.optString("win_credit");
			is_winner = obj.optString("is_winner");
			is_send_prize = obj.optString("is_send_prize");
			add_time = obj.optString("add_time");
			
		}
	}

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public String getBet_credit() {
		return bet_credit;
	}

	public String getWin_credit() {
		return win_credit;
	}

	public String getIs_winner() {
		return is_winner;
	}

	public String getIs_send_prize() {
		return is_send_prize;
	}

	public String getAdd_time() {
		return add_time;
	}
	
	
}
