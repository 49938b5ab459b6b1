/*
 * Reads the player sections of a basketball match. Each element of "sectionList" becomes a map
 * from each of its keys, a team id, to the player rows under it, and the sections keep the array's
 * order. The counts and team ids stay in the reply and are read when asked for.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The players of a basketball match in three sections (starters, reserves, injured), each a map
 * of team id to its players, with the count of each section and the ids of the two teams.
 */
public class BkPlayerInfo extends NetResponse {
	private final ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> sectionList = new ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>();

	public BkPlayerInfo(JSONObject json) {
		read(json);
		JSONArray sections = json.optJSONArray("sectionList");
		for (int i = 0; sections != null && i < sections.length(); i++) {
			JSONObject section = sections.optJSONObject(i);
			HashMap<String, ArrayList<HashMap<String, String>>> teams = new HashMap<String, ArrayList<HashMap<String, String>>>();
			Iterator<String> ids = section.keys();
			while (ids.hasNext()) {
				String id = ids.next();
				// ScoreRows.rows returns a Vector, which is copied into an ArrayList to fit the
				// declared type. A team id whose value is not an array gets an empty list.
				teams.put(id, new ArrayList<HashMap<String, String>>(ScoreRows.rows(section, id)));
			}
			sectionList.add(teams);
		}
	}

	public ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> getSectionList() {
		return sectionList;
	}

	public int getStarterCount() {
		// Reads the json field with optInt rather than using get, so the count comes back as an
		// int; a missing or non-numeric "starterCount" gives 0.
		return json.optInt("starterCount");
	}

	public int getReserveCount() {
		return json.optInt("reserveCount");
	}

	public int getInjuryCount() {
		return json.optInt("injuryCount");
	}

	public String getHostTeamId() {
		return get("hostTeamId");
	}

	public String getAwayTeamId() {
		return get("awayTeamId");
	}
}
