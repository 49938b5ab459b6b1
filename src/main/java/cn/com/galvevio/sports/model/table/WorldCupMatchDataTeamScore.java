/*
 * Holds one team's match history along with its win, draw and loss totals, plus the type, name and
 * id given at construction. setJSONObject reads the totals first, then passes the "data" array to
 * setRows and marks the table empty if no rows come back. getRow turns each eight-value row into
 * seven cells and keeps both team ids at the end.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldCupMatchDataTeamScore extends Table {
	/**
	 * These stay 0 until setJSONObject runs, and optInt also yields 0 for a missing key.
	 */
	private int win = 0, draw = 0, lose = 0;
	private int type;
	private String team_name;
	private String team_id;

	public WorldCupMatchDataTeamScore(int type, String team_name, String team_id) {
		this.type = type;
		this.team_name = team_name;
		this.team_id = team_id;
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
		return new String[] { "date", "Team1", "Team2", "Score1", "Score2", "LeagueType_cn", "Team1Id", "Team2Id" };
	}

	@Override
	public void setJSONObject(JSONObject jsonObj) {
		win = jsonObj.optInt("win");
		draw = jsonObj.optInt("draw");
		lose = jsonObj.optInt("lose");

		JSONArray data = jsonObj.optJSONArray("data");
		setRows(data);
		if (getRows() == null || getRows().size() == 0) {
			setEmpty(true);
		}
	}

	@Override
	protected String[] getRow(String[] row) {
		String[] dst = new String[7];
		dst[0] = row[0];
		dst[1] = row[1];
		// Joins Score1 and Score2 as "Score1-Score2", putting 0 in place of an empty side, so ""
		// and "1" give "0-1".
		dst[2] = (TextUtils.isEmpty(row[3]) ? "0" : row[3]) + "-" + (TextUtils.isEmpty(row[4]) ? "0" : row[4]);
		dst[3] = row[2];
		dst[4] = row[5];
		dst[5] = row[6];
		dst[6] = row[7];
		return dst;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the win
	 */
	public int getWin() {
		return win;
	}

	/**
	 * @return the draw
	 */
	public int getDraw() {
		return draw;
	}

	/**
	 * @return the lose
	 */
	public int getLose() {
		return lose;
	}

	/**
	 * @return the team_name
	 */
	public String getTeam_name() {
		return team_name;
	}

	/**
	 * @return the team_id
	 */
	public String getTeam_id() {
		return team_id;
	}

}
