/*
 * Passes a chase-plans page reply to ChaseResponse, which wraps each object of its "items" array
 * as a ChaseItem.
 */
package com.cysabex.sdk.protocol.query;

import com.cysabex.sdk.data.response.ChaseResponse;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses a page of chase plans.
 */
public class ChaseRequest extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new ChaseResponse(json);
	}
}
