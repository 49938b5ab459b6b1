/*
 * Passes the whole order-detail reply to the BetDetailBean constructor and returns that bean.
 */
package com.cysabex.sdk.parser.bet;

import com.cysabex.sdk.data.bet.BetDetailBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the detail of an order.
 */
public class PlanSubmitResult extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new BetDetailBean(json);
	}
}
