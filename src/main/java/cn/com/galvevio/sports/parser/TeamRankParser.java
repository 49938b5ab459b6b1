/*
 * Turns the "data" array into team ranking entries, filled by TeamItem.getTeamRankItem with the
 * constructor's type string. Two lists are kept in the same order: the plain TeamItems and each
 * item wrapped in a DisplayItem built with 1.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamRankParser extends BaseParser {

	private List<DisplayItem> mDisplayList = null;
	private List<TeamItem> mTeamRankList = null;
	private String type;

	public TeamRankParser(String type) {
		this.type = type;
	}

	@Override
	public void parse(String json) {
		super.parse(json);
		parseData(getObj());
	}

	/**
	 * Both lists are rebuilt together so index i is the same team in each; a null object leaves
	 * the old lists in place.
	 */
	public void parseData(JSONObject jsonObj) {
		if (jsonObj != null) {
			mDisplayList = new ArrayList<DisplayItem>();
			mTeamRankList = new ArrayList<TeamItem>();
			JSONArray array = jsonObj.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					TeamItem item = new TeamItem();
					item.getTeamRankItem(array.optJSONObject(i), type);
					mTeamRankList.add(item);
					mDisplayList.add(new DisplayItem(1, item));
				}
			}
		}
	}
	
	/**
	 * 获取球队排名的展示列表
	 */
	public List<DisplayItem> getTeamRankList() {
		return mDisplayList;
	}
	
	/**
	 * 获取球队排名列表
	 */
	public List<TeamItem> getTeamRankMoreList() {
		return mTeamRankList;
	}


}
