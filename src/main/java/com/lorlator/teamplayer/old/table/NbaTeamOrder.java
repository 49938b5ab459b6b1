/*
 * A table with one NBA team's league standing. setJSONObject picks the team's entry out of the
 * "data" object, and getRow reshapes the entry's eight raw values into the seven cells that
 * getColCount declares.
 */
package com.lorlator.teamplayer.old.table;

import com.lorlator.Table;

import org.json.JSONObject;

public class NbaTeamOrder extends Table{

	private String team_id ;
	/**
	 * team_id selects this team's entry in the data object, which is keyed by team id.
	 */
	public NbaTeamOrder(String team_id)
	{
		this.team_id = team_id ;
	}
	@Override
	public int getType()
	{
		return 3 ;
	}

	@Override
	public String getTitle()
	{
		return null;
	}

	@Override
	public String[] getHeader()
	{
		return new String[]{"联赛排名与积分","胜场","负场","胜率","胜差","状态"} ;
	}

	@Override
	public String[] getColumnKey()
	{
		// Eight keys feed seven cells. The last two, games and kind_cn, are merged into cell 6 by
		// getRow.
		return new String[]{"rank","name_cn","wins","losses","wins_lossees_percent","number","games","kind_cn"};
	}

	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
		if(jsonObj == null)
			return ;
		
		JSONObject obj = jsonObj.optJSONObject("data") ;
		if(obj == null)
			return ;
		// The empty flag is cleared only when the team is present; otherwise it is left as it was.
		if(obj.has(team_id))
		{
			setRow(getColumnKey(), obj.optJSONObject(team_id));
			setEmpty(false) ;
		}
		
	}

	@Override
	public int getColCount()
	{
		return 7;
	}
	@Override
	protected String[] getRow(String[] row)
	{
		// Seven values are copied. Slot 6 becomes games plus kind_cn, and slot 4 the ratio passed
		// through getPercentage.
		int len = getColCount() ;
		String[] dst = new String[len] ;
		// Copies the first seven raw values. row[7] is used only in the merge below.
		System.arraycopy(row, 0, dst, 0, getColCount());
		// The two values are joined as strings, not added as numbers.
		dst[6] = row[6] + row[7] ;
		// wins_lossees_percent must hold a numeric string; Float.valueOf throws on null or
		// non-numeric text.
		dst[4] = getPercentage(Float.valueOf(dst[4]));
		return dst ;
	}
}
