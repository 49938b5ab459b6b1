/*
 * Period-by-period score table. It builds its headers from the number of periods played and its
 * two rows from the team names, per-period scores and final scores in "data". It bypasses field
 * names and sets the rows list directly.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuarterScoreTable extends BaseTable {

    /**
     * Stays null until parseData succeeds, so getHeaders returns null before then.
     */
    private String[] headers;

    @Override
    public void parseData(JSONObject o) {
        if (o == null || o.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = o.optJSONObject("data");
        int quarter = data.optInt("quarter");

        // Always at least four periods: quarter 2 still gives four columns, and quarter 6 gives
        // four quarters plus overtime 1 and 2.
        quarter = Math.max(quarter, 4);

        // Two extra slots hold the label column and the full-game column. For example, quarter 6
        // gives 8 headers.
        headers = new String[quarter + 2];

        headers[0] = "比赛统计";
        headers[headers.length - 1] = "全场";

        for (int i = 1; i < headers.length - 1; i++) {
            if (i < 5) {
                headers[i] = "第" + i + "节";
            } else {
                // Index 5 becomes overtime 1 and index 6 becomes overtime 2.
                headers[i] = "加时" + (i - 4);
            }
        }

        String[] hd = new String[headers.length];
        String[] aw = new String[headers.length];
        hd[0] = data.optString("team1_name_cn");
        aw[0] = data.optString("team2_name_cn");
        hd[hd.length - 1] = data.optString("team1_score");
        aw[aw.length - 1] = data.optString("team2_score");

        for (int i = 1; i < hd.length - 1; i ++) {
            // Keys are numbered from 1, such as "team1_score1"; a missing key reads as an empty
            // string.
            hd[i] = data.optString("team1_score" + i);
            aw[i] = data.optString("team2_score" + i);

            // A score of "0" is shown blank.
            if ("0".equals(hd[i])) {
                hd[i] = "";
            }
            if ("0".equals(aw[i])) {
                aw[i] = "";
            }
        }

        // A new list replaces any earlier rows, so a second parse does not add to them.
        rows = new ArrayList<>();
        rows.add(hd);
        rows.add(aw);
        setDirty(false);
    }

    @Override
    public String[] getHeaders() {
        return headers;
    }

    @Override
    public String[] getFieldNames() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
