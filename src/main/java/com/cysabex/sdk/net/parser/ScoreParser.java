/*
 * Passes the whole draw-list reply to the KjData constructor and returns that object unchanged.
 */
package com.cysabex.sdk.net.parser;

import com.cysabex.sdk.data.kj.KjData;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the draw list of the games (KjData).
 */
public class ScoreParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new KjData(json);
	}
}
