/*
 * Builds a head-to-head match list for two teams. parseData runs the inherited parseRows on
 * "data", then inserts a row of both names and both info strings at index 0. If no rows result, it
 * marks the table dirty. formatRow condenses each raw match into five columns: date, side marker,
 * score, side marker and league text.
 */
package cn.com.galvevio.sports.model.table;

import cn.com.galvevio.sports.parser.MatchItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadToHeadTable extends BaseTable {

    private MatchItem.Type matchType;
    private String homeTeamId = null;
    private String team1Name;
    private String team2Name;
    private String team1Info;
    private String team2Info;

    public HeadToHeadTable(String homeTeamId, String team1Name, String team1Info, String team2Name, String team2Info, MatchItem.Type matchType) {
        this.matchType = matchType;
        this.homeTeamId = homeTeamId;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Info = team1Info;
        this.team2Info = team2Info;
    }

    @Override
    public String getTitle() {
        return "历史交锋";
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
            // The names row is added only when data had entries, and it is inserted after parsing
            // so it sits above the matches.
            getRows().add(0, new String[]{team1Name + "," + team2Name, team1Info + "," + team2Info});
        }
        if (null == getRows() || (null != getRows() && 0 == getRows().size())) {
            setDirty(true);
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
                "Team1Id",
                "Team2Id",
        };
    }

    @Override
    protected String[] formatRow(String[] row) {
        // Raw indices follow getFieldNames: 4 and 5 are the scores, 6 and 7 are league and round,
        // and 8 is Team1Id.
        String[] formatedRow = new String[5];
        formatedRow[0] = row[0];
        // Football and basketball read the homeTeamId match in opposite senses. With Team1Id equal
        // to homeTeamId, Score1 3 and Score2 1, football gives "主", "3:1", "客", while CBA or NBA
        // gives "客", "3:1", "主".
        if (matchType == MatchItem.Type.FOOTBALL) {
            if (homeTeamId.equals(row[8])) {
                formatedRow[1] = "主";
                formatedRow[2] = row[4] + ":" + row[5];
                formatedRow[3] = "客";
            } else {
                formatedRow[1] = "客";
                formatedRow[2] = row[5] + ":" + row[4];
                formatedRow[3] = "主";
            }
            // Football keeps only the league; the other branches join league and round with no
            // separator.
            formatedRow[4] = row[6];
        } else if (matchType == MatchItem.Type.CBA || matchType == MatchItem.Type.NBA) {
            if (!homeTeamId.equals(row[8])) {
                formatedRow[1] = "主";
                formatedRow[2] = row[5] + ":" + row[4];
                formatedRow[3] = "客";
            } else {
                formatedRow[1] = "客";
                formatedRow[2] = row[4] + ":" + row[5];
                formatedRow[3] = "主";
            }
            formatedRow[4] = row[6] + row[7];
        } else {
            // Other match types show both team names around Score1:Score2 without consulting
            // homeTeamId.
            formatedRow[1] = row[2];
            formatedRow[2] = row[4] + ":" + row[5];
            formatedRow[3] = row[3];
            formatedRow[4] = row[6] + row[7];
        }
        return formatedRow;
    }
}
