/*
 * Fills a DisableBean with the reply's "term" and one DisCon per object of "disConList". Each
 * DisCon holds a play type and its restriction text, and the list keeps the array's order.
 */
package com.cysabex.sdk.net.parser;

import com.cysabex.sdk.data.bet.DisableBean;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses the sale restrictions of a game: the term and, per play type, the restriction text.
 */
public class DisableParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		DisableBean bean = new DisableBean();
		// optString gives "" when "term" is absent.
		bean.term = json.optString("term");
		for (JSONObject item : JsonBean.items(json, "disConList")) {
			DisableBean.DisCon con = bean.new DisCon();
			con.playType = item.optString("playType");
			con.content = item.optString("content");
			bean.disConList.add(con);
		}
		return bean;
	}
}
