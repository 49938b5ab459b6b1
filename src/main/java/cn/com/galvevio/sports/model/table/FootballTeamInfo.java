/*
 * Holds a team's home and away uniform colours: setJSONObject passes the response's "data" object
 * to setRow keyed by host_colors and away_colors, and the table declares no header.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class FootballTeamInfo extends Table {
	@Override
	public int getType() {
		return Table.Team.FOOT_UNIFORMS;
	}

	@Override
	public String getTitle() {
		return "主客场队服";
	}
	
	@Override
	public String[] getHeader() {
		return null;
	}
	
	@Override
	public String[] getColumnKey() {
		return new String[]{"host_colors","away_colors"};
	}

	@Override
	public void setJSONObject(JSONObject jsonObj) {
		setRow(getColumnKey(), jsonObj.optJSONObject("data"));
	}
	
}
