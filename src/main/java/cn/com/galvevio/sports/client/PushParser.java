/*
 * Parses a push list response into PushItem objects together with an interval and a sound flag
 * taken from result.
 */
package cn.com.galvevio.sports.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushParser extends BaseResult {
	private List<PushItem> list = null;
	private long interval = -1;	//in ms
	private int sound = 1;

	public PushParser() {
	}

	public PushParser(String resultStr) {
		init(resultStr);
	}

	private void init(String resultStr) {
		if (resultStr != null) {
			try {
				JSONObject object = new JSONObject(resultStr);
				if (object != null) {
					JSONObject resultObj = object.optJSONObject("result");
					if (resultObj != null) {
						// The interval arrives in seconds and setInterval scales it, so 30 becomes
						// 30000; a missing value becomes -1000, while a response without result
						// keeps the initial -1.
						long interv = resultObj.optLong("interval", -1);
						setInterval(interv);

						// Sound defaults to 1, so getSound is true unless result.sound is 0.
						sound = resultObj.optInt("sound", 1);

						JSONObject status = resultObj.optJSONObject("status");
						setResultStatus(status);

						JSONArray jarr = resultObj.optJSONArray("data");
						setList(jarr);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setList(JSONArray jarr) {
		if (jarr != null) {
			list = new ArrayList<PushItem>();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jo = jarr.optJSONObject(i);
				// An entry that is not an object still gives a PushItem, with null fields, so the
				// list is as long as the data array.
				PushItem item = new PushItem(jo);
				if (item != null) {
					list.add(item);
				}
			}
		}
	}


	public List<PushItem> getList() {
		return list;
	}

	public void setList(List<PushItem> list) {
		this.list = list;
	}

	// in ms
	private void setInterval(long interval) {
		this.interval = interval * 1000;
	}

	public long getInterval() {
		return interval;
	}

	public Boolean getSound() {
		return sound != 0;
	}

}
