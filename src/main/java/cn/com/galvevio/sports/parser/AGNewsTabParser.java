/*
 * Turns a JSON reply into a list of tabs, each with an integer type, a title and a url. parse sets
 * the code to 0 once a "data" key is found and to -1 on malformed JSON. Tabs are appended to a
 * list that starts empty and is returned as is by getList.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AGNewsTabParser extends BaseParser {
	private List<Tab> list = new ArrayList<Tab>(0);

	@Override
	public void parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// When there is no "data" key, neither the code nor the list is touched, so the code
			// keeps whatever value it had before.
			if (obj.has("data")) {
				parseData(obj.optJSONArray("data"));
			}
		} catch (JSONException e) {
			setCode(-1);
			e.printStackTrace();
		}
	}

	private void parseData(JSONArray array) {
		// The code is marked as success before the loop, so it is 0 even when the array is empty
		// and the list stays empty.
		setCode(0);
		int len = array.length();
		for (int i = 0; i < len; i++) {
			JSONObject obj = array.optJSONObject(i);
			Tab tab = new Tab(obj);
			list.add(tab);
		}
	}

	public List<Tab> getList() {
		return list;
	}

	public class Tab {
		private int type;
		private String title;
		private String url;

		/**
		 * Missing keys do not fail: optInt gives 0 and optString gives an empty string, so a tab
		 * {"title":"A"} has type 0, title "A" and url "".
		 */
		public Tab(JSONObject obj) {
			this.type = obj.optInt("type");
			this.title = obj.optString("title");
			this.url = obj.optString("url");
		}

		public int getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

	}

}
