/*
 * Creates an OddsInfo and appends one OddsInfo.Odds per object of the "odds" array to its public
 * odds list, keeping the reply's order.
 */
package com.cysabex.sdk.parser.lottery;

import com.cysabex.sdk.data.bet.OddsInfo;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the third-party odds reply: the "odds" array, one object per match.
 */
public class RadioParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		OddsInfo info = new OddsInfo();
		for (JSONObject item : JsonBean.items(json, "odds")) {
			info.odds.add(new OddsInfo.Odds(item));
		}
		return info;
	}
}
