/*
 * Parses a player list without a header row: on a zero response code each element of data becomes
 * a FIFATeamPlayerItem.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIFATeamPlayerParser extends BasicParser{

	private List<FIFATeamPlayerItem> list = new ArrayList<FIFATeamPlayerItem>(0);

	@Override
	public void parse(String src) {
		super.parse(src);
		if(getCode() == 0){
			JSONArray data = getObj().optJSONArray("data");
			parseData(data);
		}
	}
	
	private void parseData(JSONArray data){
		// Elements that are not JSON objects still add an item, with all its fields null.
		if(null != data){
			for(int i=0;i<data.length();i++){
				JSONObject val = data.optJSONObject(i);
				FIFATeamPlayerItem item = new FIFATeamPlayerItem();
				item.parser(val);
				list.add(item);
			}
		}
	}
	
	public List<FIFATeamPlayerItem> getList(){
		return list;
	}
	
}
