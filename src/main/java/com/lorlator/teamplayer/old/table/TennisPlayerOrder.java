/*
 * Turns a nested JSON response into a ranking table. The constructor's title labels the first
 * header column, and getColumnKey names the row fields. setJSONObject hands the data.data array to
 * setRows, which is inherited from Table.
 */
package com.lorlator.teamplayer.old.table;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ranking list whose rows come straight from the nested data.data array.
 */
public class TennisPlayerOrder extends Table{
	private String title;
	
	public TennisPlayerOrder(String title){
		this.title = title;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String[] getHeader() {		
		String[] header=new String[4]; 
		header[0] = title;
		header[1] = "国家/地区";
		header[2] = "积分";
		header[3] = "参赛数量";
		return header;
	}
	
	@Override
	public String[] getColumnKey(){
		// Six keys sit against four header labels and a column count of 5. Changing one of these
		// means checking the other two.
		String[] key=new String[6]; 
		key[0] = "rank";
		key[1] = "playername1";
		key[2] = "nation1";
		key[3] = "score";
		key[4] = "matchcount";
		key[5] = "playerid1_logo";
		return key;
	}

	@Override
	public int getColCount() {
		return 5;
	}
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		if(jsonObj != null){
			// A null input, or an outer "data" that is missing or not an object, returns early and
			// leaves the current rows in place.
			if(jsonObj.optJSONObject("data")==null){
				return;
			}
			JSONObject obj = jsonObj.optJSONObject("data");
			// Rows are set only when the inner object has "data". Otherwise earlier rows stay.
			if(obj.has("data")){
				// If the inner "data" exists but is not an array, optJSONArray yields null and
				// setRows receives null.
				JSONArray jsonArray = obj.optJSONArray("data");
				setRows(jsonArray);
			}
		}
	}
}
