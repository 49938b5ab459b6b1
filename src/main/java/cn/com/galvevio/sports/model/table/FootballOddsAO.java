/*
 * Holds one odds row: setJSONObject passes the response's "data" object to setRow with keys o1 to
 * o3, and getRow puts the label 澳赔 first so the values line up under the four headers.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class FootballOddsAO extends Table {
	@Override
	public int getType() {
		return Table.Match.FOOT_AFC_AGAINST;
	}

	@Override
	public String getTitle() {
		return null;
	}
	
	@Override
	public String[] getHeader() {
		return new String[]{"","主贴水","客贴水","让球"};
	}
	
	@Override
	public String[] getColumnKey() {
		return new String[]{"o1","o2","o3"};
	}
	
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		setRow(getColumnKey(), jsonObj.optJSONObject("data"));
	}
	
	@Override
	protected String[] getRow(String[] row) {
		String[] dst = new String[] {"澳赔",row[0],row[1],row[2]};
		return dst;
	}
}
