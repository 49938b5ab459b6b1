/*
 * Keeps a list of per-match odds and finds one by match id with a linear search.
 */
package com.cysabex.sdk.data.bet;

import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The third-party odds of the matches on sale: the share (%) given to a home win, a draw and a
 * home loss of each match.
 */
public class OddsInfo extends NetResponse {
	public final Vector<Odds> odds = new Vector<Odds>();

	public static class Odds extends JsonBean {
		public String matchId = "";
		public String win = "";
		public String draw = "";
		public String lose = "";

		public Odds(JSONObject json) {
			super(json);
		}
	}

	/** The odds of a match, or null. */
	public Odds findOdds(String matchId) {
		// Returns the first entry whose matchId equals the argument, so with duplicate ids the
		// earliest entry wins. A null argument never matches and yields null. Cost grows with the
		// list length.
		for (Odds item : odds) {
			if (item.matchId.equals(matchId)) {
				return item;
			}
		}
		return null;
	}
}
