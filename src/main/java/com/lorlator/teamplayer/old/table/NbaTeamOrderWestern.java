/*
 * Fills the standings table with every team listed in the "west" array of "data", one row per
 * array element through setRows.
 */
package com.lorlator.teamplayer.old.table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NBA 西部联赛数据
 * 
 * @TeamName = name_cn
 * @win = wins
 * @lose = losses
 * @percentage  = wins_lossees_percent
 * @margin =  number
 * @state = games + kind_cn
 */
public class NbaTeamOrderWestern extends NbaTeamOrderEastern {

    /**
     * Row conversion, column layout and row clicks are inherited from the eastern table. Only the
     * header label and the "west" source key differ.
     */
    @Override
	public String[] getHeader()
	{
		return new String[]{"西部排行","胜场","负场","胜率","胜差","状态"} ;
	}

	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
		if (jsonObj == null)
			return;

		JSONObject obj = jsonObj.optJSONObject("data");
		if (obj == null)
			return;
		// Without a "west" key the existing rows are kept. A "west" value that is not an array
		// passes null to setRows.
		if (obj.has("west"))
		{
			JSONArray jsonArray = obj.optJSONArray("west");
			setRows(jsonArray);
		}

	}
}
