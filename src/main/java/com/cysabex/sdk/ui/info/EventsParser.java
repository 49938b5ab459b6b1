/*
 * Hands the whole JSON object of a response to MatchEventsBean's constructor and returns the bean
 * as the parsed response.
 */
package com.cysabex.sdk.ui.info;

import com.cysabex.sdk.data.score.bf.MatchEventsBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the events of a match.
 */
public class EventsParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new MatchEventsBean(json);
	}
}
