/*
 * Turns the reply JSON into an AdListData, adding one AdInfo for each object JsonBean.items yields
 * from the "ads" key, in that order.
 */
package com.cysabex.sdk.business.parser;

import com.cysabex.sdk.data.bean.AdListData;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the ads reply: the "ads" array, one object per banner.
 */
public class AdListParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		AdListData data = new AdListData();
		for (JSONObject item : JsonBean.items(json, "ads")) {
			data.getAds().add(new AdListData.AdInfo(item));
		}
		return data;
	}
}
