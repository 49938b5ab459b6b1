/*
 * Builds a two-row, period-by-period score table from the "data" object. The header holds a team
 * column, one column per period and a total column. There is one row per team, with per-period
 * values taken from the team1_scores and team2_scores arrays.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasketballHighSpeed extends Table {

    private String[] mHeader;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "比赛统计";
    }

    @Override
    public String[] getHeader() {
        return mHeader;
    }

    @Override
    public String[] getColumnKey() {
        return null;
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.optJSONObject("data") != null) {
            JSONObject data = jsonObj.optJSONObject("data");

            // At least four quarters are always shown, plus the team and total columns. A quarter
            // value of 6 gives 8 columns: team, periods 1 to 4, two overtime columns and the
            // total.
            int cols = Math.max(data.optInt("quarter"), 4) + 2;
            mHeader = new String[cols];
            mHeader[0] = "球队";
            mHeader[cols - 1] = "全场";
            for (int i = 1; i < cols - 1; i++)
                if (i < 5)
                    mHeader[i] = "第" + i + "节";
                else
                    mHeader[i] = "加时" + (i - 4);

            String[] row1 = new String[cols];
            String[] row2 = new String[cols];

            row1[0] = data.optString("Team1");
            row2[0] = data.optString("Team2");
            row1[cols - 1] = data.optString("Score1");
            row2[cols - 1] = data.optString("Score2");

            JSONArray team1_scores = data.optJSONArray("team1_scores");
            JSONArray team2_scores = data.optJSONArray("team2_scores");
            for (int i = 1; i < cols - 1; i++) {
                // Index i-1 maps the first period column to array element 0, and a missing element
                // gives "" from optString. Both score arrays must be present, since they are
                // dereferenced without a null check.
                row1[i] = team1_scores.optString(i - 1);
                row2[i] = team2_scores.optString(i - 1);

                // A period score of "0" is replaced by an empty string, so zero periods render
                // blank.
                if ("0".equals(row1[i]))
                    row1[i] = "";
                if ("0".equals(row2[i]))
                    row2[i] = "";
            }

            // Replaces any earlier rows in the inherited list with just the two team rows.
            list = new ArrayList<String[]>();
            list.add(row1);
            list.add(row2);
        }
    }
}
