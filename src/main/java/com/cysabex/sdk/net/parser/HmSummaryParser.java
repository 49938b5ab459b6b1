/*
 * Creates an empty HmSummaryResponse and appends one PlanItem per object of the reply's "plans"
 * array to its public plans list, keeping the array's order.
 */
package com.cysabex.sdk.net.parser;

import com.cysabex.sdk.data.model.HmSummaryResponse;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the hot group-buy players reply: the "plans" array, one object each.
 */
public class HmSummaryParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		HmSummaryResponse result = new HmSummaryResponse();
		for (JSONObject item : JsonBean.items(json, "plans")) {
			result.plans.add(new HmSummaryResponse.PlanItem(item));
		}
		return result;
	}
}
