/*
 * Holds one player ranking entry. parse copies each field from the JSON object with optString and
 * returns this, so creation and parsing can be chained.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class WorldCupPlayerOrderItem {
	    private String num;
	    private String player_id;
	    private String player_name;
	    private String team_name;
	    /**
	     * item1, item2 and item_cn are kept verbatim as strings, and no numeric parsing happens
	     * here.
	     */
	    private String item1;
	    private String item2;
	    private String item_cn;
	    
	    /**
	     * obj must not be null. Missing keys get optString's fallback value rather than null.
	     */
	    public WorldCupPlayerOrderItem parse(JSONObject obj) {
	    	num = obj.optString("num");
	    	player_id = obj.optString("player_id");
	    	player_name = obj.optString("player_name");
	    	team_name = obj.optString("team_name");
	    	item1 = obj.optString("item1");
	    	item2 = obj.optString("item3");
	    	item_cn = obj.optString("item_cn");
	    	return this;
	    }

		public String getNum() {
			return num;
		}

		public String getPlayer_id() {
			return player_id;
		}

		public String getPlayer_name() {
			return player_name;
		}

		public String getTeam_name() {
			return team_name;
		}

		public String getItem1() {
			return item1;
		}

		public String getItem2() {
			return item2;
		}

		public String getItem_cn() {
			return item_cn;
		}
}
