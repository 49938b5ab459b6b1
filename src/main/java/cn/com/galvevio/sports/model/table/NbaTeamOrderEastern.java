/*
 * Builds the Eastern Conference standings from data.east and maps each team to display columns
 * plus a top-eight flag, the team id and the logo. A row click writes that team's id, name and
 * logo into the TeamItem given to setRowJumpObj and opens the team page, so setRowJumpObj must
 * come first, and the same item is changed on every click.
 */
package cn.com.galvevio.sports.model.table;

import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NBA 东部联赛数据
 * 
 * @TeamName = name_cn
 * @win = wins
 * @lose = losses
 * @percentage  = wins_lossees_percent
 * @margin =  number
 * @state = games + kind_cn
 */
public class NbaTeamOrderEastern extends Table {

    private TeamItem mTeamItem ;
    
    @Override
	public int getType()
	{
		return 4 ;
	}

	@Override
	public String getTitle()
	{
		return null;//内置标题
	}

	@Override
	public String[] getHeader()
	{
		return new String[]{"东部排行","胜场","负场","胜率","胜差","状态"} ;
	}

	@Override
	public String[] getColumnKey()
	{
		return new String[]{"rank","name_cn","wins","losses","wins_lossees_percent","number","games","kind_cn","id","logo"};
	}

	@Override
	public int getColCount()
	{
		return 7;
	}

	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
		if (jsonObj == null)
			return;

		JSONObject obj = jsonObj.optJSONObject("data");
		if (obj == null)
			return;
		if (obj.has("east"))
		{
			JSONArray jsonArray = obj.optJSONArray("east");
			setRows( jsonArray);
		}

	}

	@Override
	protected String[] getRow(String[] row)
    {
        // Seven display columns, one flag slot and two slots for id and logo.
        int len = getColCount()+1+2 ;
        //rank	 name_cn	wins	losses	wins_lossees_percent	number	games	kind_cn	id	logo
        String[] dst = new String[len] ;
        System.arraycopy(row, 0, dst, 0, getColCount());
        dst[6] = row[6] + row[7] ;
        dst[4] = getPercentage(Float.valueOf(dst[4]));
        // Set to "1" while fewer than eight rows are stored at the moment this row is mapped, so
        // when rows are mapped as they are added, ranks 1 to 8 get "1".
        dst[7] = getRows().size()<8?"1":"0" ; // 前八
        dst[8] = row[8];
        dst[9] = row[9];
        return dst ;
    }
	
	@Override
    public void setRowJumpObj(Object obj)
    {
        mTeamItem = (TeamItem)obj ;
    }

    @Override
    public void onRowClick(View v)
    {
        int position = (Integer) v.getTag();
        String[] row = getRows().get(position);
        mTeamItem.setId(row[8]);
        mTeamItem.setName(row[1]);
        mTeamItem.setLogo(row[9]);
        JumpUtil.team(v.getContext(), mTeamItem);
    }
}
