/*
 * Turns the "data" array of a response into DisplayNews entries, keeping only those whose video_id
 * is non-empty after parsing.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoRelatedParser extends BaseParser {
	List<DisplayNews> list = new ArrayList<DisplayNews>();

	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0) {
			parseData(getObj().optJSONArray("data"));
		}
	}

	private void parseData(JSONArray array) {
		// A missing or empty array sets code -3 and keeps the earlier list, which starts as an
		// empty list.
		if (array == null || array.length() <= 0) {
			setCode(-3);
			return;
		}
		list = new ArrayList<DisplayNews>();
		DisplayNews news;
		for (int i = 0; i < array.length(); i++) {
			news = new DisplayNews();
			// Non-object elements reach parseVideoRelated as null, and entries left without a
			// video_id are dropped, so the list can be shorter than the array.
			news.parseVideoRelated(array.optJSONObject(i));
			if(news!=null && !TextUtils.isEmpty(news.video_id)){
				list.add(news);
			}
		}
	}

	public List<DisplayNews> getList() {
		return list;
	}
}
