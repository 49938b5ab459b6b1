/*
 * Builds a MatchScoresBean from the whole reply object and returns it as the response; fill adds
 * no checks of its own.
 */
package com.cysabex.sdk.ui.info;

import com.cysabex.sdk.data.score.bf.MatchScoresBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the standings of the teams of a match.
 */
public class ScoresParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new MatchScoresBean(json);
	}
}
