/*
 * Turns a basketball analysis reply into ready lists. The three row lists and the two standings
 * maps are copied out once in the constructor through ScoreRows. The three summary strings stay in
 * the reply and are fetched by key. A missing list yields an empty Vector and a missing standings
 * object an empty map, so the list and map getters never return null.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

/**
 * The analysis of a basketball match: the meetings of the teams, the standings of each, and the
 * recent matches of each with their summaries (comma-separated).
 */
public class BkAnalysisInfo extends NetResponse {
	private final Vector<HashMap<String, String>> historyList;
	private final Vector<HashMap<String, String>> hostRecentList;
	private final Vector<HashMap<String, String>> guestRecentList;
	private final HashMap<String, String> hostScoreMap;
	private final HashMap<String, String> guestScoreMap;

	public BkAnalysisInfo(JSONObject json) {
		read(json);
		// Each row is one meeting or match with all its values as text; for example, a number 98
		// becomes "98".
		historyList = ScoreRows.rows(json, "historyList");
		hostRecentList = ScoreRows.rows(json, "hostRecentList");
		guestRecentList = ScoreRows.rows(json, "guestRecentList");
		// optJSONObject gives null when the key is absent or not an object, and ScoreRows.row
		// turns that null into an empty map.
		hostScoreMap = ScoreRows.row(json.optJSONObject("hostScoreMap"));
		guestScoreMap = ScoreRows.row(json.optJSONObject("guestScoreMap"));
	}

	public Vector<HashMap<String, String>> getHistoryList() {
		return historyList;
	}

	public Vector<HashMap<String, String>> getHostRecentList() {
		return hostRecentList;
	}

	public Vector<HashMap<String, String>> getGuestRecentList() {
		return guestRecentList;
	}

	public HashMap<String, String> getHostScoreMap() {
		return hostScoreMap;
	}

	public HashMap<String, String> getGuestScoreMap() {
		return guestScoreMap;
	}

	public String getHistoryDesc() {
		return get("historyDesc");
	}

	public String getHostRecentDesc() {
		return get("hostRecentDesc");
	}

	public String getGuestRecentDesc() {
		return get("guestRecentDesc");
	}
}
