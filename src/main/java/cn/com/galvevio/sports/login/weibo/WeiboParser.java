/*
 * Turns a JSON response into a list of WeiboItem entries. When the base parse leaves code 0, it
 * reads "data", appends "topline" items first and then "timeline" items, and sets code -3 if
 * either "data" or "timeline" is missing.
 */
package cn.com.galvevio.sports.login.weibo;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboParser extends BaseParser{
	private List<WeiboItem> list = new ArrayList<WeiboItem>(0);
	private void parseData(JSONObject dataObj) {
		
		JSONArray toplineArray = dataObj.optJSONArray("topline");
		if (toplineArray != null) {
			parseList(toplineArray);
		}
		JSONArray timelineArray = dataObj.optJSONArray("timeline");
		
		// "timeline" is required but "topline" is not, so topline items already added stay in the
		// list even when code becomes -3.
		if (timelineArray == null) {
			setCode(-3);
			return;
		}		
		parseList(timelineArray);
	}
	private void parseList(JSONArray jsonarray) {
		for (int i = 0; i < jsonarray.length(); i++) {
			WeiboItem weiboItem = new WeiboItem(jsonarray.optJSONObject(i));
			list.add(weiboItem);
		}
	}
	public List<WeiboItem> getList() {
		return list;
	}
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode()== 0) {
			JSONObject dataObj = getObj().optJSONObject("data");
			if (dataObj == null) {
				setCode(-3);
				return;
			}
			parseData(dataObj);
		}
	}
	public void setList(List<WeiboItem> list) {
		this.list = list;
	}
	
}
