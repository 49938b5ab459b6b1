/*
 * Builds one WorldCupTeamOrderItem per group from the response's "data" object and sorts the group
 * keys, so getList returns groups in key order. A missing data object, or one with no keys, leaves
 * the list empty.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界杯分组积分榜
 */
public class WorldCupTeamOrder extends Table {
	/**
	 * Appended to on each setJSONObject call and never cleared.
	 */
	private List<WorldCupTeamOrderItem> mList = new ArrayList<WorldCupTeamOrderItem>(0);
	
	@Override
	public int getType() {
		return Table.Project.FOOT_TEAMORDER;
	}

	@Override
	public String getTitle() {
		return "积分榜";
	}

	@Override
	public String[] getHeader() {
		return null;
	}

	@Override
	public String[] getColumnKey() {
		return null;
	}
	
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		JSONObject obj = jsonObj.optJSONObject("data");
		JSONArray names = obj == null ? null : obj.names();
		if (names == null) {
			return;
		}
		String[] keys = new String[names.length()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = names.optString(i);
		}
		// Sorting puts the groups in key order, for example keys B, A, C become A, B, C.
		Arrays.sort(keys);
		for (String key : keys) {
			WorldCupTeamOrderItem item = new WorldCupTeamOrderItem();
			item.parse(key, obj.optJSONArray(key));
			mList.add(item);
		}
	}
	
	public List<WorldCupTeamOrderItem> getList() {
		return mList;
	}
}
