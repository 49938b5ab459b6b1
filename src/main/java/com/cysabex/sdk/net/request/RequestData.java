/*
 * Passes the whole bet-records reply to the BetQuery constructor and returns that object.
 */
package com.cysabex.sdk.net.request;

import com.cysabex.sdk.data.bet.BetQuery;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses a page of bet records.
 */
public class RequestData extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new BetQuery(json);
	}
}
