/*
 * Extends the NewsProjectParser pass: after super.parse, and only when the code is 0, each object
 * in the top-level "list" array becomes a SearchData filled by parseProject.
 */
package cn.com.galvevio.sports.parser;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser extends NewsProjectParser {
	/**
	 * Created once per instance and only appended to, so repeated parse calls accumulate results.
	 */
	List<SearchData> searchDataList = new ArrayList<SearchData>();

	@Override
	public void parse(String args) {
		super.parse(args);
		if (0 == this.getCode()) {
			parseData(getObj().optJSONArray("list"));
		}
	}

	private void parseData(JSONArray list) {
		if (list == null || list.length() <= 0)
			return;
		int size = list.length();
		for (int i = 0; i < size; i++) {
			try {
				// getJSONObject throws for a non-object entry; the catch logs it and the loop
				// continues, so [obj, 5, obj] yields two items.
				JSONObject jobj = list.getJSONObject(i);

				if (jobj == null)
					continue;
				SearchData searchData = new SearchData();
				searchData.parseProject(jobj);
				searchDataList.add(searchData);
			} catch (JSONException e) {
				Config.e(e.getMessage());
			}
		}
	}

	public List<SearchData> getSearchDataList() {
		return searchDataList;
	}

}
