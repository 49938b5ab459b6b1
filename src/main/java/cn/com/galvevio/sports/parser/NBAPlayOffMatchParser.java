/*
 * Turns the "data" array of a playoff response into a list of MatchItem once the BaseParser step
 * reports code 0.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NBAPlayOffMatchParser extends BaseParser {

	private List<MatchItem> mMatchList = null;

	public List<MatchItem> getMatchList() {
		return mMatchList;
	}

	@Override
	public void parse(String str) {
		super.parse(str);
		if (getCode() != 0)
			return;
		JSONArray jsonArray = getObj().optJSONArray("data");
		parseData(jsonArray);
	}

	/**
	 * A null array leaves mMatchList null, while an empty one yields an empty list; each call
	 * replaces the previous list.
	 */
	public void parseData(JSONArray array) {
		if (array == null) {
			return;
		}
		JSONObject jsonObject = null;
		mMatchList = new ArrayList<MatchItem>();
		MatchItem item = null;
		for (int i = 0; i < array.length(); i++) {
			jsonObject = array.optJSONObject(i);
			item = new MatchItem(jsonObject);
			mMatchList.add(item);
		}
	}

}
