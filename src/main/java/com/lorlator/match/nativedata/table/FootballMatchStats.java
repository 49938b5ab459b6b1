/*
 * Builds a two-team match-statistics table from a JSON "data" object whose keys are the two team
 * ids. setJSONObject reads the fifteen stat keys of getColumnKey for team 1 and then for team 2.
 * overloadRows then turns those two per-team rows into fifteen rows, each holding team 1's value,
 * a label and team 2's value. In detail mode, a leading row with each team's id and icon URL goes
 * in front.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import org.json.JSONObject;

public class FootballMatchStats extends Table {
    private String Team1Id;
    private String Team2Id;
    private String Team1IconUrl;
    private String Team2IconUrl;
    private boolean isDetail;

    public FootballMatchStats(String Team1Id, String Team2Id, String Team1IconUrl, String Team2IconUrl, boolean isDetail) {
        this.Team1Id = Team1Id;
        this.Team2Id = Team2Id;
        this.Team1IconUrl = Team1IconUrl;
        this.Team2IconUrl = Team2IconUrl;
        this.isDetail = isDetail;
    }

    /**
     * Runs only when exactly two rows are present, which happens when both team ids were found;
     * otherwise the rows and the empty flag stay as they were. Index i selects both the team
     * values and the label, so getCustomDetailColumn must keep the length and order of
     * getColumnKey. For example, if team 1 has "12" and team 2 has "8" at index 0, the first new
     * row is {"12", the first label, "8"}.
     */
    private void overloadRows() {
        if (getRows() == null) return;
        if (getRows().size() != 2) return;
        String[] team1 = getRows().get(0);
        String[] team2 = getRows().get(1);
        String[] keys = getCustomDetailColumn();
        // Both team arrays are held in locals before the clear, so the same list can be refilled
        // with the transposed rows.
        getRows().clear();
        for (int i = 0, size = keys.length; i < size; i++) {
            String[] temp = new String[3];
            temp[0] = team1[i];
            temp[1] = keys[i];
            temp[2] = team2[i];
            getRows().add(temp);
        }
        setEmpty(false);
    }

    @Override
    public int getType() {
        // The type code depends only on isDetail.
        return isDetail ? 17 : 5;
    }

    @Override
    public String getTitle() {
        return "比赛统计";
    }

    @Override
    public void setJSONObject(JSONObject object) {
        if (object == null) return;
        if (object.optJSONObject("data") == null) return;
        JSONObject data = object.optJSONObject("data");
        String[] keys = getColumnKey();
        // Team 1 is read first, so overloadRows can take row 0 as team 1. If either id is missing,
        // only one row exists and the transposition is skipped.
        if (data.has(Team1Id)) {
            setRow(keys, data.optJSONObject(Team1Id));
        }
        if (data.has(Team2Id)) {
            setRow(keys, data.optJSONObject(Team2Id));
        }

        overloadRows();

        if (isDetail && getRows() != null) {
            // Inserted after the transposition so it stays at index 0. Each cell is "id,iconUrl":
            // Team1Id "7" with icon "u" gives "7,u".
            getRows().add(0, new String[]{Team1Id + "," + Team1IconUrl, Team2Id + "," + Team2IconUrl});
        }
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        // Index for index, the order must match the labels in getCustomDetailColumn.
        return new String[]{
                "total_scoring_att",
                "ontarget_scoring_att",
                "post_door",
                "total_pass",
                "total_through_ball",
                "total_offside",
                "total_tackle",
                "fk_foul_won",
                "fk_foul_lost",
                "pass_percentage",
                "cross_percentage",
                "tackle_percentage",
                "aerial_percentage",
                "possession_percentage",
                "won_corners"
        };
    }

    private String[] getCustomDetailColumn() {
        return new String[]{
                "射门",
                "射正",
                "射中门框",
                "传球",
                "直塞",
                "越位",
                "抢断",
                "任意球",
                "犯规",
                "传球成功率",
                "传中成功率",
                "抢断成功率",
                "头球成功率",
                "控球率",
                "角球"
        };
    }

    public String[] getCustomColumn() {
        return new String[]{
                "控球率",
                "射门",
                "射正",
                "传球成功率"
        };
    }
}
