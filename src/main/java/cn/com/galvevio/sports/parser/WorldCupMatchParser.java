/*
 * Turns a successful response's "data" array into a list of MatchItem in array order.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 世界杯球赛 - 球赛列表(data)
 */
public class WorldCupMatchParser extends BasicParser {
	private List<MatchItem> list = null; 
	
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0) {

			setList(getObj().optJSONArray("data"));
		}
	}
	
	
	/**
	 * Copies only code and message; list keeps its current value.
	 */
	public void parse(WorldCupMatchParser src) {
		setCode(src.getCode());
		setMsg(src.getMsg());
	}
	
	/**
	 * A missing array leaves list null, so getList also returns null after a failed or empty
	 * response; otherwise a fresh list replaces any earlier one.
	 */
	private List<MatchItem> setList(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
	    }
			
		list = new ArrayList<MatchItem>();
		for (int i = 0; i < jsonArray.length(); ++i) {
			MatchItem item = new MatchItem(jsonArray.optJSONObject(i));
			list.add(item);
		}
		return list;
	}
	
	public List<MatchItem> getList() {
		return list;
	}
	
}
