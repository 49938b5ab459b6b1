/*
 * Wraps a service reply in a ResponseResult, whose constructor reads the object so its message,
 * head info and title can be fetched.
 */
package com.cysabex.sdk.parser.common;

import com.cysabex.sdk.data.result.ResponseResult;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the reply of a service request into a ResponseResult.
 */
public class ConnectParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new ResponseResult(json);
	}
}
