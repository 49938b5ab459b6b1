/*
 * Reads the data array of a response into news display objects via parseVideoRelated, keeping only
 * those that end up with a non-empty video_id. A missing or empty array gives null, but an array
 * whose items all lack a video_id gives this object with an empty list.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoRelatedData implements AResponseParser<VideoRelatedData> {

	public List<DisplayNews> list;

	@Override
	public VideoRelatedData parse(byte[] data, String resCharSet) throws Exception {
		// 解析为status类型数据
		Status status = Status.parse(data, resCharSet);
		if (status == null || status.result == null) {
			return null;
		}
		if (!status.isSuccess()) {
			return null;
		}
		JSONArray dataJson = status.result.optJSONArray("data");
		if (dataJson == null || dataJson.length() == 0) {
			return null;
		}

		list = new ArrayList<>();

		for(int i = 0, n = dataJson.length(); i < n; ++i) {
			DisplayNews item = new DisplayNews();
			item.parseVideoRelated(dataJson.optJSONObject(i));
			if(!TextUtils.isEmpty(item.video_id)) {	//过滤空数据
				list.add(item);
			}
		}

		return this;
	}
}
