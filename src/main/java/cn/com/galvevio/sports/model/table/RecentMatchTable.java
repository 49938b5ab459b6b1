/*
 * Lists a team's recent matches under a row of both team names. parseData runs the inherited
 * parseRows on "data" and inserts the names row at index 0. formatRow reduces each match to date,
 * Team1, score, Team2 and league text.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentMatchTable extends BaseTable {

    private boolean hideRound;
    private String team1Name;
    private String team2Name;
    /**
     * When false, getTitle returns null; it is changed through setShowTitle.
     */
    private boolean showTitle = true;


    public RecentMatchTable(String team1Name, String team2Name, boolean hideRound) {
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.hideRound = hideRound;
    }

    @Override
    public String getTitle() {
        return showTitle ? "近期战绩" : null;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null && data.length() > 0) {
            parseRows(data);
            getRows().add(0, new String[]{team1Name + "," + team2Name});
        }
        // This only clears the dirty flag; an empty result leaves the flag as it was.
        if (null != getRows() && 0 < getRows().size()) {
            setDirty(false);
        }

    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{
                "date",
                "status",
                "Team1",
                "Team2",
                "Score1",
                "Score2",
                "LeagueType_cn",
                "Round_cn",
        };
    }

    @Override
    protected String[] formatRow(String[] row) {
        String[] formatedRow = new String[5];
        formatedRow[0] = row[0];
        formatedRow[1] = row[2];
        formatedRow[2] = row[4] + ":" + row[5];
        formatedRow[3] = row[3];
        // The score is Score1:Score2, so "2" and "0" give "2:0". hideRound keeps only the league;
        // otherwise league and round are joined with no separator.
        formatedRow[4] = hideRound ? row[6] : row[6] + row[7];
        return formatedRow;
    }

}
