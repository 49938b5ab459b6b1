/*
 * Only teamid and name come from JSON. The follow and host marks start false and are set by
 * callers through their setters, so parsing again does not reset them.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * One team of the Euro Cup team list, with the user's follow and host marks.
 */
public class EuroCupTeam {

	private String teamid;
	private String name;
	private boolean isAttention;
	private boolean isHost;

	public void parserEuroCup(JSONObject json) {
		// A null object changes nothing, so the earlier values are kept.
		if (json == null) {
			return;
		}
		teamid = json.optString("teamid");
		name = json.optString("name");
	}

	public String getTeamid() {
		return teamid;
	}

	public String getName() {
		return name;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public void setIsAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public boolean isHost() {
		return isHost;
	}

	public void setIsHost(boolean isHost) {
		this.isHost = isHost;
	}
}
