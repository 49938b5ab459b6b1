/*
 * Shows a player leaderboard read from data.data, with the first and last header labels taken from
 * the constructor. A row click opens that player's page using the TeamItem passed to
 * setRowJumpObj, so that call must come before any click.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NbaPlayerOrder extends Table {

	private String title;
	private String lastColumn;
	private TeamItem mTeamItem;
	public NbaPlayerOrder(String title, String lastColumn) {
		this.title = title;
		this.lastColumn = lastColumn;
	}
	
	@Override
	public int getType() {
		return 5;
	}

	@Override
	public String getTitle() {
		return null;//内置标题
	}

	@Override
	public String[] getHeader() {
		return new String[]{title,"球队",lastColumn};
	}

	@Override
	public String[] getColumnKey() {
		return new String[]{"ranking","fullname_cn","team_name_cn","stat","player_logo","player_id"};
	}

	@Override
	public int getColCount() {
		return 4;
	}
	
	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
		if(jsonObj == null)
			return ;
		
		JSONObject obj = jsonObj.optJSONObject("data") ;
		if(obj == null)
			return ;
		// The outer data object and its inner data key must both exist; otherwise no rows are set.
		if(!obj.has("data"))
			return ;
		JSONArray jsonArray = obj.optJSONArray("data") ;
    	setRows(jsonArray);
	}
	
	@Override
	protected String[] getRow(String[] row)
	{
	    // An empty stat goes to the base mapping, because Float.valueOf would throw on it. A stat
	    // such as 0.456 is shown as a percentage while 12.5 stays as it is, and the row array is
	    // changed in place.
	    if(TextUtils.isEmpty(row[3])){
	        return super.getRow(row);
	    }
		float stat = Float.valueOf(row[3]);
		if(stat <= 1)
			row[3] = getPercentage(stat);// 不大于1的数值按百分比显示
		return row;
	}
	@Override
	public void setRowJumpObj(Object obj) {
		mTeamItem = (TeamItem) obj;
		
	}
	@Override
	public void onRowClick(View v) {
		// The view tag holds the row position. The last cell, player_id in getColumnKey order,
		// names the player.
		int position = (Integer) v.getTag();
		String[] row = getRows().get(position);
		Bundle args = DataBundleUtils.getPlayerArgs(row[row.length - 1],mTeamItem.getDataFrom(),mTeamItem.getLeague_type());
		JumpUtil.player(v.getContext(),args);
	}
}
