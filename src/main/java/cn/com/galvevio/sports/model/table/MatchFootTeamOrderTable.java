/*
 * Flattens a football standings response of several groups into one row list, with a one-cell
 * "line" row between consecutive groups but not after the last.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchFootTeamOrderTable extends Table{

	
	@Override
	public int getType()
	{
		return 21 ;
	}

	@Override
	public String getTitle()
	{//内置标题
		return null;
	}

	@Override
	public String[] getHeader()
	{
		return new String[]{"积分榜","场","胜/平/负","净胜球","积分"};
	}

	@Override
	public String[] getColumnKey()
	{
		return new String[]{"team_order","team_cn","count","win","draw","lose","truegoal","score","team_id"};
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
			if(i<array.length()-1)
				list.add(new String[]{"line"}) ;
		}
	}
	
	@Override
	protected String[] getRow(String[] row)
	{
		// Nine slots, of which the first six are filled: rank, team, games, "win/draw/lose" (10, 3
		// and 2 give "10/3/2"), goal difference and points.
		String[] dst = new String[9] ;
		dst[0]= row[0] ;
		dst[1]= row[1] ;
		dst[2]= row[2] ;
		dst[3]= row[3]+"/"+row[4]+"/"+row[5] ;
		dst[4]= row[6] ;
		dst[5]= row[7] ;
		
		return dst ;
	}
	
	@Override
    public int getColCount()
    {
        return 6;
    }
}
