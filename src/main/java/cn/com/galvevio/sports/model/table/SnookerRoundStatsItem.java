/*
 * Turns a snooker match's per-frame scores into a two-row table for one round, with frame numbers
 * as headers and one score row per player. parseData reads data.extra.snooker for the match's
 * round count and its comma-separated frames per round, and works out which frames belong to the
 * requested round. It then replaces the frame rows that parseRows filled from snooker_num with the
 * two player rows. A round past the match's round count only sets the dirty flag.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.res.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnookerRoundStatsItem extends BaseTable {
	private String [] headers;
	private String title;
	private final int round;

	public SnookerRoundStatsItem(int round){
		this.round = round;
	}

	@Override
	public void parseData(JSONObject json) {
		if(json == null || json.optJSONObject("data") == null){
			return;
		}
		JSONObject jsonObject1 = json.optJSONObject("data");
		if(!jsonObject1.has("extra")){
			return;
		}
		JSONObject jsonObject = jsonObject1.optJSONObject("extra");
		JSONObject snookerObj = jsonObject.optJSONObject("snooker");
		JSONArray snookerNums = jsonObject.optJSONArray("snooker_num");
		if(snookerObj == null)
			return;
		int matchRound = snookerObj.optInt("Round");
		// A round beyond the match's Round value marks the table dirty and stops here, leaving the
		// headers and title unset.
		setDirty((round<=matchRound? false : true));
		if(isDirty())
			return;
		String[] gameSets = snookerObj.optString("GameSet").split(",");
		title = "比赛统计-第" + round + "轮";
		// Trace with GameSet "9,9" and round 2: gameNum is 9 and offset sums the earlier rounds to
		// 9, so frames 10 to 18 are shown.
		int gameNum = Integer.valueOf(gameSets[round - 1]);
		int offset = 0;
		for(int i = 1; i < round; i++){
			offset += Integer.valueOf(gameSets[i - 1]);
		}
		//不能超过 提供的有效数据长度
		gameNum = Math.min(gameNum, snookerNums.length() - offset);
		switch(matchRound){
			// A single-round match shows every frame under a plain title, replacing the clamped
			// count.
			case 0:
			case 1:
				title = "比赛统计";
				gameNum = snookerNums.length();
				break;
			case 2:
				if(1 == round){
					title = "比赛统计-上半场";
				}else {
					title = "比赛统计-下半场";
				}
				break;
		}
		// Adds the player-name column, and fewer than three frames still gives three cells, e.g.
		// one frame gives the player column, that frame and a blank.
		gameNum = (gameNum>=3? gameNum+1 : 3);
		headers = new String[gameNum];
		headers[0] = "球员";
		for(int i = 1; i < headers.length; i++){
			headers[i] = "第" + (offset + i) + "局";
		}
		String[] rowPlayer1 = new String[headers.length];
		String[] rowPlayer2 = new String[headers.length];
		rowPlayer1[0] = jsonObject1.optString("Team1");
		rowPlayer2[0] = jsonObject1.optString("Team2");
		parseRows(snookerNums);
		// Sorting by GameSet number puts frame n at index n-1, which the lookup below relies on.
		Collections.sort(rows, new Comparator<String[]>() {
			@Override
			public int compare(String[] currentRow, String[] otherRow) {
				return Integer.valueOf(currentRow[0]) - Integer.valueOf(otherRow[0]);
			}
		});
		String[] rowInfo = null;
		for(int i = 1; i < headers.length; i++){
			int di = offset + i;
			Logger.log(di);
			// Frames not yet present in the data show as blanks.
			if(di - 1 >= rows.size()){
				rowPlayer1[i] = "";
				rowPlayer2[i] = "";
				continue;
			}
			rowInfo = rows.get(di - 1);
			rowPlayer1[i] = rowInfo[1];
			rowPlayer2[i] = rowInfo[2];
		}
		// The parsed frame rows are discarded, and only the two player rows remain.
		rows = new ArrayList<>();
		rows.add(rowPlayer1);
		rows.add(rowPlayer2);
	}

	@Override
	public String[] getHeaders() {
		return headers;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String[] getFieldNames() {
		return new String[]{"GameSet","Score1","Score2"};
	}

	@Override
	public int getViewType() {
		return 9;
	}

}
