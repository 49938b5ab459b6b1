/*
 * Parses a news-feed ad response shaped as result → data. parse unwraps that envelope itself
 * instead of calling the base parse, and parseData copies the flat text fields and the optional
 * video_info. It then hands the "ad" array to the inherited parseAd and reads the first content
 * entry of each resulting ADItem. JSON errors are caught and logged, and each failure sets the
 * code to -1 while other fields may still be filled, so callers should check the code before using
 * the getters.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsAdParser extends ADParser {
	private String id;
	private String title;
	private String short_title;
	private String image;
	private String partner;
	private String pos;
	private String time_length;
	private String play_times;
	private JSONObject obj;
	private List<String> src = new ArrayList<String> ();
	private String link;
	private List<String> monitor;
	
	@Override
	protected void parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			this.setCode(-1);
		}
		else {
		    try {
		    	// obj is reassigned at each level, so after parsing it holds the inner data object
		    	// (or null), and getObj returns that rather than the whole response.
		    	obj = new JSONObject(jsonString);
		    	// When the top level has no "result" key, no branch runs: the code is left
		    	// unchanged and no field is filled.
		    	if (obj.has("result")) {
		    		obj = obj.optJSONObject("result");
		    		// optJSONObject returns null when "result" is not an object, and the null
		    		// check treats that the same as a missing "data" key.
		    		if (obj != null && obj.has("data")) {
		    			obj = obj.optJSONObject("data");
		    			parseData(obj);
		    		}
		    		else {
		    			this.setCode(-1);
		    		}
		    	}
			} catch (JSONException e) {
			    this.setCode(-1);
				e.printStackTrace();
			}
		}  
	}
	private void parseData(JSONObject data) {
		if (data == null) {
			this.setCode(-1);
		}
		else {
			if (!data.has("id")) {
    			this.setCode(-1);
    		}
    		else {
    			// Only "id" is required; optString yields "" for absent keys, so the other text
    			// fields may be empty but never null.
    			id = data.optString("id");
        		title = data.optString("title");
        		short_title = data.optString("short_title");
        		image = data.optString("image");
        		partner = data.optString("partner");
        		pos = data.optString("pos");
        		JSONObject object = null;
        		// video_info is optional; without it time_length and play_times stay null.
        		if (data.has("video_info")) {
        			object = data.optJSONObject("video_info");
        			parseVideo(object);
        		}
        		if (!data.has("ad")) {
        			this.setCode(-1);
        		}
        		else {
        			JSONArray ad = data.optJSONArray("ad");
        			parseAd(ad);
        			// initData reads adlist, so it must run after parseAd has processed the array.
        			initData();
        		}
    		}
		}
	}
	/**
	 * Items are not filtered, so a later valid item overwrites src, link and monitor taken from an
	 * earlier one, and one failing item leaves the code at -1 even when others succeed.
	 */
	private void initData() {
		if (this.adlist == null || adlist.size() == 0) {
			this.setCode(-1);
		}
		else {
			for (ADItem item : this.adlist) {
				List<ADItem.ContentItem> contentList = item.getContentList();
				if (contentList == null || contentList.size() == 0) {
					this.setCode(-1);
					continue;
				}
				// src needs at least two entries; a one-element list sets -1 and src keeps its
				// previous value, which is initially an empty list.
				if (contentList.get(0).getSrc() == null || contentList.get(0).getSrc().size() <= 1) {
					this.setCode(-1);
				}
				else {
					src = contentList.get(0).getSrc();
				}
				if (contentList.get(0).getLink() == null || contentList.get(0).getLink().size() == 0) {
					this.setCode(-1);
				}
				else {
					link = contentList.get(0).getLink().get(0);
				}
				// A null monitor list keeps the value from an earlier item, so monitor can remain
				// null.
				if (contentList.get(0).getMonitor() != null) {
					monitor = contentList.get(0).getMonitor();
				}
			}
		}
	}
	private void parseVideo(JSONObject video) {
		if (video != null) {
			time_length = video.optString("time_length");
			// play_times is filled from the "video" key, not from a key of the same name.
			play_times = video.optString("video");
		}
	}
	
	public List<String> getMonitor() {
		return monitor;
	}
	@Override
	public JSONObject getObj() {
		return obj;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getShort_title() {
		return short_title;
	}
	public String getImage() {
		return image;
	}
	public String getPartner() {
		return partner;
	}
	public String getPos() {
		return pos;
	}
	public String getTime_length() {
		return time_length;
	}
	public String getPlay_times() {
		return play_times;
	}
	public List<String> getSrc() {
		return src;
	}
	public String getLink() {
		return link;
	}
	
}
