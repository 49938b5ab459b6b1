/*
 * Builds a period-by-period scoreboard for two teams from team1_scores, team2_scores and the
 * period count "q". If either array is missing or empty, it falls back to two columns: the team
 * name and the full-game score. The header holds an empty corner cell, the period numbers and a
 * final total label.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VTBNCMatchStats extends Table {
    private String[] mHeader;

    @Override
    public String[] getHeader() {
        return mHeader;
    }

    @Override
    public void setJSONObject(JSONObject object) {
        if (object == null) return;
        if (object.optJSONObject("data") == null) return;
        JSONObject data = object.optJSONObject("data");

        // optInt returns 0 when "q" is absent, which leaves only the name and total columns.
        int stage = data.optInt("q");

        String[] team1 = null;
        String[] team2 = null;
        JSONArray array1 = data.optJSONArray("team1_scores");
        if (array1 != null && array1.length() > 0) {
            team1 = new String[array1.length()];
            for (int i = 0; i < array1.length(); i++) {
                team1[i] = array1.optString(i);
            }
        }
        JSONArray array2 = data.optJSONArray("team2_scores");
        if (array2 != null && array2.length() > 0) {
            team2 = new String[array2.length()];
            for (int i = 0; i < array2.length(); i++) {
                team2[i] = array2.optString(i);
            }
        }
        // Each parse replaces the earlier rows.
        list = new ArrayList<>();
        if (team1 == null || team2 == null) {
            mHeader = new String[2];
            mHeader[0] = "";
            mHeader[1] = "全场";
            String[] temp1 = new String[2];
            String[] temp2 = new String[2];
            temp1[0] = data.optString("Team1");
            temp2[0] = data.optString("Team2");
            temp1[1] = data.optString("Score1");
            temp2[1] = data.optString("Score2");
            list.add(temp1);
            list.add(temp2);
        } else {
            // Never show more periods than both score arrays hold
            stage = stage > team1.length || stage > team2.length ? Math.min(team1.length, team2.length) : stage;

            // For example, q = 5 with two arrays of length 4 gives stage 4 and count 6, with the
            // header {"", "1", "2", "3", "4", total label}.
            int count = 2 + stage;
            mHeader = new String[count];
            mHeader[0] = "";
            mHeader[count - 1] = "全场";
            for (int i = 1; i < count - 1; i++) {
                mHeader[i] = i + "";
            }

            String[] temp1 = new String[count];
            String[] temp2 = new String[count];

            temp1[0] = data.optString("Team1");
            temp2[0] = data.optString("Team2");
            temp1[count - 1] = data.optString("Score1");
            temp2[count - 1] = data.optString("Score2");

            for (int i = 1; i < count - 1; i++) {
                temp1[i] = team1[i - 1];
                temp2[i] = team2[i - 1];


                // A period is blanked only when both teams show "0"; a "0" next to a non-zero
                // score stays.
                if("0".equals(temp1[i]) && "0".equals(temp2[i])){
                    temp1[i] = ""; temp2[i] = "";
                }
            }
            list.add(temp1);
            list.add(temp2);
        }

        // Once a data object exists, the table is marked non-empty in both branches.
        setEmpty(false);
    }

    @Override
    public String[] getColumnKey() {
        return null;
    }

    @Override
    public String getTitle() {
        return "比赛统计";
    }

    @Override
    public int getType() {
        return 10;
    }
}
