/*
 * Keeps the bracket response unparsed: setJSONObject stores the whole JSON object as a string in
 * mJson, and this class builds no rows from it, so getHeader and getColumnKey return null.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class WorldCupAgainstOrder extends Table {
	private String mJson;
	
	@Override
	public int getType() {
		return Table.Project.FOOT_AGAINSTORDER;
	}

	@Override
	public String getTitle() {
		return "对阵图";
	}

	@Override
	public String[] getHeader() {
		return null;
	}

	@Override
	public String[] getColumnKey() {
		return null;
	}
	
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		this.setmJson(jsonObj.toString());
	}

	public String getmJson() {
		return mJson;
	}

	public void setmJson(String mJson) {
		this.mJson = mJson;
	}
	
}
