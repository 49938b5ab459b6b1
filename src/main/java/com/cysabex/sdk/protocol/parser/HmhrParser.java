/*
 * Creates an HmhrResult and appends one HmhrItem per object of the reply's "items" array to its
 * public items list, in the array's order.
 */
package com.cysabex.sdk.protocol.parser;

import com.cysabex.sdk.data.bean.HmhrResult;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the famous group-buy players reply: the "items" array, one object each.
 */
public class HmhrParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		HmhrResult result = new HmhrResult();
		for (JSONObject item : JsonBean.items(json, "items")) {
			result.items.add(new HmhrResult.HmhrItem(item));
		}
		return result;
	}
}
