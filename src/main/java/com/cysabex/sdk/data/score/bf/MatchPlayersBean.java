/*
 * Copies the "players" array of a line-up reply into a Vector of text maps, one per position row,
 * through ScoreRows.rows. A missing array gives an empty Vector, not null.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

/**
 * The line-ups of a football match: one row per position, the host and the guest player.
 */
public class MatchPlayersBean extends NetResponse {
	private final Vector<HashMap<String, String>> players;

	public MatchPlayersBean(JSONObject json) {
		read(json);
		players = ScoreRows.rows(json, "players");
	}

	public Vector<HashMap<String, String>> getPlayers() {
		return players;
	}
}
