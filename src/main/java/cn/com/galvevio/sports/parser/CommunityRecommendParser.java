/*
 * Turns the response's "data" array into PlatItem entries, each filled by
 * parserRecommendAttentions. Each parse with a non-null object replaces the list, which stays
 * empty when "data" is missing.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityRecommendParser extends BaseParser {

	@Override
	public void parse(String json) {
		super.parse(json);
		parseData(getObj());
	}
	
	private void parseData(JSONObject jsonObj){
		if(jsonObj != null){
			this.mData = new ArrayList<PlatItem>();
			JSONArray array = jsonObj.optJSONArray("data");
			if(array != null){
				for (int i = 0; i < array.length(); i++) {
					PlatItem item = new PlatItem();
					item.parserRecommendAttentions(array.optJSONObject(i));
					mData.add(item);
				}
			}
		}
	}

	private List<PlatItem> mData;
	public List<PlatItem> getRecommendList(){
		return this.mData;
	}
	
}
