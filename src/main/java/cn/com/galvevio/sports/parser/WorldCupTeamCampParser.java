/*
 * Reads the "data" array of a response into team-camp items, but only when the base parser reports
 * code 0. An absent or empty array just leaves the list as it was, without touching the code or
 * message. Items append across calls because the list is never cleared.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WorldCupTeamCampParser extends BasicParser {

	private List<WorldCupTeamCampItem> list = new ArrayList<WorldCupTeamCampItem>();
	
	@Override
	public void parse(String content) {
		super.parse(content);
		if(getCode() == 0){
			setList(getObj().optJSONArray("data"));
		}
	}

	private void setList(final JSONArray array) {
		if(array==null || array.length() == 0){
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			WorldCupTeamCampItem item = new WorldCupTeamCampItem().parse(array.optJSONObject(i));
			if(item != null){
				list.add(item);
			}
		}
	}
	public List<WorldCupTeamCampItem> getList() {
		return list;
	}
}
