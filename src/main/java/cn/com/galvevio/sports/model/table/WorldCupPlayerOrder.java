/*
 * Builds a player ranking list under the title given at construction. setJSONObject walks the
 * "data" array, parses each element into a WorldCupPlayerOrderItem and appends it to mList, and
 * getList returns that same list.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldCupPlayerOrder extends Table {
	/**
	 * Never cleared, so calling setJSONObject twice appends the second response after the first.
	 */
	private List<WorldCupPlayerOrderItem> mList = new ArrayList<WorldCupPlayerOrderItem>();
	private String title;
	
	public WorldCupPlayerOrder(String title) {
		this.title = title;
	}

	@Override
	public int getType() {
		return Table.Project.FOOT_PLAYERORDER;
	}

	@Override
	public String getTitle() {
		return title;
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
		JSONArray jsonArray = jsonObj.optJSONArray("data");
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			WorldCupPlayerOrderItem item = new WorldCupPlayerOrderItem();
			item.parse(jsonArray.optJSONObject(i));
			mList.add(item);
		}
	}
	
	public List<WorldCupPlayerOrderItem> getList() {
		return mList;
	}
}
