/*
 * Builds the rows of the team list from a JSON file in the app assets and marks each team as
 * followed or host from the local attention table. The rows go in order: a header, one row holding
 * all hot teams, a second header, then one row per team. Type 0 marks headers, 1 the hot-team list
 * and 2 a single team. parse and getDataList both append to mData.
 */
package cn.com.galvevio.sports.parser;

import android.database.Cursor;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionsTable;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class EuroCupParser extends BaseParser {

	private List<DisplayItem> mData = new ArrayList<DisplayItem>();
	/**
	 * Counts the rows read from the attention table, including rows with a repeated team name that
	 * the map keeps only once.
	 */
	private int attenCounts = 0;

	/**
	 * 解析本地asset中的数据
	 */
	public List<DisplayItem> getDataList() {
		// Loads the asset text and parses it through this.parse, then returns the filled list.
		this.parse(FileUtil.getFromAsset(SportsApp.getContext(),"protocol/eurocupteam"));
		return mData;
	}

	public int getAttenCounts() {
		return attenCounts;
	}

	@Override
	public void parse(String json) {
		super.parse(json);
		parseData(getObj().optJSONObject("data"));
	}

	private void parseData(JSONObject data) {
		Map<String, String> collects = null;
		Cursor cur = TeamAttentionsTable.getCursor();
		// The map goes from team name to host value. For rows (A,"1") and (B,"0"), the count
		// becomes 2 and both names are followed.
		if (cur != null) {
			collects = new HashMap<String, String>();
			while (cur.moveToNext()) {
				collects.put(
						cur.getString(cur.getColumnIndex("team_name")),
						cur.getString(cur.getColumnIndex("host")));
				attenCounts++;
				Config.d("<<<<<<<<<<<<<<<<<<<<<<<<"
						+ cur.getString(cur.getColumnIndex("team_name"))
						+ "<<<<<<<<<"
						+ cur.getString(cur.getColumnIndex("host")));
			}
			cur.close();
		}
		// The header rows carry only a title, which is why the marking loop below skips type 0.
		mData.add(new DisplayItem(0, "热门"));
		List<EuroCupTeam> hotList = new ArrayList<EuroCupTeam>();
		JSONArray hotArray = data.optJSONArray("hotlist");
		EuroCupTeam hotItem = null;
		for (int i = 0; i < hotArray.length(); i++) {
			hotItem = new EuroCupTeam();
			hotItem.parserEuroCup(hotArray.optJSONObject(i));
			hotList.add(hotItem);
		}
		mData.add(new DisplayItem(1, hotList));

		mData.add(new DisplayItem(0, "球队"));
		JSONArray allArray = data.optJSONArray("list");
		for (int i = 0; i < allArray.length(); i++) {
			hotItem = new EuroCupTeam();
			hotItem.parserEuroCup(allArray.optJSONObject(i));
			mData.add(new DisplayItem(2, hotItem));
		}
		// With no table rows the flags are never set here and keep whatever parserEuroCup gave
		// them. Otherwise every team is set both ways: A gets followed and host, B followed but
		// not host, and a team C that is absent gets neither.
		if (collects != null && collects.size() != 0) {
			Set<String> keySet = collects.keySet();
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).getType() == 0) {
					continue;
				}
				if (1 == mData.get(i).getType()) {
					List<EuroCupTeam> hots = (List<EuroCupTeam>) mData.get(i)
							.getData();
					for (int j = 0; j < hots.size(); j++) {
						if (keySet.contains(hots.get(j).getName())) {// 已关注的球队
							hots.get(j).setIsAttention(true);
						} else {
							hots.get(j).setIsAttention(false);
						}
						// Host needs the exact string "1", so a missing name, whose lookup gives
						// null, or any other value gives false.
						if ("1".equals(collects.get(hots.get(j).getName()))) {// host标记为1
							hots.get(j).setIsHost(true);
						} else {
							hots.get(j).setIsHost(false);
						}
					}
				} else {
					EuroCupTeam team = (EuroCupTeam) mData.get(i).getData();
					if (keySet.contains(team.getName())) {// 已关注的球队
						team.setIsAttention(true);
					} else {
						team.setIsAttention(false);
					}
					if ("1".equals(collects.get(team.getName()))) {// host标记为1
						team.setIsHost(true);
					} else {
						team.setIsHost(false);
					}
				}
			}

		}
	}
}
