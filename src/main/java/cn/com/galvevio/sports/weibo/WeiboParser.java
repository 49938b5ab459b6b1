/*
 * Parses a feed response into WeiboItem entries. Once the base parser reports code 0, pinned
 * entries from "topline" are appended first, then entries from "timeline". A missing "data" object
 * or "timeline" array sets the code to -1, but pinned entries already added stay in the list.
 */
package cn.com.galvevio.sports.weibo;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboParser extends BaseParser {

	private List<WeiboItem> list = new ArrayList<WeiboItem>(0);

	/* (non-Javadoc)
	 * @see cn.com.galvevio.sports.parser.BaseParser#parse(java.lang.String)
	 */
	public void parse(String source) {
		super.parse(source);
		// A non-zero code from the base parser leaves the list untouched.
		if (getCode() == 0) {
			JSONObject jsonData = getObj().optJSONObject("data");
			if (jsonData == null) {
				setCode(-1);
				return;
			}
			parseData(jsonData);
		}
	}

	private void parseData(JSONObject jsonObj) {
		JSONArray array = jsonObj.optJSONArray("topline");
		if (array != null) {//如果有置顶
			parseList(array);
		}
		array = jsonObj.optJSONArray("timeline");
		if (array == null) {//如果没有时间流
			setCode(-1);//没得数据
		} else {
			parseList(array);
		}
	}

	private void parseList(JSONArray array) {

		// Items are appended to the existing list, so parsing twice on one instance accumulates
		// entries.
		for (int i = 0; i < array.length(); i++) {
			WeiboItem item = new WeiboItem(array.optJSONObject(i));
			if (item != null) {
				list.add(item);
			}
		}
	}

	public List<WeiboItem> getList() {
		return list;
	}

	public void setList(List<WeiboItem> list) {
		this.list = list;
	}

}
