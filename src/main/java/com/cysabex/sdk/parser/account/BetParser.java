/*
 * Reads the account reply into an AccountInfo. read is public and static, so it can be called
 * without a parser instance; fill simply delegates to it.
 */
package com.cysabex.sdk.parser.account;

import com.cysabex.sdk.data.account.AccountInfo;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the account reply: accountName, account, keyong, dongjie, vipLevel.
 */
public class BetParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return read(json);
	}

	public static AccountInfo read(JSONObject json) {
		AccountInfo info = new AccountInfo();
		info.setAccountName(json.optString("accountName"));
		// The three balances default to "0" when absent, while accountName and vipLevel default to
		// "".
		info.setAccount(json.optString("account", "0"));
		info.setKeyong(json.optString("keyong", "0"));
		info.setDongjie(json.optString("dongjie", "0"));
		info.setVipLevel(json.optString("vipLevel"));
		return info;
	}
}
