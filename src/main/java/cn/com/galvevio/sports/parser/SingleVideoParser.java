/*
 * Pulls a single video's play address out of a parsed response: the video_url of the first entry
 * in the data array.
 */
package cn.com.galvevio.sports.parser;

import common.core.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleVideoParser extends BaseParser {

	private static final String DATA = "data";
	private static final String VIDEO_URL = "video_url";

	//视频播放地址
	public String video_url;

	private void parseData(JSONObject json) {
		if (json == null) {
			return;
		}
		// A missing or empty data array returns early and leaves video_url at null.
		JSONArray dataArray = json.optJSONArray(DATA);
		if (dataArray == null || dataArray.length() <= 0){
			return;
		}
		JSONObject data = dataArray.optJSONObject(0);
		video_url = data.optString(VIDEO_URL);
	}

	@Override
	public void parse(String data) {
		super.parse(data);
		Logger.debug("///data//: "+data);
		parseData(getObj());
	}
}
