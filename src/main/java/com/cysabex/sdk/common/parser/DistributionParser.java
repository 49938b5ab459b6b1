/*
 * A NetParser whose fill wraps the whole reply JSON in a new DistributionResponse and returns it,
 * keeping nothing between calls.
 */
package com.cysabex.sdk.common.parser;

import com.cysabex.sdk.data.kj.DistributionResponse;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the pass distribution of an issue (DistributionResponse).
 */
public class DistributionParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new DistributionResponse(json);
	}
}
