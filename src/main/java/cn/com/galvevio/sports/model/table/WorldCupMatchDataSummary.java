/*
 * Turns a list of past matches between two teams into table rows plus win, draw and loss totals.
 * setJSONObject hands the "data" array to setRows, flags the table empty when no rows result, and
 * reads the totals from the top level of the response. getRow reshapes each six-value row into
 * five display cells, joining the two scores into one.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldCupMatchDataSummary extends Table {

	private String team1Name, team2Name;
	private int win, draw, lose;

	public WorldCupMatchDataSummary(String team1Name, String team2Name) {
		this.team1Name = team1Name;
		this.team2Name = team2Name;
	}

	@Override
	public int getType() {
		return Table.Match.NORMAL;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String[] getHeader() {
		return null;

	}

	@Override
	public String[] getColumnKey() {
		return new String[] { "date", "Team1", "Team2", "Score1", "Score2", "LeagueType_cn" };
	}

	@Override
	public void setJSONObject(JSONObject jsonObj) {
		JSONArray data = jsonObj.optJSONArray("data");
		setRows(data);
		if (getRows() == null || getRows().size() == 0) {
			setEmpty(true);
		}

		win = jsonObj.optInt("win");
		draw = jsonObj.optInt("draw");
		lose = jsonObj.optInt("lose");
	}

	@Override
	protected String[] getRow(String[] row) {
		String[] dst = new String[5];
		dst[0] = row[0];
		dst[1] = row[1];
		// Joins Score1 and Score2 with a dash, counting a missing side as 0, so "2" and "" give
		// "2-0".
		dst[2] = (TextUtils.isEmpty(row[3]) ? "0" : row[3]) + "-" + (TextUtils.isEmpty(row[4]) ? "0" : row[4]);
		dst[3] = row[2];
		dst[4] = row[5];
		return dst;
	}

	public String getTeam1Name() {
		return team1Name;
	}

	public String getTeam2Name() {
		return team2Name;
	}

	public int getWin() {
		return win;
	}

	public int getDraw() {
		return draw;
	}

	public int getLose() {
		return lose;
	}

}
