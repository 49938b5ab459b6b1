/*
 * Lists a team's matches beneath a row of both team names, with no title. parseData runs the
 * inherited parseRows on "data" and inserts the names row at index 0. formatRow reduces each match
 * to date, Team1, score, Team2 and league text.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamScheduleTable extends BaseTable {

    private boolean hideRound;
    private String team1Name;
    private String team2Name;

    public TeamScheduleTable(String team1Name, String team2Name, boolean hideRound) {
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.hideRound = hideRound;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 26;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        if(data != null && data.length() > 0) {
            parseRows(data);
            getRows().add(0, new String[]{team1Name + "," + team2Name});
        }
        // The dirty flag is cleared only when rows exist; an empty result leaves it unchanged.
        if (null != getRows() && 0 < getRows().size()) {
            setDirty(false);
        }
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
        // Scores are joined with a hyphen: "1" and "3" give "1-3", and two empty scores give "-".
        formatedRow[2] = row[4] + "-" + row[5];
        formatedRow[3] = row[3];
        // hideRound keeps only the league; otherwise round text is appended with no separator.
        formatedRow[4] = hideRound ? row[6] : row[6] + row[7];
        return formatedRow;
    }
}
