/*
 * Copies the meetings list and each team's last-ten list out of the reply once, in the
 * constructor, through ScoreRows.rows, as Vectors of text maps. The three summary strings stay in
 * the reply and are fetched by key. Missing lists come back empty, never null.
 */
package com.cysabex.sdk.data.score.bf;

import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

/**
 * The record of the two teams of a match: their meetings, the last ten matches of each, and the
 * summaries (comma-separated) of the meetings and of each team.
 */
public class MatchRecordBean extends NetResponse {
	private final Vector<HashMap<String, String>> historyList;
	private final Vector<HashMap<String, String>> hostTenList;
	private final Vector<HashMap<String, String>> guestTenList;

	public MatchRecordBean(JSONObject json) {
		read(json);
		historyList = ScoreRows.rows(json, "historyList");
		hostTenList = ScoreRows.rows(json, "hostTenList");
		guestTenList = ScoreRows.rows(json, "guestTenList");
	}

	public Vector<HashMap<String, String>> getHistoryList() {
		return historyList;
	}

	public Vector<HashMap<String, String>> getHostTenList() {
		return hostTenList;
	}

	public Vector<HashMap<String, String>> getGuestTenList() {
		return guestTenList;
	}

	/**
	 * The comma-separated summary comes back as one string; splitting it is left to the caller.
	 */
	public String getRecord() {
		return get("record");
	}

	public String getHostRecord() {
		return get("hostRecord");
	}

	public String getGuestRecord() {
		return get("guestRecord");
	}
}
