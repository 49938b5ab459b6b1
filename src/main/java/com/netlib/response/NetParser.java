/*
 * parse drives each reply: it builds the JSON object, lets the subclass's fill create the typed
 * response, then stamps the common code and message onto it.
 */
package com.netlib.response;

import org.json.JSONObject;

/**
 * Turns the body of a reply into its NetResponse. The body is a JSON object carrying "respCode"
 * and "respMesg" beside the reply's own fields; parse reads those two, then fill reads the rest.
 */
public abstract class NetParser {

	public NetResponse parse(String body) throws Exception {
		// A body that is not a JSON object throws, and NetConnect reports that as NET_ERROR.
		JSONObject json = new JSONObject(body);
		NetResponse response = fill(json);
		// Set after fill, so these two values always come from the JSON, "" when missing.
		response.setRespCode(json.optString("respCode"));
		response.setRespMesg(json.optString("respMesg"));
		return response;
	}

	protected abstract NetResponse fill(JSONObject json) throws Exception;
}
