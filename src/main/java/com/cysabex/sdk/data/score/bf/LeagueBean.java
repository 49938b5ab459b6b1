/*
 * One league entry for filtering score lists: the name is set in the constructor, while id and
 * level are set later. checked starts true and leagueType starts at 0.
 */
package com.cysabex.sdk.data.score.bf;

import java.io.Serializable;

import com.netlib.response.NetResponse;

public class LeagueBean extends NetResponse implements Serializable {
	/**
	 * Key-name strings stored per instance rather than as static constants.
	 */
	public String LEAGUEID = "leagueId";
	public String LEAGUENAME = "leagueName";
	public String LEAGUELEVEL = "leagueLevel";
	public String LEAGUELIST = "leagueList";
	private int leagueType = 0;// 赛事类型

	/**
	 * Starts true, so a new league counts as selected until setChecked(false) is called.
	 */
	boolean checked = true;
	String leagueId;
	String leagueName;
	String leagueLevel;

	/**
	 * Only the name is set here. leagueId and leagueLevel stay null until their setters run.
	 */
	public LeagueBean(String leagueName) {
		super();
		this.leagueName = leagueName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getLeagueId() {
		return leagueId;
	}

	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getLeagueLevel() {
		return leagueLevel;
	}

	public void setLeagueLevel(String leagueLevel) {
		this.leagueLevel = leagueLevel;
	}

	/**
	 * 获取赛事类型
	 */
	public int getLeagueType() {
		return leagueType;
	}

	/**
	 * 设置赛事类型
	 * 
	 * @param leagueType
	 */
	public void setLeagueType(int leagueType) {
		this.leagueType = leagueType;
	}
}
