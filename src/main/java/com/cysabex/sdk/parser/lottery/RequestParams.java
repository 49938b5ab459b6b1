/*
 * Delegates the match-list reply to LotResult.parse. The game or play code given at construction
 * is kept as given in the public final code field.
 */
package com.cysabex.sdk.parser.lottery;

import com.lottery.entity.LotResult;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the match list of a game (the game or play code it was asked for) into a LotResult.
 */
public class RequestParams extends NetParser {
	public final String code;

	public RequestParams(String code) {
		this.code = code;
	}

	@Override
	protected NetResponse fill(JSONObject json) {
		return LotResult.parse(json);
	}
}
