/*
 * Passes the whole chase-detail reply to ChaseDetailData, which reads the plan fields and its
 * per-issue items.
 */
package com.cysabex.sdk.net.request;

import com.cysabex.sdk.data.query.ChaseDetailData;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the detail of a chase plan.
 */
public class RequestPacket extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new ChaseDetailData(json);
	}
}
