/*
 * Parses the full followed-team response. The data object's "home" node becomes the host team, and
 * each "team" array entry becomes a TeamItem flagged as followed, with host set to 1 only when its
 * id matches the home team's. When the code is 0 and a body object exists, the parsed list
 * replaces the whole local team attention table, and getAttentionTeamList then returns it.
 */
package com.lorlator.attention;

import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamAttentionListParser extends BaseParser {

	
	/**
	 * 主队
	 */
	private TeamItem hostTeam;
	/**
	 * 我关注球队列表
	 */
	private List<TeamItem> attentionTeamList;

	private static final long serialVersionUID = 7654332387034138947L;

	private void parseData(JSONObject data) throws JSONException {
		if (data == null) {
			return;
		}

		// The host team is built before the array is read so that each array entry can be compared
		// against it.
		JSONObject hostNode = data.optJSONObject("home");
		if (hostNode != null) {
			hostTeam = new TeamItem();
			hostTeam.setHost(1);
			hostTeam.setFlag(1);
			hostTeam.setId(hostNode.optString("sl_id"));
			hostTeam.setName(hostNode.optString("name_cn"));
			hostTeam.setLogo(hostNode.optString("logo_big"));
			hostTeam.setLeague_type(hostNode.optString("LeagueType"));
			hostTeam.setDataFrom(hostNode.optString("data_from"));
			hostTeam.setDiscipline(hostNode.optString("Discipline"));
		}

		JSONArray teamArray = data.optJSONArray("team");
		// A missing or empty array leaves attentionTeamList as it was, which is null on a fresh
		// parser. parse still calls saveToDB afterwards, so the local table is cleared and
		// insertMore receives that list.
		if (teamArray == null || teamArray.length() <= 0) {
			return;
		}
		attentionTeamList = new ArrayList<>();
		for (int i = 0; i < teamArray.length(); i++) {
			JSONObject object = teamArray.getJSONObject(i);
			if (object != null) {
				TeamItem item = new TeamItem();
				item.setFlag(1);
				item.setId(object.optString("sl_id"));
				item.setName(object.optString("name_cn"));
				item.setLogo(object.optString("logo_big"));
				item.setLeague_type(object.optString("LeagueType"));
				item.setDataFrom(object.optString("data_from"));
				item.setDiscipline(object.optString("Discipline"));
				// Example: if home has sl_id "12", an array entry with sl_id "12" gets host 1 and
				// every other entry gets 0. A missing sl_id comes back from optString as "".
				if (hostTeam != null && item.getId().equals(hostTeam.getId())) {
					item.setHost(1);
				} else {
					item.setHost(0);
				}
				attentionTeamList.add(item);
			}
		}
	}

	/**
	 * 保存关注球队列表 到本地
	 */
	private void saveToDB() {
		// Deleting before inserting makes the table mirror the server list instead of merging with
		// old rows.
		TeamAttentionsTable.getInstance().deleteAll();
		TeamAttentionsTable.getInstance().insertMore(attentionTeamList);
	}

	public List<TeamItem> getAttentionTeamList() {
		return attentionTeamList;
	}

	@Override
	public void parse(String jsonStr) {

		super.parse(jsonStr);
		// On a nonzero code or a missing body nothing is parsed and the local table is untouched.
		if (this.getCode() != 0 || this.getObj() == null) {
			return;
		}

		try {
			JSONObject data = this.getObj().optJSONObject("data");
			parseData(data);
			saveToDB();
		} catch (JSONException e) {
			// A JSONException from getJSONObject on a non-object entry stops the loop. Entries
			// already added stay in the list, but saveToDB is skipped.
			e.printStackTrace();
		}
	}
}
