/*
 * Builds the user query URL and carries an AccountInfo set on it afterwards. accountInfo stays
 * null until setAccountInfo is called, since nothing here parses it.
 */
package com.cysabex.sdk.data.entity;

import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.NetResponse;

/**
 * Reply of the user query made at login: the account of the host user, whose code tells whether
 * the user is signed in, unknown, or not yet bound to a lottery account.
 */
public class ResponseHolder extends NetResponse {
	private AccountInfo accountInfo;

	public static String buildQueryUrl(String userId, String type) {
		// userId and type are appended unencoded. Example: "u1", "2" gives BASE_URL +
		// "/user/queryUser.do?userId=u1&type=2" before processUrl.
		return AppUtils2.processUrl(Constants.BASE_URL + "/user/queryUser.do?userId=" + userId + "&type=" + type);
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}
}
