/*
 * Reads one team's rank, count and team id. parse delegates to the superclass, and only at code 0
 * reads "data" from the object returned by getObj.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class TeamSingleRankParser extends BaseParser {

	private String rank;
	private String count;
	private String teamId;
	
	private void parseData(JSONObject item) {
		if(item == null) return;

		rank = item.optString("rank");
		count = item.optString("count");
		teamId = item.optString("teamid");
	}

	public String getCount() {
		return count;
	}

	public String getRank() {
		return rank;
	}

	public String getTeamId() {
		return teamId;
	}

	@Override
	public void parse(String src) {
		super.parse(src);
		if(getCode() == 0){
			// When "data" is missing, parseData returns at once and all three fields stay null.
			parseData(this.getObj().optJSONObject("data"));
		}
	}

	
}
