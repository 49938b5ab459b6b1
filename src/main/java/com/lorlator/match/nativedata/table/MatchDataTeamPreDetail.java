/*
 * Lists a team's fixtures under a first row naming the team. The constructor fixes the team name,
 * the icon URL and whether the sport is football. setJSONObject loads the data array, and getRow
 * reduces each fixture to five display cells.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataTeamPreDetail extends Table {
    private String TeamName;
    private String TeamIconUrl;
    private boolean isFootball;

    public MatchDataTeamPreDetail(String teamName, String teamIconUrl, boolean isFootball) {
        TeamName = teamName;
        TeamIconUrl = teamIconUrl;
        this.isFootball = isFootball;
    }

    @Override
    public int getType() {
        return 26;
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
        // The order matters: getRow reads date at 0, Team1 at 2, Team2 at 3, the scores at 4 and
        // 5, the league at 6 and the round at 7.
        return new String[]{"date", "status", "Team1", "Team2",
                "Score1", "Score2", "LeagueType_cn", "Round_cn"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                setRows(jsonArray);
                // Inserted after setRows so the "name,iconUrl" row stays first. It is added only
                // when the array has entries.
                getRows().add(0, new String[]{TeamName + "," + TeamIconUrl});
            }
            // The flag is only cleared here, never set. With no rows it keeps whatever value it
            // had before.
            if (getRows() != null && getRows().size() > 0) {
                setEmpty(false);
            }
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // Eight parsed keys collapse into five columns: date, Team1, score, Team2, and league.
        // Status is dropped. Scores "2" and "1" give "2-1".
        String[] dst = new String[5];
        dst[0] = row[0];
        dst[1] = row[2];
        dst[2] = row[4] + "-" + row[5];
        dst[3] = row[3];
        // Football shows only the league. Other sports append the round, e.g. league + round with
        // no separator.
        if (isFootball)
            dst[4] = row[6];
        else
            dst[4] = row[6] + row[7];
        return dst;
    }
}
