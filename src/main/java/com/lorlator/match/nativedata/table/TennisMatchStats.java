/*
 * Builds a tennis score table with one row per player: name, one column per set, then the
 * full-match score. It finds the number of sets by probing a_s_1/b_s_1, a_s_2/b_s_2 and so on
 * until both are empty, and builds the header and rows from that count.
 */
package com.lorlator.match.nativedata.table;

import com.lorlator.Table;

import java.util.ArrayList;

import org.json.JSONObject;

public class TennisMatchStats extends Table {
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

        // count starts at 2 for the name and total columns and grows by one per set found. If sets
        // 1–3 exist and set 4 is empty on both sides, count ends at 5.
        boolean isOT = true;
        int i = 1;
        int count = 2;
        while (isOT) {
            String s1 = data.optString("a_s_" + i);
            String s2 = data.optString("b_s_" + i);
            if (!"".equals(s1) || !"".equals(s2)) {
                i++;
                count++;
            } else {
                isOT = false;
            }
        }

        // The table keeps at least two set columns even when no set scores are found.
        count = Math.max(4, count);
        mHeader = new String[count];
        mHeader[0] = "球员";
        mHeader[count - 1] = "全场";

        for (int j = 1; j < count - 1; j++) {
            mHeader[j] = "第" + j + "盘";
        }

        String[] temp1 = new String[count];
        String[] temp2 = new String[count];
        temp1[0] = data.optString("a_name1");
        temp2[0] = data.optString("b_name1");
        temp1[count - 1] = data.optString("a_score");
        temp2[count - 1] = data.optString("b_score");
        for (int j = 1; j < count - 1; j++) {
            temp1[j] = data.optString("a_s_" + j);
            temp2[j] = data.optString("b_s_" + j);

            // A set score of "0" is shown blank.
            if ("0".equals(temp1[j])) temp1[j] = "";
            if ("0".equals(temp2[j])) temp2[j] = "";
        }

        // Replaces any earlier rows with the two player rows.
        list = new ArrayList<>();
        list.add(temp1);
        list.add(temp2);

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
        return 8;
    }
}
