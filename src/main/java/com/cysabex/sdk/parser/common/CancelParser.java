/*
 * For replies that carry no payload: fill returns a fresh NetResponse and reads no key of the
 * object itself.
 */
package com.cysabex.sdk.parser.common;

import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses a reply that carries only its code and message (cancel, submit, send-code replies).
 */
public class CancelParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new NetResponse();
	}
}
