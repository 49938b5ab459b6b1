/*
 * Reads a team's rank, count and team id from the data object of a response once BaseParser.parse
 * has set the code.
 */
package com.lorlator.teamplayer.old.team;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class TeamSingleRankParser extends BaseParser{

	private String rank;
	private String count;
	private String teamId;
	
	public String getCount() {
		return count;
	}
	
	public String getRank() {
		return rank;
	}
	
	public String getTeamId() {
		return teamId;
	}
	
	private void parseData(JSONObject in) {
		if (in == null)
			return;
		
		rank = in.optString("rank");
		count = in.optString("count");
		teamId = in.optString("teamid");
	}

	@Override
	public void parse(String s) {
		super.parse(s);
		// The fields stay null unless the base parse reports code 0.
		if (getCode() == 0) {
			parseData(getObj().optJSONObject("data"));
		}
	}
}
