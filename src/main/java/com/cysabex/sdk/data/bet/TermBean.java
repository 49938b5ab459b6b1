/*
 * Wraps one issue's JSON and exposes its termNo field, which starts as "".
 */
package com.cysabex.sdk.data.bet;

import com.netlib.response.JsonBean;

import org.json.JSONObject;

/**
 * An issue (期) of a game.
 */
public class TermBean extends JsonBean {
	public String termNo = "";

	public TermBean(JSONObject json) {
		super(json);
	}

	public String getTermNo() {
		return termNo;
	}
}
