/*
 * Every method builds a path under BASE_URL/score that ends in .do with the given query, and runs
 * it through AppUtils2.processUrl. Several of the names are plain aliases of one another.
 */
package com.cysabex.sdk.ui.info;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

/**
 * The requests of the match detail screens (football type 0, basketball type 1): events, players,
 * record, standings, odds, the teams of a match and the coming matches of a team.
 */
public class MatchUrls {

	private static String url(String path, String query) {
		// teamInfoUrl(0, "123") gives BASE_URL + "/score/matchTeams.do?type=0&matchId=123" before
		// processUrl is applied.
		return AppUtils2.processUrl(Constants.BASE_URL + "/score/" + path + ".do?" + query);
	}

	public static String teamInfoUrl(int type, String matchId) {
		return url("matchTeams", "type=" + type + "&matchId=" + matchId);
	}

	public static String teamIdUrl(int type, String matchId) {
		return teamInfoUrl(type, matchId);
	}

	public static String futureUrl(int type, String teamId, String matchTime) {
		// Only matchTime is encoded; the ids go in as given.
		return url("futureMatch", "type=" + type + "&teamId=" + teamId + "&matchTime=" + AppUtils2.encodeForUrl(matchTime));
	}

	public static String futureMatchUrl(int type, String teamId, String matchTime) {
		return futureUrl(type, teamId, matchTime);
	}

	public static String eventsUrl(String matchId) {
		return url("events", "type=0&matchId=" + matchId);
	}

	public static String eventUrl(String matchId) {
		// The same request as eventsUrl but with type 1; playerUrl does the same for players.
		return url("events", "type=1&matchId=" + matchId);
	}

	public static String playersUrl(String matchId) {
		return url("players", "type=0&matchId=" + matchId);
	}

	public static String playerUrl(String matchId) {
		return url("players", "type=1&matchId=" + matchId);
	}

	public static String recordUrl(String matchId) {
		return url("record", "type=0&matchId=" + matchId);
	}

	public static String scoresUrl(String matchId) {
		return url("scores", "type=0&matchId=" + matchId);
	}

	public static String analysisUrl(String matchId) {
		return url("analysis", "type=1&matchId=" + matchId);
	}

	public static String oddsUrl(int method, String matchId) {
		return url("odds", "method=" + method + "&matchId=" + matchId);
	}
}
