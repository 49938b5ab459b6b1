/*
 * Builds the same period-by-period score table layout, but reads team names, totals and per-period
 * scores from flat keys of "data". It marks the table non-empty once filled. The header's first
 * cell is the table label instead of a team heading.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONObject;

public class BasketballMatchStats extends Table {

    private String[] mHeader;

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTitle() {
        return null;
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

            // Shows at least four quarters plus the name and total columns. For example, quarter 5
            // gives 7 columns, one of them for the first overtime.
            int cols = Math.max(data.optInt("quarter"), 4) + 2;
            mHeader = new String[cols];
            mHeader[0] = "比赛统计";
            mHeader[cols - 1] = "全场";
            for (int i = 1; i < cols - 1; i++)
                if (i < 5)
                    mHeader[i] = "第" + i + "节";
                else
                    mHeader[i] = "加时" + (i - 4);

            String[] row1 = new String[cols];
            String[] row2 = new String[cols];

            row1[0] = data.optString("team1_name_cn");
            row2[0] = data.optString("team2_name_cn");
            row1[cols - 1] = data.optString("team1_score");
            row2[cols - 1] = data.optString("team2_score");

            for (int i = 1; i < cols - 1; i++) {
                // Period keys are numbered from 1, so column 5 reads "team1_score5" and
                // "team2_score5" for the first overtime. Absent keys give "" from optString.
                row1[i] = data.optString("team1_score" + i);
                row2[i] = data.optString("team2_score" + i);

                // A period score of "0" is blanked so zero periods render empty.
                if ("0".equals(row1[i]))
                    row1[i] = "";
                if ("0".equals(row2[i]))
                    row2[i] = "";
            }

            list = new ArrayList<String[]>();
            list.add(row1);
            list.add(row2);

            // Only a present "data" object clears the empty flag. Otherwise the table's previous
            // state is left as it was.
            setEmpty(false);
        }
    }
}
