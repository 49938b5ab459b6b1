/*
 * A NetParser whose fill builds a KjResponse from the JSON, keeps it in a field and returns it;
 * getResult returns the last one, or null before any parse.
 */
package com.cysabex.sdk.common.net;

import com.cysabex.sdk.data.kj.KjResponse;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses draw results (KjResponse) and keeps the last one for the screen that asked.
 */
public class ResultContainer extends NetParser {
	private NetResponse result;

	@Override
	protected NetResponse fill(JSONObject json) {
		result = new KjResponse(json);
		return result;
	}

	public NetResponse getResult() {
		return result;
	}
}
