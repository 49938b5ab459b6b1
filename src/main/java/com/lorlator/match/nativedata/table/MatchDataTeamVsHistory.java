/*
 * Summarises head-to-head results between two teams as a single row of win, draw and lose counts,
 * with each team's icon on its own side. The icons are stored by the constructor and added in
 * getRow.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataTeamVsHistory extends Table
{
    
    private String team1IconUrl ;
    private String team2IconUrl ;
    
    /**
     * The two icon URLs flank the win/draw/lose counts in the single row.
     */
    public MatchDataTeamVsHistory(String team1Url,String team2Url)
    {
        this.team1IconUrl = team1Url ;
        this.team2IconUrl = team2Url ;
    }
    
    @Override
    public int getType()
    {
        return 13;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public String[] getHeader()
    {
        return null;
    }

    @Override
    public String[] getColumnKey()
    {
        // The key order fixes the cell order, so getRow's row[0], row[1] and row[2] are win, draw
        // and lose.
        return new String[] {"win","draw", "lose"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj)
    {
        // A null reply changes neither the rows nor the empty flag.
        if(jsonObj == null)
            return ;
        // The flag is cleared first and set back only when the data array is missing or empty. The
        // counts themselves are read from the top-level object by the column keys, not from the
        // array.
        setEmpty(false);
        JSONArray array = jsonObj.optJSONArray("data");
        if(array ==null||array.length()==0){
            setEmpty(true);
            return;
        }
        setRow(getColumnKey(),jsonObj);
    }

    @Override
    protected String[] getRow(String[] row)
    {
        // Row order is team1 icon, win, draw, lose, team2 icon.
        String[] dst = new String[]{team1IconUrl,row[0],row[1],row[2],team2IconUrl} ;
        return dst;
    }

    
 
}
