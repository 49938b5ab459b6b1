/*
 * Lists one team's recent matches as five-cell rows, with a leading "name,iconUrl" row. The labels
 * of setRows come from the keys of getColumnKey, and getRow reshapes them. setShowTitle switches
 * the title on or off.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataTeamScoreDetail extends Table {
    private String TeamName;
    private String TeamIconUrl;
    private boolean isFootball;
    private boolean isShowTitle = true;

    public MatchDataTeamScoreDetail(String TeamName, String TeamIconUrl,boolean isFootball) {
        this.TeamName = TeamName;
        this.TeamIconUrl = TeamIconUrl;
        this.isFootball =  isFootball;
    }

    @Override
    protected String[] getRow(String[] row) {
        // Indices follow getColumnKey: date, Team1, "Score1:Score2", Team2, then the league, or
        // for other sports the league and round joined. For example, Score1 "2" and Score2 "1"
        // give "2:1". The status at row[1] is not carried over.
        String[] temp = new String[5];
        temp[0] = row[0];
        temp[1] = row[2];
        temp[2] = row[4] + ":" + row[5];
        temp[3] = row[3];
        if(isFootball){
            temp[4] = row[6] ;
        } else {
            temp[4] = row[6] + row[7];
        }
        return temp;

    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String getTitle() {
        return isShowTitle?"近期战绩":null;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    @Override
    public void setJSONObject(JSONObject object) {
        if (object == null) return;
        JSONArray array = object.optJSONArray("data");

        if (array != null && array.length() > 0) {
            setRows(array);
            // The leading row is added only when the data holds at least one match.
            getRows().add(0, new String[]{TeamName + "," + TeamIconUrl});
        }

        // This can only set the flag to false; a missing or empty array leaves it unchanged.
        if (getRows() != null && getRows().size() > 0 ) setEmpty(false);

    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"date", "status", "Team1", "Team2", "Score1", "Score2", "LeagueType_cn", "Round_cn"};
    }
}
