/*
 * Reads one page of a video tag feed: the paging values since_id and cursor_id plus a list of news
 * items. data is read with optString and tokenised again, so an object value, which optString
 * returns as its JSON text, and a string holding JSON are both accepted.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VideoTagDetailFeedParser implements AResponseParser<VideoTagDetailFeedParser> {

	public String since_id;
	public String cursor_id;
	public List<NewsDataItemBean> feed;

	@Override
	public VideoTagDetailFeedParser parse(byte[] data, String resCharSet) throws Exception {
		// 解析为status类型数据
		Status status = Status.parse(data, resCharSet);
		if (status == null || status.result == null) {
			return null;
		}
		if (!status.isSuccess()) {
			return null;
		}

		String dataJson = status.result.optString("data");
		if (TextUtils.isEmpty(dataJson)) {
			return null;
		}

		try {
			Object json = new JSONTokener(dataJson).nextValue();
			// Any other value, such as an array or plain text, leaves since_id, cursor_id and feed
			// null but still returns this.
			if (json instanceof JSONObject) {
				JSONObject mapData = (JSONObject) json;
				this.since_id = mapData.optString("since_id");
				this.cursor_id = mapData.optString("cursor_id");

				if (mapData.has("list")) {
					JSONArray newsJson = mapData.optJSONArray("list");
					// feed stays null when list is missing or empty, so callers get null rather
					// than an empty list.
					if (newsJson != null && newsJson.length() > 0) {
						this.feed = new ArrayList<>(newsJson.length());
						for (int i = 0, n = newsJson.length(); i < n; ++i) {
							NewsDataItemBean item = new NewsDataItemBean();
							String json2 = newsJson.optString(i);
							item.decodeJSON(json2);
							feed.add(item);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return this;
	}
}
