/*
 * Builds a two-row period score table for a basketball match from the data object, with one row
 * per team. It has a label column, one column per period and a final full-game column.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import java.util.ArrayList;

import org.json.JSONObject;

public class BasketballMatchStats extends Table {
    private String[] mHeader;

    @Override
    public String[] getHeader() {
        return mHeader;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void setJSONObject(JSONObject data) {
        if (data == null || data.optJSONObject("data") == null) return;

        JSONObject body = data.optJSONObject("data");

        int quarter = body.optInt("quarter");

        // At least four quarters are shown, and two more columns hold the label and the total. For
        // example, quarter 6 gives 8 columns: label, quarters 1 to 4, overtime 1 to 2, total.
        quarter = Math.max(quarter, 4) + 2;

        mHeader = new String[quarter];

        mHeader[0] = "比赛统计";
        mHeader[quarter - 1] = "全场";

        for (int i = 1; i < quarter - 1; i++) {

            if (i < 5) {
                mHeader[i] = "第" + i + "节";
            } else {
                mHeader[i] = "加时" + (i - 4);
            }
        }

        String[] team1 = new String[quarter];
        String[] team2 = new String[quarter];
        team1[0] = body.optString("team1_name_cn");
        team2[0] = body.optString("team2_name_cn");

        team1[quarter - 1] = body.optString("team1_score");
        team2[quarter - 1] = body.optString("team2_score");

        for (int i = 1; i < quarter - 1; i++) {
            team1[i] = body.optString("team1_score" + i);
            team2[i] = body.optString("team2_score" + i);

            // A zero period score shows as a blank cell.
            if ("0".equals(team1[i])) {
                team1[i] = "";
            }
            if ("0".equals(team2[i])) {
                team2[i] = "";
            }
        }

        list = new ArrayList<>();

        // Team 1 is always the first row and team 2 the second.
        list.add(team1);
        list.add(team2);

        setEmpty(false);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        return null;
    }
}
