/*
 * Builds a match section list. The constructor seeds a header row, and on a zero code parse wraps
 * each data element in a MatchItem row of type 2.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIFATeamMatchParser extends BasicParser{

	private List<FIFATeamItem> list = new ArrayList<FIFATeamItem>(1);
	private int type = -1;
	public FIFATeamMatchParser(){
		FIFATeamItem item  = new FIFATeamItem(2, "比赛",null);
		list.add(item);
	}

	/**
	 * The given type applies only to the header row; content rows are always type 2.
	 */
	public FIFATeamMatchParser(int type){
		this.type = type;
		FIFATeamItem item  = new FIFATeamItem(type, "比赛",null);
		list.add(item);
	}
	@Override
	public void parse(String src) {
		super.parse(src);
		if(getCode() == 0){
			JSONArray data = getObj().optJSONArray("data");
			parseData(data);
		}
	}
	private void parseData(JSONArray data){
		if(null != data){
			for(int i=0;i<data.length();i++){
				JSONObject val = data.optJSONObject(i);
				MatchItem item = new MatchItem(val);
				// Any type other than -1, even 2, turns on date and time display for every match.
				if(type!=-1){
					item.setShowDateAndTime(true);
				}
				FIFATeamItem titemIemType = new FIFATeamItem(2, "",item);
				list.add(titemIemType);
			}
		}
	}
	public List<FIFATeamItem> getList(){
		return list;
	}
	
}
