/*
 * A typed reply calls read to keep its JSON and fill its public text fields. NetParser then sets
 * the code and message. get reads any other value.
 */
package com.netlib.response;

import org.json.JSONObject;

/**
 * A reply of the lottery server: its code (Constants.RESP_SUCCESS and the other RESP_* codes),
 * message and JSON. The typed replies extend it; a request sent without a parser gets a plain
 * NetResponse whose message is the reply's body.
 */
public class NetResponse {
	/**
	 * Both start as "", never null, until the parser or NetConnect sets them.
	 */
	private String respCode = "";
	private String respMesg = "";
	/**
	 * Empty until read runs, so get returns "" before then.
	 */
	protected transient JSONObject json = new JSONObject();

	/** Keeps the reply's JSON and fills the public text fields of the same names. */
	protected void read(JSONObject json) {
		this.json = json;
		// Uses getFields on the runtime class, so a subclass's public String fields are filled
		// too.
		JsonBean.fill(this, json);
	}

	/** A value of the reply by name ("" when missing). */
	public String get(String key) {
		return json.optString(key);
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMesg() {
		return respMesg;
	}

	public void setRespMesg(String respMesg) {
		this.respMesg = respMesg;
	}
}
