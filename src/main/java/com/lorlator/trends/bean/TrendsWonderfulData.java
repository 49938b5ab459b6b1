/*
 * Parses a response body into a list of news items. Each element of the "data" array is decoded by
 * NewsDataItemBean.decodeJSON.
 */
package com.lorlator.trends.bean;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendsWonderfulData implements AResponseParser<TrendsWonderfulData>{

	/**
	 * Each parse call appends to this list, so reusing one instance accumulates items across
	 * responses.
	 */
	private ArrayList<NewsDataItemBean> mList = new ArrayList<NewsDataItemBean>();

	public ArrayList<NewsDataItemBean> getWonderfulList() {
		return mList;
	}
	@Override
	public TrendsWonderfulData parse(byte[] body, String charset) {
		Status status = Status.parse(body, charset);
		
		if (status == null || status.result == null) {
			return null;
		}
		if (!status.isSuccess()) {
			return null;
		}
		
		JSONArray array = status.result.optJSONArray("data");
		// A missing or empty data array returns null rather than an empty result.
		if(null == array || array.length() == 0){
			return null;
		}
		// An exception stops the loop but keeps the items added so far, and that partial list is
		// still returned.
		try {
			NewsDataItemBean item;
			JSONObject json;
			for (int i = 0, length = array.length(); i < length; i++) {
				json = array.optJSONObject(i);
				item = new NewsDataItemBean();
				item.decodeJSON(json.toString());
				mList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
}
