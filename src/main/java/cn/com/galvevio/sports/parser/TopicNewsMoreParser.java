/*
 * Turns the data array of a successful response into display items, each wrapping a news object
 * filled by parserTopicNews. getNewsMoreData stays null until parserData runs with a non-null
 * root.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicNewsMoreParser extends BaseParser {
	private List<DisplayItem> mData;

	// 解析数据
	private void parserData(JSONObject root) {
		if (root == null) {
			return;
		}
		// The list is created before the array check, so a missing or empty data array yields an
		// empty list rather than null.
		mData = new ArrayList<DisplayItem>();
		JSONArray arr = root.optJSONArray("data");
		
		int len = arr == null ? 0 : arr.length();
		if (len == 0) {
			return;
		}
		JSONObject obj;
		for (int i = 0; i < len; i++) {
			obj = arr.optJSONObject(i);
			DisplayNews item = new DisplayNews();
			item.parserTopicNews(obj);
			mData.add(new DisplayItem(4, item));
		}
	}

	public List<DisplayItem> getNewsMoreData() {
		return mData;
	}

	@Override
	public void parse(String res) {
		super.parse(res);
		if (getCode() == 0) {
			parserData(getObj());
		}
	}
}
