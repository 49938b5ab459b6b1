/*
 * Holds one player entry as strings. Every field starts as "", and parserPlayer overwrites them
 * all from a non-null object, with optString turning missing keys into "", so parsing never leaves
 * them null. isVisible and tag are not touched by parsing.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class RewardPlayerBean {
	public String id = "";
	public String live_id = "";
	public String team_id = "";
	public String player_id = "";
	public String player_name = "";
	public String player_face = "";
	public String prop_num = "";
	public String score = "";
	public String uptime = "";

	public boolean isVisible;
	public int tag;

	public RewardPlayerBean() {

	}

	public void parserPlayer(JSONObject obj) {
		if (obj != null) {
			id = obj.optString("id");
			live_id = obj.optString("live_id");
			team_id = obj.optString("team_id");
			player_id = obj.optString("player_id");
			player_name = obj.optString("player_name");
			player_face = obj.optString("player_face");
			prop_num = obj.optString("prop_num");
			score = obj.optString("score");
			uptime = obj.optString("uptime");
		}
	}
}
