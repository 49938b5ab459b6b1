/*
 * Builds a BetResult from the order reply. The three balances, passed first, default to "0" when
 * absent; planToken and serial follow, "" when absent.
 */
package com.cysabex.sdk.parser.bet;

import com.cysabex.sdk.data.bet.BetResult;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the reply to a bet or group-buy order into a BetResult.
 */
public class BetRequest extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new BetResult(json.optString("account", "0"), json.optString("keyong", "0"),
				json.optString("dongjie", "0"), json.optString("planToken"), json.optString("serial"));
	}
}
