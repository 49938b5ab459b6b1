/*
 * Parses a match-list reply into a Vector of MatchItem, one per element of its "matches" array, in
 * array order. Fields are read with optString, so a missing key leaves an empty string, and a
 * missing "options" object leaves the odds map empty. Many getters share one field, so every one
 * of them sees a change made through setLeagueName.
 */
package com.lottery.entity;

import com.netlib.response.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The match list of a game: one MatchItem per match on sale, with the odds of each option.
 */
public class LotResult extends NetResponse {
	/**
	 * Filled only by parse; the getter hands out this same vector, so a caller's changes show here
	 * too.
	 */
	private final Vector<MatchItem> matchItems = new Vector<MatchItem>();

	public Vector<MatchItem> getMatchItems() {
		return matchItems;
	}

	/** Reads the "matches" array of a match-list reply. */
	public static LotResult parse(JSONObject json) {
		LotResult result = new LotResult();
		// With no "matches" array the loop never runs and the list stays empty.
		JSONArray matches = json.optJSONArray("matches");
		for (int i = 0; matches != null && i < matches.length(); i++) {
			// optJSONObject gives null for an element that is not an object, and read then throws
			// NullPointerException.
			result.matchItems.add(MatchItem.read(matches.optJSONObject(i)));
		}
		return result;
	}

	/**
	 * One match: its issue and number, teams, league, times, handicap, result and the odds ("sp")
	 * of each option, keyed by the option's code. The screens read each value under several names.
	 */
	public static class MatchItem implements Serializable {
		/**
		 * Every field starts as "", so an item made without read returns empty strings, never
		 * null.
		 */
		public String issue = "";
		public String matchNo = "";
		public String matchId = "";
		public String homeTeam = "";
		public String guestTeam = "";
		public String league = "";
		public String matchTime = "";
		public String endTime = "";
		public String matchDate = "";
		public String handicap = "";
		public String handicapSuffix = "";
		public String sportType = "";
		public String result = "";
		public String resultPrefix = "";
		public String score = "";
		public String totalScore = "";
		public String info = "";
		public String matchName = "";
		/** Odds by option code. */
		public final HashMap<String, String> options = new HashMap<String, String>();

		public static MatchItem read(JSONObject json) {
			MatchItem item = new MatchItem();
			item.issue = json.optString("issue");
			item.matchNo = json.optString("matchNo");
			item.matchId = json.optString("matchId");
			item.homeTeam = json.optString("homeTeam");
			item.guestTeam = json.optString("guestTeam");
			item.league = json.optString("league");
			item.matchTime = json.optString("matchTime");
			item.endTime = json.optString("endTime");
			item.matchDate = json.optString("matchDate");
			item.handicap = json.optString("handicap");
			item.handicapSuffix = json.optString("handicapSuffix");
			item.sportType = json.optString("sportType");
			item.result = json.optString("result");
			item.resultPrefix = json.optString("resultPrefix");
			item.score = json.optString("score");
			item.totalScore = json.optString("totalScore");
			item.info = json.optString("info");
			item.matchName = json.optString("matchName");
			// Each odds value is stored as text, numbers included, by optString.
			JSONObject odds = json.optJSONObject("options");
			if (odds != null) {
				// JSONObject gives keys in no guaranteed order, and a HashMap keeps none either.
				for (Iterator<String> keys = odds.keys(); keys.hasNext();) {
					String key = keys.next();
					item.options.put(key, odds.optString(key));
				}
			}
			return item;
		}

		public String getIssue() {
			return issue;
		}

		public String getMatchNo() {
			return matchNo;
		}

		/**
		 * Four names, one value: getMatchNo, matchCode, getMatchNum and getMatchNumber all return
		 * matchNo.
		 */
		public String matchCode() {
			return matchNo;
		}

		public String getMatchNum() {
			return matchNo;
		}

		public String getMatchNumber() {
			return matchNo;
		}

		/**
		 * The id BetCalculator writes at the head of each match in a bet content.
		 */
		public String getMatchId() {
			return matchId;
		}

		public String getHomeTeam() {
			return homeTeam;
		}

		/**
		 * getHostTeam, getHostName and homeTeam() read the same field as getHomeTeam.
		 */
		public String getHostTeam() {
			return homeTeam;
		}

		public String getHostName() {
			return homeTeam;
		}

		/**
		 * Same name as the field, legal in Java since methods and fields live in separate
		 * namespaces.
		 */
		public String homeTeam() {
			return homeTeam;
		}

		public String getGuestTeam() {
			return guestTeam;
		}

		public String getGuestName() {
			return guestTeam;
		}

		public String guestTeam() {
			return guestTeam;
		}

		public String getLeagueName() {
			return league;
		}

		public String getLeague() {
			return league;
		}

		public String league() {
			return league;
		}

		/**
		 * The only setter; every league getter sees the new value.
		 */
		public void setLeagueName(String league) {
			this.league = league;
		}

		/** "yyyy-MM-dd HH:mm:ss". */
		public String getMatchTime() {
			return matchTime;
		}

		public String matchTime() {
			return matchTime;
		}

		/**
		 * getDateTime reads matchTime, not matchDate.
		 */
		public String getDateTime() {
			return matchTime;
		}

		/** Time when the sale of the match ends. */
		public String getEndTime() {
			return endTime;
		}

		public String getMatchDate() {
			return matchDate;
		}

		public String matchDate() {
			return matchDate;
		}

		public String getMatchDay() {
			return matchDate;
		}

		public String getHandicap() {
			return handicap;
		}

		/**
		 * getRq and getRf both return the handicap field.
		 */
		public String getRq() {
			return handicap;
		}

		public String getRf() {
			return handicap;
		}

		public String getHandicapSuffix() {
			return handicapSuffix;
		}

		public String getSportType() {
			return sportType;
		}

		public String getResult() {
			return result;
		}

		public String getResultPrefix() {
			return resultPrefix;
		}

		public String getScore() {
			return score;
		}

		public String getTotalScore() {
			return totalScore;
		}

		public String getInfo() {
			return info;
		}

		public String getMatchName() {
			return matchName;
		}

		/** Odds of the option with the given code, or null. */
		public String getOdds(String code) {
			return options.get(code);
		}

		/**
		 * getSp, getOddsBySelection and getOption are the same lookup.
		 */
		public String getSp(String code) {
			return options.get(code);
		}

		public String getOddsBySelection(String code) {
			return options.get(code);
		}

		public String getOption(String code) {
			return options.get(code);
		}

		/** Odds of home win, draw and away win (codes "3", "1", "0"). */
		public String getWinOdds() {
			return options.get("3");
		}

		/**
		 * getOddWin and getWinOdds read the same key, as do getOddLose and getLoseOdds.
		 */
		public String getOddWin() {
			return options.get("3");
		}

		public String getOddDraw() {
			return options.get("1");
		}

		public String getLoseOdds() {
			return options.get("0");
		}

		public String getOddLose() {
			return options.get("0");
		}
	}
}
