/*
 * Turns data.threadlist into PostItem entries of type 1, each filled by getPostHotList. Each parse
 * with a non-null object replaces the list, which stays empty when the key is missing or the array
 * is empty.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostListParser extends BaseParser {

	@Override
	public void parse(String json) {
		super.parse(json);
		parseData(getObj());
	}
	
	private void parseData(JSONObject jsonObj){
		if(jsonObj != null){
			this.mData = new ArrayList<PostItem>();
			JSONObject jobj = jsonObj.optJSONObject("data");
			if(jobj != null && jobj.has("threadlist")){
				JSONArray array = jobj.optJSONArray("threadlist");
				if(array != null && array.length() > 0){
					for (int i = 0; i < array.length(); i++) {
						PostItem item = new PostItem();
						item.setType(1);
						item.getPostHotList(array.optJSONObject(i));
						mData.add(item);
					}
				}
			}
		}
	}
	
	private List<PostItem> mData;
	public List<PostItem> getPostHotList(){
		return this.mData;
	}
	
}
