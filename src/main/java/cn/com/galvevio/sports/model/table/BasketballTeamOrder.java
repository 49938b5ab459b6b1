/*
 * Builds a one-row basketball team standings table for the team id given at construction.
 * setJSONObject picks that team's object out of the response's "data" map and hands it to setRow
 * with the eight column keys, and getRow folds those values into the seven header columns.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class BasketballTeamOrder extends Table {
	
	private String team_id;
	
	
	public BasketballTeamOrder(String teamId) {
		this.team_id = teamId;
	}
	@Override
	public int getType() {
		return Table.Team.NBA_TEAMORDER;
	}

	@Override
	public String getTitle() {
		return "球队排名";
	}
	
	@Override
	public String[] getHeader() {
		return new String[]{"排名","球队","胜场","负场","胜率","胜差","状态"};
	}
	
	@Override
	public String[] getColumnKey() {
		return new String[]{"rank","name_cn","wins","losses","wins_lossees_percent","number","games","kind_cn"};
	}

	@Override
	public void setJSONObject(JSONObject jsonObj) {
		// A null response, a missing "data" object or an absent team id leaves the table without a
		// row.
		JSONObject obj = jsonObj == null ? null : jsonObj.optJSONObject("data");
		if(obj != null && obj.has(team_id))
			setRow(this.getColumnKey(), obj.optJSONObject(team_id));
	}
	
	@Override
	protected String[] getRow(String[] row) {
		int len = getHeader().length;
		String[] dst = new String[len];
		// row holds one value per column key, eight in all, so copying seven leaves games at index
		// 6 and kind_cn at index 7 for the join below.
		System.arraycopy(row, 0, dst, 0, getHeader().length);
		// 状态列由 games 与 kind_cn 两列拼接而成
		dst[len-1] = row[len-1] + row[len];
		// Index 4 holds the wins_lossees_percent value, and Float.valueOf throws
		// NumberFormatException if it is not numeric.
		dst[4] = getPercentage(Float.valueOf(dst[4]));
		return dst;
	}
}
