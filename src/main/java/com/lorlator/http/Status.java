/*
 * Turns a JSON response, given as bytes in a named charset or as a string, into a Status that
 * holds the result object and its status code and message. Any parse failure prints the stack
 * trace and returns null. isSuccess holds only for code 0.
 */
package com.lorlator.http;

import android.text.TextUtils;

import org.json.JSONObject;

public class Status {

	public static final int SUCCESS = 0;

	public static Status parse(byte[] contents, String enc) {
		if (contents == null)
			return null;

		try {
			String responseString = new String(contents, enc);
			Status status = parse(responseString);
			return status;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean isSuccess(){
		return code == 0;
	}

	public static Status parse(String json) {
		if (TextUtils.isEmpty(json))
			return null;

		try {
			JSONObject o = new JSONObject(json);
			JSONObject result = o.optJSONObject("result");
			if (result == null) {
				return null;
			}
			JSONObject status = result.optJSONObject("status");
			// A missing code becomes -1, so it never counts as success; a missing msg becomes
			// empty.
			int code = status.optInt("code", -1);
			String msg = status.optString("msg", "");

			Status statuss = new Status();
			statuss.result = result;
			statuss.code = code;
			statuss.msg = msg;
			return statuss;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONObject result;
	public int code;
	public String msg = "";
}
