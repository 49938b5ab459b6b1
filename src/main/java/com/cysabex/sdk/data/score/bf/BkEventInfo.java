/*
 * Reads a live basketball reply into three maps keyed by side. Scores and statistics come through
 * ScoreRows.sides as flat text maps per side. The top-player map is built here, side by category,
 * each mapping to a TopPlayer. All three are filled once in the constructor, and absent parts give
 * empty maps.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The live state of a basketball match: its status, the scores and statistics of each side
 * ("host", "away"), and each side's top players by category ("topScore", "topRebound", ...).
 */
public class BkEventInfo extends NetResponse {
	private final HashMap<String, HashMap<String, String>> scoreMap;
	private final HashMap<String, HashMap<String, String>> statMap;
	private final HashMap<String, HashMap<String, TopPlayer>> topPlayerMap = new HashMap<String, HashMap<String, TopPlayer>>();

	public BkEventInfo(JSONObject json) {
		read(json);
		scoreMap = ScoreRows.sides(json, "scoreMap");
		statMap = ScoreRows.sides(json, "statMap");
		JSONObject tops = json.optJSONObject("topPlayerMap");
		if (tops != null) {
			Iterator<String> sides = tops.keys();
			while (sides.hasNext()) {
				String side = sides.next();
				HashMap<String, TopPlayer> players = new HashMap<String, TopPlayer>();
				JSONObject categories = tops.optJSONObject(side);
				// A side whose value is not an object has no categories, yet it still gets an
				// entry in topPlayerMap: an empty map.
				Iterator<String> names = categories == null ? null : categories.keys();
				while (names != null && names.hasNext()) {
					String name = names.next();
					TopPlayer player = new TopPlayer();
					JSONObject item = categories.optJSONObject(name);
					// A category holds either an object with "playerName" and "number", or a plain
					// value taken as the name with number "". Example:
					// {"topScore":{"playerName":"A","number":"31"},"topRebound":"B"} gives
					// topScore A/"31" and topRebound B/"".
					player.playerName = item == null ? categories.optString(name) : item.optString("playerName");
					player.number = item == null ? "" : item.optString("number");
					players.put(name, player);
				}
				topPlayerMap.put(side, players);
			}
		}
	}

	public String getMatchStatus() {
		return get("matchStatus");
	}

	public HashMap<String, HashMap<String, String>> getScoreMap() {
		return scoreMap;
	}

	public HashMap<String, HashMap<String, String>> getStatMap() {
		return statMap;
	}

	public HashMap<String, HashMap<String, TopPlayer>> getTopPlayerMap() {
		return topPlayerMap;
	}

	/** The best player of a side in a category, and his figure in it. */
	public static class TopPlayer {
		public String playerName = "";
		public String number = "";
	}
}
