/*
 * fill reads betProportion and three lists from the JSON, turning every item of each list into a
 * map and adding it to the matching list of the bean.
 */
package com.cysabex.sdk.ui.info;

import com.cysabex.sdk.data.score.bf.MatchOddsInfoBean;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses the odds of a match into a MatchOddsInfoBean: the European, Asian and over/under lists
 * under the keys the bean names, one map of values per company.
 */
public class OddsParser extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		MatchOddsInfoBean bean = new MatchOddsInfoBean();
		bean.setBetProportion(json.optString("betProportion"));
		for (JSONObject item : JsonBean.items(json, MatchOddsInfoBean.EUROPODDSLIST)) {
			bean.addEuropOddsList(row(item));
		}
		for (JSONObject item : JsonBean.items(json, MatchOddsInfoBean.ASIAODDSLIST)) {
			bean.addAsiaOddsList(row(item));
		}
		for (JSONObject item : JsonBean.items(json, MatchOddsInfoBean.DAXIAOODDSLIST)) {
			bean.addDaxiaoOddsList(row(item));
		}
		return bean;
	}

	/**
	 * Copies every key of the item as text, so numbers arrive as strings and nested values arrive
	 * in their text form.
	 */
	private static HashMap<String, String> row(JSONObject json) {
		HashMap<String, String> row = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			row.put(key, json.optString(key));
		}
		return row;
	}
}
