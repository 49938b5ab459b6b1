/*
 * Turns a list of recent match results into one win/draw/loss row for one of two teams, ending
 * with that team's icon URL. setArguments fills the first or second team slot depending on the
 * base class's parse count, and setJSONObject picks a slot by the current parse index, so
 * arguments must be stored before the matching parse. The first team's parse also puts a one-cell
 * title row ahead of its result row.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataTeamScore extends Table
{
    private String mTeam1Id ;
    private String mTeam2Id ;
    private String mTeam1IconUrl ;
    private String mTeam2IconUrl ;
    
    /**
     * True while the base class reports parse index 0; this decides which stored id and icon a
     * parse uses.
     */
    private boolean isTeam1()
    {
        return getCurParseIndex() == 0 ;
    }
    
    @Override
    public int getType() {
        return 14;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        return null;
    }


    @Override
    public void setJSONObject(JSONObject jsonObj)
    {
        if(jsonObj == null){
            return;
        }
        JSONArray data = jsonObj.optJSONArray("data");
        // Stops without touching the rows or the empty flag when the data array is missing or its
        // first element is null.
        if(data == null||data.isNull(0)){
            return;
        }
        // One slot per match plus a last slot for the icon URL; a match missing either score
        // leaves its slot null.
        String[] matchResult = new String[data.length()+1];
        for(int i = 0;i < data.length();i++){
            JSONObject obj = data.optJSONObject(i);
            String team1Id = obj.optString("Team1Id");
            String team1Score = obj.optString("Score1");
            String team2Score = obj.optString("Score2");
            if((!TextUtils.isEmpty(team1Score))&&(!TextUtils.isEmpty(team2Score))){
                int score1 = Integer.parseInt(team1Score);
                int score2 = Integer.parseInt(team2Score);
                String tempTeamId;
                if(isTeam1()){
                    tempTeamId = mTeam1Id;
                }else{
                    tempTeamId = mTeam2Id;
                }
                // Results are told from the stored team's side: with stored id "A", a match with
                // Team1Id "A" and scores 3 and 1 gives "1", and Team1Id "B" with the same scores
                // gives "-1".
                if(team1Id.equals(tempTeamId)){
                    if(score1 > score2){
                        matchResult[i] = "1";
                    }else if(score1 < score2){
                        matchResult[i] = "-1";
                    }else{
                        matchResult[i] = "0";
                    }
                }else{
                    if(score1 > score2){
                        matchResult[i] = "-1";
                    }else if(score1 < score2){
                        matchResult[i] = "1";
                    }else{
                        matchResult[i] = "0";
                    }
                }
            }
            if(isTeam1()){
                matchResult[data.length()] = mTeam1IconUrl;
            }else{
                matchResult[data.length()] = mTeam2IconUrl;
            }
            
        }
        setRow(matchResult);
        if(isTeam1())
            getRows().add(0,new String[]{"近期战绩"});
        
        if(getRows()!=null&&getRows().size()>0){
            setEmpty(false);
        }else{
            setEmpty(true);
        }
        
        
    }

    @Override
    protected String[] getRow(String[] row)
    {
        return row;
    }
    
    
    /**
     * A parse count of 2 routes the values into the second team's slot; any other count overwrites
     * the first team's.
     */
    public void setArguments(String id,String icon)
    {
        if(getParseCount() == 2)
        {
            mTeam2Id = id;
            mTeam2IconUrl = icon;
        }else
        {
            mTeam1Id = id;
            mTeam1IconUrl = icon;
        }
    }

}
