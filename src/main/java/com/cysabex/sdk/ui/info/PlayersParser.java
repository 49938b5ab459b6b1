/*
 * Builds a MatchPlayersBean from the whole reply object and returns it as the response; fill adds
 * no checks of its own.
 */
package com.cysabex.sdk.ui.info;

import com.cysabex.sdk.data.score.bf.MatchPlayersBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the line-ups of a match.
 */
public class PlayersParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new MatchPlayersBean(json);
	}
}
