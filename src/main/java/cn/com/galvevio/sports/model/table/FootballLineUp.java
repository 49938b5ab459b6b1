/*
 * Builds a side-by-side starting line-up for two teams from the "data" object, which holds one
 * array per team id. Each array goes through setRows, where the setRow override keeps only players
 * whose status is "z"; the result is copied out and the shared row list cleared for the next team.
 * overloadRows then pairs the two lists into ten-field rows, and a first row holds each team's
 * "name,icon". A tapped cell's tag is a player id, which opens that player's page unless the data
 * source is "live".
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FootballLineUp extends Table {
    private String Team1Id;
    private String Team2Id;
    private String team1Name;
    private String team2Name;
    private String team1Icon;
    private String team2Icon;

    /**
     * Data source and league type are passed on to the player page arguments.
     */
    private String MatchDataFrom;
    private String MatchLeagueType;

    public FootballLineUp(String team1_id, String team2_id,
                          String team1Name, String team2Name,
                          String team1Icon, String team2Icon,
                          String dataFrom, String LeagueType) {
        Team1Id = team1_id;
        Team2Id = team2_id;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Icon = team1Icon;
        this.team2Icon = team2Icon;
        MatchDataFrom = dataFrom;
        MatchLeagueType = LeagueType;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTitle() {
        return "首发阵容";
    }

    @Override
    public String[] getHeader() {
        return new String[]{"号码", "位置", "球员", "球员", "位置", "号码"};
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"pic", "player_name_cn", "position_long_cn", "shirt_number", "player_id"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.optJSONObject("data") == null) {
            return;
        }
        jsonObj = jsonObj.optJSONObject("data");
        List<String[]> team1List = new ArrayList<>();
        List<String[]> team2List = new ArrayList<>();
        if (jsonObj.has(Team1Id)) {
            setRows(jsonObj.optJSONArray(Team1Id));
            team1List.addAll(getRows());
            // Clearing lets the same row list take the second team and, after that, the merged
            // rows.
            getRows().clear();
        }
        if (jsonObj.has(Team2Id)) {
            setRows(jsonObj.optJSONArray(Team2Id));
            team2List.addAll(getRows());
            getRows().clear();
        }
        // For 11 starters against 10, this adds 11 rows, and the last one leaves its team2 half
        // null; the header row then makes 12.
        overloadRows(team1List, team2List);
        if (getRows() != null) {
            getRows().add(0, new String[]{team1Name + "," + team1Icon, team2Name + "," + team2Icon});
        }
        // With no starters on either side, the empty flag is left as it was.
        if (team1List.size() > 0 || team2List.size() > 0) {
            setEmpty(false);
        }
    }

    @Override
    protected void setRow(String[] key, JSONObject jsonObj) { //去掉替补球员
        if ("z".equals(jsonObj.optString("status"))) {
            // Fields follow getColumnKey: picture, name, position, shirt number, player id.
            String[] row = new String[key.length];
            for (int j = 0; j < key.length; j++) {
                row[j] = jsonObj.optString(key[j]);
            }
            list.add(getRow(row));
        }
    }

    private void overloadRows(List<String[]> team1List, List<String[]> team2List) {
        int len1 = team1List.size(), len2 = team2List.size();
        int len = Math.max(len1, len2);
        for (int i = 0; i < len; i++) {
            String[] team1;
            if (i < len1) {
                team1 = team1List.get(i);
            } else {
                team1 = null;
            }
            String[] team2;
            if (i < len2) {
                team2 = team2List.get(i);
            } else {
                team2 = null;
            }
            // Slots 0 to 4 hold team1's five fields and slots 5 to 9 team2's, in the same order; a
            // side with no player at this index keeps nulls.
            String[] row = new String[10];
            if (team1 != null) {
                row[0] = team1[0];
                row[1] = team1[1];
                row[2] = team1[2];
                row[3] = team1[3];
                row[4] = team1[4];
            }
            if (team2 != null) {
                row[5] = team2[0];
                row[6] = team2[1];
                row[7] = team2[2];
                row[8] = team2[3];
                row[9] = team2[4];
            }
            getRows().add(row);
        }
    }

    @Override
    public void onRowClick(View v) {
        // Here the tag is the player id itself, not a row position; an empty id does nothing.
        String playerId = (String) v.getTag();
        if (!TextUtils.isEmpty(playerId)) {
            if (!"live".equals(MatchDataFrom)) {
                Bundle args = DataBundleUtils.getPlayerArgs(playerId, MatchDataFrom, MatchLeagueType);
                JumpUtil.player(v.getContext(), args);
            }
        }
    }
}
