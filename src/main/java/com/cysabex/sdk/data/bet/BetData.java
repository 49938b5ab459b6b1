/*
 * Parses the match data reply into two optional stat rows, three lists of table or result rows and
 * two lists of odds rows, and builds that request's URL. The JSON constructor calls the inherited
 * read first. It then reads homeStats and guestStats as six-value arrays, and each of the five
 * named arrays into nested beans in reply order. The no-argument constructor leaves both Stats
 * null and every list empty. Getters return the lists themselves, so callers share those
 * instances.
 */
package com.cysabex.sdk.data.bet;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a 北单 match (数据分析) in one of its kinds: the standings (type 2: the table and the
 * six figures of each team), the recent results of the two teams (type 3), or the Asian (type 0)
 * or European (type 1) odds of the companies.
 */
public class BetData extends NetResponse {
	/**
	 * Null when the reply has no array under that key (see Stats.read).
	 */
	public Stats homeStats;
	public Stats guestStats;
	/**
	 * Final lists, filled only by the JSON constructor and returned by the getters without
	 * copying.
	 */
	private final List<Team> firstList = new ArrayList<Team>();
	private final List<Team> secondList = new ArrayList<Team>();
	private final List<Team> thirdList = new ArrayList<Team>();
	private final List<Odds> firstItems = new ArrayList<Odds>();
	private final List<Odds> secondItems = new ArrayList<Odds>();

	public BetData() {
	}

	public BetData(JSONObject json) {
		read(json);
		// optJSONArray yields null when the key is missing or not an array, and Stats.read passes
		// that null straight through.
		homeStats = Stats.read(json.optJSONArray("homeStats"));
		guestStats = Stats.read(json.optJSONArray("guestStats"));
		for (JSONObject item : JsonBean.items(json, "firstList")) {
			firstList.add(new Team(item));
		}
		for (JSONObject item : JsonBean.items(json, "secondList")) {
			secondList.add(new Team(item));
		}
		for (JSONObject item : JsonBean.items(json, "thirdList")) {
			thirdList.add(new Team(item));
		}
		for (JSONObject item : JsonBean.items(json, "firstItems")) {
			firstItems.add(new Odds(item));
		}
		for (JSONObject item : JsonBean.items(json, "secondItems")) {
			secondItems.add(new Odds(item));
		}
	}

	/** The data of a kind for a match (the two values the data screen is opened with). */
	public static String buildRequestUrl(int type, String first, String second) {
		// first is sent as matchId and second as issueNo, both unencoded. Example: type 2, "100",
		// "5" gives BASE_URL + "/support/zcdata.do?type=2&matchId=100&issueNo=5" before
		// processUrl.
		return AppUtils2.processUrl(Constants.BASE_URL + "/support/zcdata.do?type=" + type + "&matchId=" + first
				+ "&issueNo=" + second);
	}

	public List<Team> getFirstList() {
		return firstList;
	}

	public List<Team> getSecondList() {
		return secondList;
	}

	public List<Team> getThirdList() {
		return thirdList;
	}

	public List<Odds> getFirstItems() {
		return firstItems;
	}

	public List<Odds> getSecondItems() {
		return secondItems;
	}

	/** The six figures of a team (played, won, drawn, lost, goals, points). */
	public static class Stats {
		/**
		 * Always exactly six slots, one per figure.
		 */
		public final String[] values = new String[6];

		/**
		 * A null array gives null; otherwise indices 0 to 5 are copied with optString, which
		 * yields "" for a missing index. A four-element array leaves values[4] and values[5] as
		 * "", and elements past index 5 are ignored.
		 */
		static Stats read(JSONArray array) {
			if (array == null) {
				return null;
			}
			Stats stats = new Stats();
			for (int i = 0; i < stats.values.length; i++) {
				stats.values[i] = array.optString(i);
			}
			return stats;
		}
	}

	/** A row of a table or a result: rank, the two teams and their goals. */
	public static class Team extends JsonBean {
		/**
		 * Plain fields starting as ""; the constructor only passes the JSON to JsonBean.
		 */
		public String rank = "";
		public String homeTeam = "";
		public String guestTeam = "";
		public String homeGoals = "";
		public String guestGoals = "";

		public Team(JSONObject json) {
			super(json);
		}
	}

	/** The odds of a company: average, highest and lowest for each side. */
	public static class Odds extends JsonBean {
		public String rank = "";
		public String homeAvg = "";
		public String homeMax = "";
		public String homeMin = "";
		public String awayAvg = "";
		public String awayMax = "";
		public String awayMin = "";

		public Odds(JSONObject json) {
			super(json);
		}
	}
}
