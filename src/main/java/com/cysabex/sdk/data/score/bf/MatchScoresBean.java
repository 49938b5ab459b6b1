/*
 * Reads a standings reply into each team's total row and its score rows, built once with
 * ScoreRows. The same four fields serve both layouts, and getType ("1" or "2") tells which one the
 * rows follow. Missing parts come back as empty maps or Vectors.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

/**
 * The standings of the two teams of a match: type "1" the league tables of each team, type "2"
 * the score lists of each team.
 */
public class MatchScoresBean extends NetResponse {
	private final HashMap<String, String> hostTotal;
	private final HashMap<String, String> guestTotal;
	private final Vector<HashMap<String, String>> hostScores;
	private final Vector<HashMap<String, String>> guestScores;

	public MatchScoresBean(JSONObject json) {
		read(json);
		hostTotal = ScoreRows.row(json.optJSONObject("hostTotal"));
		guestTotal = ScoreRows.row(json.optJSONObject("guestTotal"));
		hostScores = ScoreRows.rows(json, "hostScores");
		guestScores = ScoreRows.rows(json, "guestScores");
	}

	/**
	 * Returned as text, so compare it with "1" or "2" as strings.
	 */
	public String getType() {
		return get("type");
	}

	public HashMap<String, String> getHostTotal() {
		return hostTotal;
	}

	public HashMap<String, String> getGuestTotal() {
		return guestTotal;
	}

	public Vector<HashMap<String, String>> getHostScores() {
		return hostScores;
	}

	public Vector<HashMap<String, String>> getGuestScores() {
		return guestScores;
	}
}
