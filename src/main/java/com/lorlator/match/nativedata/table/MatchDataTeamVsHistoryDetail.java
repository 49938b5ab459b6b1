/*
 * Builds the past-meetings list between two teams. setJSONObject loads each past match from the
 * data array and puts a row with both teams' names and icons on top. getRow turns every match into
 * five cells: date, left label, score, right label and competition. The labels and the score order
 * depend on the MatchItem.Type given to the constructor and on whether team1Id equals the match's
 * Team1Id.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import com.lorlator.bean.MatchItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史交锋
 */
public class MatchDataTeamVsHistoryDetail extends Table
{
    /**
     * getRow compares this with each row's Team1Id by calling equals on it, so it must be non-null
     * for football, CBA and NBA rows.
     */
    private String team1Id ;
	private String team1Name;
	private String team2Name;
	private String team1IconUrl;
	private String team2IconUrl;
	boolean isFootball ;
	private MatchItem.Type mType;
	/**
	 * team1Id decides which side each past match is viewed from, and type picks the home/away
	 * labelling.
	 */
	public MatchDataTeamVsHistoryDetail(String team1Id,String team1Name,String team2Name, String team1Icon,String team2Icon,MatchItem.Type type)
	{
	    this.mType = type;
	    this.team1Id = team1Id ;
		this.team1Name = team1Name;
		this.team1IconUrl = team1Icon;
		this.team2Name = team2Name;
		this.team2IconUrl = team2Icon;
	}

	@Override
	public int getType()
	{
		return 0;
	}

	@Override
	public String getTitle()
	{
		return "历史交锋";
	}

	@Override
	public String[] getHeader()
	{
		return null;
	}

	@Override
	public String[] getColumnKey()
	{
		// getRow reads date at 0, team names at 2 and 3, scores at 4 and 5, league and round at 6
		// and 7, and Team1Id at 8.
		return new String[] { "date","status", "Team1", "Team2", "Score1", "Score2", "LeagueType_cn", "Round_cn","Team1Id","Team2Id"};
	}

	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
		if (jsonObj == null)
			return;
		JSONArray jsonArray = jsonObj.optJSONArray("data");
		if (jsonArray != null && jsonArray.length() > 0)
		{
			setRows( jsonArray);
			// The header row holds both "name,icon" pairs and is inserted above the match rows.
			getRows().add(0, new String[] { team1Name + "," + team1IconUrl,
					team2Name + "," + team2IconUrl });
		}
		// The empty flag is only set here; a non-empty result does not clear it.
		if (getRows() == null || getRows().size() == 0)
		{
			setEmpty(true);
		}

	}

	@Override
	protected String[] getRow(String[] row)
	{
		String[] dst = new String[5];
		dst[0] = row[0];
		if(mType == MatchItem.Type.FOOTBALL)
        {
		    // row[8] is Team1Id. When it matches, the score stays Score1:Score2; otherwise it is
		    // swapped so this side's score comes first. For example, Score1 2 and Score2 1 with
		    // this team as Team2 give "1:2".
		    if(team1Id.equals(row[8]))//这里使用id 做判断
		    {
		        dst[1] = "主" ;
	            dst[3] = "客" ;
	            dst[2] = row[4]+":"+row[5] ;
		    }else
		    {
		        dst[1] = "客" ;
                dst[3] = "主" ;
                dst[2] = row[5]+":"+row[4] ;
		    }
            // Football shows only the league name, without the round.
            dst[4] = row[6];
        }else if(mType == MatchItem.Type.CBA || mType == MatchItem.Type.NBA)
        {
            // Basketball uses the opposite labels to football: when this team is Team1 it is shown
            // as "客".
            if(team1Id.equals(row[8]))//这里使用id 做判断
            {
                dst[1] = "客" ;
                dst[3] = "主" ;
                dst[2] = row[4]+":"+row[5] ;
            }else
            {
                dst[1] = "主" ;
                dst[3] = "客" ;
                dst[2] = row[5]+":"+row[4] ;
            }
            // For basketball, league and round are joined with no separator.
            dst[4] = row[6] + row[7];
        }else
        {
            // Any other type shows the team names as parsed and keeps the Score1:Score2 order,
            // e.g. "3:0".
            dst[1] = row[2] ;
            dst[3] = row[3] ;
            dst[2] = row[4]+":"+row[5] ;
            dst[4] = row[6] + row[7];
        }
		return dst;
	}

}
