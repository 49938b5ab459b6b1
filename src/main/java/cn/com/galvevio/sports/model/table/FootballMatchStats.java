/*
 * Builds a statistics comparison of two teams from the "data" object, which holds one stats object
 * per team id. Each object becomes a row of fifteen values in getColumnKey order. overloadRows
 * then turns the two rows into fifteen rows of team1 value, label, team2 value. In detail mode
 * (type 17), a first row carries each team's "id,icon".
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

/**
 * 足球
 */
public class FootballMatchStats extends Table {
    private String Team1Id;
    private String Team2Id;
    private String Team1IconUrl;
    private String Team2IconUrl;
    private boolean isDetail;

    public FootballMatchStats(String team1_id, String team2_id, String team1Icon, String team2Icon, boolean isDetail) {
        Team1Id = team1_id;
        Team2Id = team2_id;
        Team1IconUrl = team1Icon;
        Team2IconUrl = team2Icon;
        this.isDetail = isDetail;
    }

    @Override
    public int getType() {
        return isDetail ? 17 : 5;
    }

    @Override
    public String getTitle() {
        return "比赛统计";
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"total_scoring_att", "ontarget_scoring_att", "post_door",
                "total_pass", "total_through_ball", "total_offside", "total_tackle",
                "fk_foul_won", "fk_foul_lost","pass_percentage",
                "cross_percentage","tackle_percentage","aerial_percentage",
                "possession_percentage","won_corners"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.optJSONObject("data") == null) {
            return;
        }
        jsonObj = jsonObj.optJSONObject("data");
        String[] key = getColumnKey();
        // Team1 is parsed first, so it is row 0 when the rows are transposed.
        if (jsonObj.has(Team1Id)) {
            setRow(key, jsonObj.optJSONObject(Team1Id));
        }
        if (jsonObj.has(Team2Id)) {
            setRow(key, jsonObj.optJSONObject(Team2Id));
        }
        overloadRows();
        if (isDetail) {
            getRows().add(0, new String[]{Team1Id + "," + Team1IconUrl, Team2Id + "," + Team2IconUrl});
        }
    }

    /**
     * A four-label set, separate from the fifteen labels used for the detail rows.
     */
    public String[] getCustomColumn(){
        return new String[]{"控球率","射门","射正","传球成功率"};
    }
    /**
     * Labels line up index by index with getColumnKey, so label i names value i of each team row.
     */
    private String[] getCustomDetailColumn(){
        return new String[]{"射门", "射正", "射中门框", "传球", "直塞","越位",
                "抢断", "任意球", "犯规", "传球成功率", "传中成功率", "抢断成功率",
                "头球成功率", "控球率", "角球"};
    }

    private void overloadRows() {
        // Runs only when both teams were parsed; otherwise the rows stay as parsed and the empty
        // flag is not cleared.
        if (getRows() == null || getRows().size() != 2) {
            return;
        }
        String[] team1 = getRows().get(0);
        String[] team2 = getRows().get(1);
        String[] columns = getCustomDetailColumn();
        getRows().clear();
        for (int i = 0, len = columns.length; i < len; i++) {
            String[] row = new String[3];
            row[0] = team1[i];
            row[1] = columns[i];
            row[2] = team2[i];
            getRows().add(row);
        }
        setEmpty(false);
    }

}
