package com.cysabex.sdk.net.parser;

import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.data.entity.ResponseHolder;
import com.cysabex.sdk.parser.account.BetParser;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the user query made at login into a ResponseHolder; its account carries the reply's code.
 */
public class UserInfoParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		AccountInfo info = BetParser.read(json);
		info.setRespCode(json.optString("respCode"));
		info.setRespMesg(json.optString("respMesg"));
		ResponseHolder holder = new ResponseHolder();
		holder.setAccountInfo(info);
		return holder;
	}
}
