package com.netlib.response;

/**
 * A reply of the lottery server: its code (Constants.RESP_SUCCESS and the other RESP_* codes) and
 * message. The typed replies extend it; a request sent without a parser gets a plain NetResponse
 * whose message is the reply's body.
 */
public class NetResponse {
	private String respCode = "";
	private String respMesg = "";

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
