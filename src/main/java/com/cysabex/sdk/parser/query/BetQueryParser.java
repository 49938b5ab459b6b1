/*
 * Passes the whole all-orders reply to BetQueryData and returns that object as the parsed
 * response.
 */
package com.cysabex.sdk.parser.query;

import com.cysabex.sdk.data.query.BetQueryData;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses a page of all orders.
 */
public class BetQueryParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new BetQueryData(json);
	}
}
