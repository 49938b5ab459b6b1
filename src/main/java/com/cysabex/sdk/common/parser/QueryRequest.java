/*
 * A NetParser whose fill returns a new RankingResponse made from the whole reply JSON, keeping no
 * state.
 */
package com.cysabex.sdk.common.parser;

import com.cysabex.sdk.data.kj.RankingResponse;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the prize ranking (RankingResponse).
 */
public class QueryRequest extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new RankingResponse(json);
	}
}
