/*
 * Holds playback details for one video decoded from a JSON object. All fields start as empty
 * strings.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBean extends BaseJSONParserBean {

	public String video_url = "";

	public String video_length = "";

	public String play_times = "";
	//大图地址
	public String image_url = "";
	//简介
	public String summary = "";
	//  视频分类标题
	public String video_stitle = "";

	public VideoBean() {
		super();
	}

	@Override
	public void decodeJSON(String json) throws JSONException {
		// Empty input is ignored, and every field keeps its previous value. optString turns
		// missing keys into empty strings, so decoding never sets a field to null.
		if (!TextUtils.isEmpty(json)) {

			JSONObject jo = new JSONObject(String.valueOf(json));
			video_url = jo.optString("video_url");
			// The length is kept exactly as the JSON gives it; no formatting is applied here.
			video_length = jo.optString("video_length");
			play_times = jo.optString("play_times");
			image_url = jo.optString("image_url");
			summary = jo.optString("summary");
			video_stitle = jo.optString("video_stitle");
		}
	}
}
