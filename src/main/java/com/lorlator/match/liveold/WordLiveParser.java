/*
 * Parses an older response format: the base parser first checks the response code, then each
 * object in the "data" array becomes a WordLiveItem. An empty or missing array turns the result
 * into failure code -3 with a message. The order value is stored as given and returned unchanged.
 */
package com.lorlator.match.liveold;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordLiveParser extends BaseParser {

	private static final long serialVersionUID = -1878988228880865952L;

	private List<WordLiveItem> list = new ArrayList<WordLiveItem>();

	private int order;

	public WordLiveParser(int order) {
		this.order = order;
	}

	@Override
	public void parse(String jsonData) {
		super.parse(jsonData);
		// A non-zero code or a missing object from the base parse means there is no list to read.
		if (getCode() != 0 || getObj() == null) {
			return;
		}
		JSONArray jsonArr = getObj().optJSONArray("data");
		setList(jsonArr);
	}

	private void setList(JSONArray jsonArr) {
		if (jsonArr == null || jsonArr.length() == 0) {
			setCode(-3);
			setMsg("直播大哥还没来，休息、休息一会儿！");
			return;
		}
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObj = jsonArr.optJSONObject(i);
			if (jsonObj != null) {
				list.add(new WordLiveItem(jsonObj));
			}
		}
	}

	public List<WordLiveItem> getList() {
		return list;
	}

	public int getOrder() {
		return order;
	}
}
