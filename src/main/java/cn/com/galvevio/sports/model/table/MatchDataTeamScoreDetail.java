/*
 * Holds one team's recent matches as rows of date, first team, score, second team and competition,
 * preceded by a one-cell row that joins the team name and icon URL with a comma.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 数据详情 内  近期比赛的表格封装  nba 、 足球中  单个team的近期战绩
 *
 */
public class MatchDataTeamScoreDetail extends Table
{
    
    private String TeamName;
    private String TeamIconUrl;
    private boolean isFootball ;
    private boolean isShowTitle = true ;
    
    public MatchDataTeamScoreDetail(String TeamName,String TeamIconUrl,boolean isFootball)
    {
        this.TeamName = TeamName;
        this.TeamIconUrl = TeamIconUrl;
        this.isFootball = isFootball ;
    }
    
    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public String getTitle()
    {
        return isShowTitle?"近期战绩":null;
    }

    @Override
    public String[] getHeader()
    {
        return null;
    }

    @Override
    public String[] getColumnKey()
    {
        return new String[] {"date","status", "Team1", "Team2", "Score1", "Score2", "LeagueType_cn", "Round_cn"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj)
    {
        if(jsonObj == null)
            return;
        
        JSONArray jsonArray = jsonObj.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0)
        {
            setRows( jsonArray);
            // The name/icon row is added only when matches exist, so an empty data array adds
            // nothing.
            getRows().add(0,new String[] {TeamName+","+TeamIconUrl});
        }
        // Only clears the empty flag; with no rows the flag keeps its earlier value.
        if(getRows()!=null&&getRows().size()>0){
            setEmpty(false);
        }
        
    }
    
    
    @Override
    protected String[] getRow(String[] row)
    {
        // 日期  team1  比分  team2  联赛(+轮次)
        String[] dst = new String[5] ;
        dst[0] = row[0] ;
        dst[1] = row[2] ;
        dst[2] = row[4]+":"+row[5] ;
        dst[3] = row[3] ;
        if(isFootball)
            dst[4] = row[6] ;
        else
            dst[4] = row[6] + row[7] ;
        return dst ;
    }

    public void setShowTitle(boolean isShowTitle)
    {
        this.isShowTitle = isShowTitle;
    }
}
