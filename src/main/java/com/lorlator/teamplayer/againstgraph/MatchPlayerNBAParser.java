/*
 * Parses a player ranking response into MatchPlayerNBABean items, each with rank, logo, names,
 * stat and a points, rebounds and assists summary. parse sets the code to -1 when the response
 * code is not zero and to -3 when required JSON is absent or malformed. The parsed list stays in
 * the parser and is read through the two getters.
 */
package com.lorlator.teamplayer.againstgraph;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.prank.MatchPlayerNBABean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchPlayerNBAParser extends BaseParser {
	private List<MatchPlayerNBABean> mList = new ArrayList<>();
	
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0) {
			try {
				// getJSONArray and getJSONObject throw when "players" or a player's "stats" is
				// absent, and that exception ends up here.
				parseJson(getObj().optJSONObject("data"));
			} catch (JSONException e) {
				setCode(-3);
			}

		} else {
			setCode(-1);
		}
	}
	
	private void parseJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		JSONArray players = json.getJSONArray("players");
		if (players == null) {
			return;
		}
		// The list is cleared only once players has been found; an exception partway through the
		// loop leaves the entries added before it.
		mList.clear();
		for (int i = 0; i < players.length(); i++) {
			JSONObject player = players.getJSONObject(i);
			String rank = player.optString("rank");
			player.optString("tid");
			String name = player.optString("name");
			String team_name = player.optString("team_name");
			String stat = player.optString("score");
			String pid = player.optString("pid");
			String playerLogo = "";
			// Without a logo key, the logo path is built from pid.
			if (player.has("logo")) {
				playerLogo = player.optString("logo");
			} else {
				playerLogo = "https://www.sinaimg.cn/ty/nba/player/NBA_1_1/" + pid + ".png";
			}
			String strPt = "";
			String strAst = "";
			String strLb = "";
			JSONObject stats = player.getJSONObject("stats");
			// Each stat accepts a short or a long key name; when neither key exists, the value
			// stays empty.
			if (stats.has("pts")) {
				strPt = stats.getJSONObject("pts").optString("score");
			} else if (stats.has("points")) {
				strPt = stats.optJSONObject("points").optString("score");
			}
			if (stats.has("lb")) {
				strLb = stats.getJSONObject("lb").optString("score");
			} else if (stats.has("rebounds")) {
				strLb = stats.getJSONObject("rebounds").optString("score");
			}
			if (stats.has("ast")) {
				strAst = stats.getJSONObject("ast").optString("score");
			} else if (stats.has("assists")) {
				strAst = stats.getJSONObject("assists").optString("score");
			}
			
			MatchPlayerNBABean bean = new MatchPlayerNBABean();
			bean.ranking = setDefaltZero(rank);
			bean.player_logo = playerLogo;
			bean.last_name_cn = name;
			bean.team_name_cn = team_name;
			bean.stat = setDefaltZero(stat);
			bean.player_id = pid;
			// For example, 30, 10 and 5 give "30分 10板 5助".
			bean.des = strPt + "分 " + strLb + "板 " + strAst + "助";
			mList.add(bean);
		}
		
		
	}
	
	/**
	 * A null or empty string becomes "0".
	 */
	private String setDefaltZero(String s) {
		return TextUtils.isEmpty(s) ? "0" : s;
	}
	
	public List<MatchPlayerNBABean> getPlayOffList() {
		// Cuts the list to its first 25 entries and keeps that sublist in mList, so later
		// getPlayerNBAList calls return the shortened list too.
		if (mList.size() > 25) {
			mList = mList.subList(0, 25);
		}
		return mList;
	}

	public List<MatchPlayerNBABean> getPlayerNBAList() {
		return mList;
	}

}
