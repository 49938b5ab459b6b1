/*
 * Holds one group's standings in three parallel four-slot arrays. parse fills slot i of the logo
 * URL, name and score arrays from the i-th element of the group's array, and the getters return
 * those arrays themselves.
 */
package cn.com.galvevio.sports.model.table;

import cn.com.galvevio.sports.utils.WorldCupUrl;

import custom.android.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldCupTeamOrderItem {
	/**
	 * Slot i of each array describes the same team. Null elements leave their slots null, and a
	 * group array longer than four throws ArrayIndexOutOfBoundsException.
	 */
	private String[] ticon = new String[4];
	private String[] tname = new String[4];
	private String[] score = new String[4];
	private String groupName;
	
	public WorldCupTeamOrderItem parse(String name, JSONArray array){
		groupName = name;
		int len = array.length();
		for (int i = 0; i < len; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				ticon[i] = WorldCupUrl.getTeamLogoUrl(obj.optString("sl_id"));
				Config.e(ticon[i]);
				tname[i] = obj.optString("team_cn");
				score[i] = obj.optString("score");
			}
		}
		return this;
	}

	public String getGroupName() {
		return groupName;
	}

	public String[] getTicon() {
		return ticon;
	}

	public String[] getTname() {
		return tname;
	}
	
	public String[] getScore() {
		return score;
	}
	
}
