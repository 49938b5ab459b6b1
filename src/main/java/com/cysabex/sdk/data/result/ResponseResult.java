/*
 * Hands a service reply to read in the constructor and returns its "message", "headInfo" and
 * "title" fields as text through the inherited get.
 */
package com.cysabex.sdk.data.result;

import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * The reply of a service request: its message, and for the screens with a head line, the head
 * info and the title.
 */
public class ResponseResult extends NetResponse {

	public ResponseResult(JSONObject json) {
		read(json);
	}

	public String getMessage() {
		return get("message");
	}

	public String getHeadInfo() {
		return get("headInfo");
	}

	public String getTitle() {
		return get("title");
	}
}
