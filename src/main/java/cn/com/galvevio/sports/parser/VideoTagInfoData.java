/*
 * Reads a channel's name, play count and video count from the data object of a response. A
 * non-success status still returns this object, carrying the status code and message with the
 * channel fields left null. A missing data object returns null.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import org.json.JSONObject;

public class VideoTagInfoData implements AResponseParser<VideoTagInfoData> {
	public int code;
	public String msg;
	public String channel_name;
	public String channel_play_count;
	public String channel_videos_count;

	@Override
	public VideoTagInfoData parse(byte[] data, String resCharSet) throws Exception {
		// 解析为status类型数据
		Status status = Status.parse(data, resCharSet);
		if (status == null || status.result == null) {
			return null;
		}
		if (!status.isSuccess()) {
			code = status.code;
			msg = status.msg;
			return this;
		}

		JSONObject dataJson = status.result.optJSONObject("data");
		if (dataJson == null) {
			return null;
		}
		this.channel_name = dataJson.optString("channel_name");
		this.channel_videos_count = dataJson.optString("channel_videos_count");
		this.channel_play_count = dataJson.optString("channel_play_count");
		return this;
	}
}
