/*
 * Turns the "data" array of a response into CustomHomeItem objects, and supplies a bundled asset
 * under protocol/customhotmatch as cached JSON. parse relies on BaseParser.parse to set the code
 * and object, and builds the list only when the code is 0.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.app.SportsApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomHomeParser extends BaseParser {
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0) {
			setList(getObj().optJSONArray("data"));
		}

	}

	@Override
	public String readCache() {
		String json = com.base.utils.AssetCacheReader.read(SportsApp.getContext(), "protocol/customhotmatch");
		return json;
	}

	private List<CustomHomeItem> list;

	/**
	 * A null array leaves list as it was (null if never built); otherwise a new list replaces it
	 * with one item per element, even where optJSONObject yields null for a non-object element.
	 */
	private void setList(JSONArray jsonArray) {
		if (jsonArray != null) {
			list = new ArrayList<CustomHomeItem>();
			JSONObject jsonObj;
			CustomHomeItem item;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj = jsonArray.optJSONObject(i);
				item = new CustomHomeItem(jsonObj);
				list.add(item);
			}
		}
	}

	public List<CustomHomeItem> getList() {
		return list;
	}
}
