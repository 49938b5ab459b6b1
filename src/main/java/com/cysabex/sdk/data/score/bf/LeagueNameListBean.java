/*
 * Response holding an ordered list of leagues. The nested LeagueBean mirrors the fields and
 * defaults of the top-level LeagueBean in this package, but it is a separate type.
 */
package com.cysabex.sdk.data.score.bf;

import java.io.Serializable;
import java.util.ArrayList;

import com.netlib.response.NetResponse;

public class LeagueNameListBean extends NetResponse implements Serializable {
	public String LEAGUEID = "leagueId";
	public String LEAGUENAME = "leagueName";
	public String LEAGUELEVEL = "leagueLevel";
	public String LEAGUELIST = "leagueList";
	private ArrayList<LeagueBean> leagues = new ArrayList<LeagueBean>();

	/**
	 * Inside this file the name means this inner class, not the top-level LeagueBean, so getList
	 * holds these. It has no constructor arguments and needs an enclosing instance, for example
	 * list.new LeagueBean().
	 */
	public class LeagueBean implements Serializable {
		boolean checked = true;
		String leagueId;
		String leagueName;
		String leagueLevel;
		private int leagueType = 0;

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

		public int getLeagueType() {
			return leagueType;
		}

		public void setLeagueType(int leagueType) {
			this.leagueType = leagueType;
		}
	}

	/**
	 * Returns the live list, so callers that add or remove entries change this bean.
	 */
	public ArrayList<LeagueBean> getList() {
		return leagues;
	}

	/**
	 * Appends without checking for duplicates, keeping call order.
	 */
	public void addList(LeagueBean league) {
		leagues.add(league);
	}
}
