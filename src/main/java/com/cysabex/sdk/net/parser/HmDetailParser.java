/*
 * Hands the whole group-buy detail reply to the HmInfoBean constructor, which does all the
 * reading.
 */
package com.cysabex.sdk.net.parser;

import com.cysabex.sdk.data.bean.HmInfoBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the detail of a group-buy plan.
 */
public class HmDetailParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		return new HmInfoBean(json);
	}
}
