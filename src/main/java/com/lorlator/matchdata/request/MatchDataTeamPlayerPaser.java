/*
 * Parses a match-data response into two lists: category entries for the left side from the "item"
 * array, and ranking rows for the right side from whichever of "rank", "teams" or "players" is
 * present. parse runs the base parser first, then hands the "data" object to parseJson, which
 * reads the left entries before it checks the result code. Rows are read only when the code is 0.
 * A code of 11 with left entries yields one error-tagged row and resets the code to 0, any other
 * code becomes -1, and a null data object gives -3.
 */
package com.lorlator.matchdata.request;

import com.base.aholder.AHolderBean;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import com.lorlator.matchdata.bean.TeamPlayerLeftBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataTeamPlayerPaser extends BaseMatchDataParser {
	/**
	 * Category entries, filled by parseLeftJson and returned as-is by getLeftList; the code-11
	 * branch and getItemList both check whether it is empty.
	 */
	private List<TeamPlayerLeftBean> leftList;
	/**
	 * Right-side rows, filled by one of the three row parsers, or holding a single error or empty
	 * placeholder row.
	 */
	private List<TeamPlayerItemBean> itemList;

	public MatchDataTeamPlayerPaser() {
		leftList = new ArrayList<>();
		itemList = new ArrayList<>();
	}

	private void parseJson(JSONObject mainObj) {
		if (mainObj == null) {
			setCode(-3);
			return;
		}
		parseDisplayNameYearJson(mainObj);
		parseLeftJson(mainObj);

		// The code is checked only after the left list is filled, so the code-11 branch can tell
		// whether there are categories to show beside the error row.
		if (getCode() == 0) {
			parseRightJson(mainObj);
		} else if (getCode() == 11 && !leftList.isEmpty()) {    //  code 为 11 且左侧有数据时，右侧显示错误占位项
			AHolderBean bean = new TeamPlayerItemBean();
			bean.mAHolderTag = "match_data_error";
			itemList.add((TeamPlayerItemBean) bean);
			// Reset to 0 so the caller treats the result as usable: the categories plus one error
			// row.
			setCode(0);
		} else {
			setCode(-1);
		}
	}

	/**
	 * Team rows: both logo fields take the same "logo" value, and no player name or player id is
	 * set.
	 */
	private void parseJsonTeamNba(JSONArray array) {
		if (array == null) {
			return;
		}
		int i = 0;
		JSONObject item;
		for (int len = array.length(); i < len; i++) {
			item = array.optJSONObject(i);
			TeamPlayerItemBean bean = new TeamPlayerItemBean();
			bean.mAHolderTag = "match_data_team_palyer_item";
			bean.order = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("rank"));
			bean.score = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("score"));
			bean.teamLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("logo"));
			bean.playerLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("logo"));
			bean.teamName = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("name"));
			bean.teamId = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("tid"));
			itemList.add(bean);
		}
	}

	private void parseJsonTeamPalyer(JSONArray array) {
		if (array == null) {
			return;
		}
		int len = array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.optJSONObject(i);
			TeamPlayerItemBean bean = new TeamPlayerItemBean();
			bean.mAHolderTag = "match_data_team_palyer_item";
			bean.order = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("rank"));
			bean.score = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("score"));
			// A player logo wins over a team logo; when neither key exists, both logo fields keep
			// the bean's defaults.
			if (item.has("player_logo")) {
				bean.teamLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("player_logo"));
				bean.playerLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("player_logo"));
			} else if (item.has("team_logo")) {
				bean.teamLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("team_logo"));
				bean.playerLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("team_logo"));
			}
			bean.teamName = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("team_name"));
			bean.playerName = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("player_name"));
			bean.teamId = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("tid"));
			bean.playerId = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("pid"));
			// Unlike the other fields, penalty is stored without setDefalt.
			bean.penalty = item.optString("penalty");
			itemList.add(bean);
		}
	}

	private void parseLeftJson(JSONObject mainObj) {
		JSONArray array = mainObj.optJSONArray("item");
		if (array == null) {
			return;
		}
		int i = 0;
		for (int len = array.length(); i < len; i++) {
			JSONObject item = array.optJSONObject(i);
			TeamPlayerLeftBean bean = new TeamPlayerLeftBean();
			// The id comes from "id" when that key exists, otherwise from the "item" key.
			if (item.has("id")) {
				bean.id = item.optString("id");
			} else {
				bean.id = item.optString("item");
			}
			bean.name = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("item_cn"));
			leftList.add(bean);
		}
	}

	private void parsePlayerJsonNba(JSONArray array) {
		if (array == null) {
			return;
		}
		int len = array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.optJSONObject(i);
			TeamPlayerItemBean bean = new TeamPlayerItemBean();
			bean.mAHolderTag = "match_data_team_palyer_item";
			bean.order = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("rank"));
			bean.playerName = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("name"));
			bean.playerLogo = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("logo"));
			bean.teamName = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("team_name"));
			bean.teamId = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("tid"));
			bean.playerId = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("pid"));
			bean.score = MatchDataTeamPlayerPaser.this.setDefalt(item.optString("score"));
			itemList.add(bean);
		}
	}

	private void parseRightJson(JSONObject mainObj) {
		// Only the first key present is used, checked in this order; with none of them, itemList
		// stays empty and getItemList may add the empty row.
		if (mainObj.has("rank")) {
			parseJsonTeamPalyer(mainObj.optJSONArray("rank"));
		} else if (mainObj.has("teams")) {
			parseJsonTeamNba(mainObj.optJSONArray("teams"));
		} else if (mainObj.has("players")) {
			parsePlayerJsonNba(mainObj.optJSONArray("players"));
		}
	}

	public List<TeamPlayerItemBean> getItemList() {
		// The placeholder is appended to itemList itself, so a second call finds the list
		// non-empty and does not add another.
		if (itemList.isEmpty() && !leftList.isEmpty()) {
			AHolderBean bean = new TeamPlayerItemBean();
			bean.mAHolderTag = "match_data_empty";
			itemList.add((TeamPlayerItemBean) bean);
		}
		return itemList;
	}

	public List<TeamPlayerLeftBean> getLeftList() {
		return leftList;
	}

	@Override
	public void parse(String response) {
		super.parse(response);
		try {
			// getJSONObject throws when "data" is missing or is not an object; the exception is
			// only printed, so both lists stay as they were and the code is whatever super.parse
			// set.
			parseJson(getObj().getJSONObject("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
