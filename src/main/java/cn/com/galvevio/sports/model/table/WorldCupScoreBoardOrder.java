/*
 * Flattens a group standings response into one list for display. setJSONObject sorts the group
 * keys of the "data" object, and for each group it emits a section item carrying the group name,
 * followed by one content item per team. The constructor taking a group restricts output to that
 * key, while the no-argument constructor keeps every group. getList returns the list that parsing
 * fills.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分榜
 */
public class WorldCupScoreBoardOrder extends Table {
	private List<WorldCupScoreBoardOrderItem> mList = new ArrayList<WorldCupScoreBoardOrderItem>();
	private String group;
	/**
	 * Name of the last group that received a section item; comparing against it inserts one header
	 * before each group's first team.
	 */
	private String groupName;
	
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
	
	public WorldCupScoreBoardOrder(){}
	/**
	 * 只显示指定分组。
	 * @param group
	 */
	public WorldCupScoreBoardOrder(String group){
		this.group = group;
	}
	
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		JSONObject obj = jsonObj.optJSONObject("data");
		JSONArray names = obj.names();
		// A data object with no keys yields an empty key array, and no items are added.
		String[] keys = new String[names == null ? 0 : names.length()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = names.optString(i);
		}
		// Sorting makes groups appear in key order, for example B, A, C become A, B, C, rather
		// than in the JSON object's own order.
		Arrays.sort(keys);
		JSONArray jsonArray;
		
		for (String key : keys) {
			if (group != null) {// 只显示指定分组
				if (key.equals(group)) {
					jsonArray = obj.optJSONArray(key);
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						WorldCupScoreBoardOrderItem item = new WorldCupScoreBoardOrderItem();
						// This check sits inside the team loop, so a group with an empty array
						// gets no section header.
						if (!key.equals(groupName)) {
							groupName = key;
							WorldCupScoreBoardOrderItem sectionItem = new WorldCupScoreBoardOrderItem();
							sectionItem.setDisplayType(WorldCupScoreBoardOrderItem.DISPLAY_SECTION);
							sectionItem.setGroupName(groupName);
							mList.add(sectionItem);
							
						}
						// An element that is not an object is skipped with a stack trace; the
						// section header already added for its group stays in the list.
						try {
							item.setGroupName(key);
							item.setDisplayType(WorldCupScoreBoardOrderItem.DISPLAY_CONTENT);
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							item.parse(jsonObject);
							mList.add(item);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else {// 显示全部分组
				jsonArray = obj.optJSONArray(key);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					WorldCupScoreBoardOrderItem item = new WorldCupScoreBoardOrderItem();
					if (!key.equals(groupName)) {
						groupName = key;
						WorldCupScoreBoardOrderItem sectionItem = new WorldCupScoreBoardOrderItem();
						sectionItem.setDisplayType(WorldCupScoreBoardOrderItem.DISPLAY_SECTION);
						sectionItem.setGroupName(groupName);
						mList.add(sectionItem);
						
					}
					try {
						item.setGroupName(key);
						item.setDisplayType(WorldCupScoreBoardOrderItem.DISPLAY_CONTENT);
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						item.parse(jsonObject);
						mList.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public List<WorldCupScoreBoardOrderItem> getList() {
		return mList;
	}
}
