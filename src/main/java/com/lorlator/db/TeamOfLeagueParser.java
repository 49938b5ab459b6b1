/*
 * Parses a league-to-teams response and replaces the stored team-of-league data with it. parse
 * falls back to a bundled asset when the response is empty and TeamOfLeagueTable is empty, and
 * stops if the base parser reports a non-zero code. Each league entry in the data array supplies
 * the league id and type for every team in its top and more arrays, and all collected items are
 * written in one pass at the end.
 */
package com.lorlator.db;

import android.text.TextUtils;

import com.base.util.FileUtil;
import com.lorlator.LorlaTor;
import com.lorlator.bean.TeamOfLeagueItem;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamOfLeagueParser extends BaseParser {
	
	private static final long serialVersionUID = -8097688216049782444L;
	
	private final List<TeamOfLeagueItem> list = new ArrayList<>();

	/**
	 * deleteAll runs before insertMore, so the new list replaces the stored rows instead of adding
	 * to them.
	 */
	private void saveToDB() {
		TeamOfLeagueTable.getInstance().deleteAll();
		TeamOfLeagueTable.getInstance().insertMore(list);
	}

	private void setList(String type, String dis, JSONArray array) {
		if (array == null) {
			return;
		}
		JSONObject obj;
		TeamOfLeagueItem item;
		for (int i = 0, n = array.length(); i < n; i++) {
			obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			item = new TeamOfLeagueItem();
			item.parseTeam(obj);
			item.setLeague(type);
			item.setDiscipline(dis);
			list.add(item);
		}
	}

	private void setTeamList(String type, String dis, JSONObject obj) {
		if (obj == null) {
			return;
		}
		setList(type, dis, obj.optJSONArray("top"));
		setList(type, dis, obj.optJSONArray("more"));
	}

	private void setLeagueList(JSONArray array) {
		if (array == null) {
			return;
		}
		JSONObject obj;
		for (int i = 0, n = array.length(); i < n; i++) {
			obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			setTeamList(obj.optString("id"), obj.optString("type"), obj.optJSONObject("team"));
		}
		// Saving happens once, after every league is read, and is skipped entirely when the data
		// array is missing because of the early return above.
		saveToDB();
	}

	@Override
	public void parse(String r) {
		super.parse(TextUtils.isEmpty(r) && TeamOfLeagueTable.getInstance().isEmpty() ? FileUtil.getStringFromAsset(LorlaTor.getContext(), "teamofleague") : r);
		if (getCode() != 0) {
			return;
		}
		setLeagueList(getObj().optJSONArray("data"));
	}

}
