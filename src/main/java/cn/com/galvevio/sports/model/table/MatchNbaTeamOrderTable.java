/*
 * Builds the NBA standings from a data array of groups, adding a one-cell "line" row between
 * groups, and maps each team row to seven display columns.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NBA 积分榜
 *   胜场    负场    胜率    胜差    状态   
 *   
 * @TeamName = name_cn
 * @win = wins
 * @lose = losses
 * @percentage  = wins_lossees_percent
 * @margin =  number
 * @state = games+kind_cn
 * 
 * 
 */

public class MatchNbaTeamOrderTable extends Table
{

	@Override
	public int getType()
	{
		return 22;
	}

	@Override
	public String getTitle()
	{
		return null;
	}

	@Override
	public String[] getHeader()
	{
		return new String[]{"积分榜","胜场","负场","胜率","胜差","状态"} ;
	}

	@Override
	public String[] getColumnKey()
	{
		return new String[]{"rank","name_cn","wins","losses","wins_lossees_percent","number","games","kind_cn"};
	}

	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
		if(jsonObj == null)
			return ;
		JSONArray array = jsonObj.optJSONArray("data") ;
		if(array == null)
			return ;
		for(int i = 0 ; i < array.length() ;i++)
		{
			JSONArray data = array.optJSONArray(i) ;
			setRows(data);
			// There is a separator after every group but the last, so three groups gain two
			// separators.
			if(i<array.length()-1)
				list.add(new String[]{"line"}) ;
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
		int len = getColCount() ;
		
		// Copies the first seven source columns, then overwrites slot 6 with games followed by
		// kind_cn, and slot 4 with the win ratio formatted by getPercentage.
		String[] dst = new String[len] ;
		System.arraycopy(row, 0, dst, 0, getColCount());
		dst[6] = row[6] + row[7] ;
		dst[4] = getPercentage(Float.valueOf(dst[4]));
		return dst ;
	}
}
