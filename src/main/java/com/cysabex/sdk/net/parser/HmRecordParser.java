/*
 * Creates an empty HmRecordResponse and appends one HmRecordResponse.Item per object of the
 * "items" array, in array order, to the list that getItems returns.
 */
package com.cysabex.sdk.net.parser;

import com.cysabex.sdk.data.model.HmRecordResponse;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the group-buy plans reply: the "items" array, one object each.
 */
public class HmRecordParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		HmRecordResponse result = new HmRecordResponse();
		for (JSONObject item : JsonBean.items(json, "items")) {
			result.getItems().add(new HmRecordResponse.Item(item));
		}
		return result;
	}
}
