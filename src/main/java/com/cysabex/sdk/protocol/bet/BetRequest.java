/*
 * Turns a match-data reply into BetData by passing it the whole object; fill uses nothing but the
 * reply.
 */
package com.cysabex.sdk.protocol.bet;

import com.cysabex.sdk.data.bet.BetData;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the reply of a match data request. The kind (see BetData) is the request's; its reply
 * carries the lists of that kind.
 */
public class BetRequest extends NetParser {

	public BetRequest(int type) {
	}

	@Override
	protected NetResponse fill(JSONObject json) {
		return new BetData(json);
	}
}
