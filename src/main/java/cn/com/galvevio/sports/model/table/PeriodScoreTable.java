/*
 * Builds a two-row per-period score table from team names, final scores, a period count "q" and
 * the team1_scores/team2_scores arrays. The headers hold a blank team column, period numbers 1..n
 * and "全场". If either array is missing or empty, it falls back to a two-column table with only
 * names and final scores. Rows and headers are rebuilt on every parse and the table is then marked
 * not dirty.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeriodScoreTable extends BaseTable {

    private String[] headers;

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optJSONObject("data") == null) {
            return;
        }
        jsonObject = jsonObject.optJSONObject("data");
        // optInt returns 0 when "q" is missing, which leaves a table with no period columns.
        int q = jsonObject.optInt("q");
        JSONArray dataArray = jsonObject.optJSONArray("team1_scores");
        // Each stays null when its array is missing or empty, which selects the fallback branch
        // below.
        String[] scores1 = null, scores2 = null;
        if (dataArray != null && dataArray.length() > 0) {
            scores1 = new String[dataArray.length()];
            for (int i = 0; i < dataArray.length(); i++) {
                scores1[i] = dataArray.optString(i);
            }
        }
        dataArray = jsonObject.optJSONArray("team2_scores");
        if (dataArray != null && dataArray.length() > 0) {
            scores2 = new String[dataArray.length()];
            for (int i = 0; i < dataArray.length(); i++) {
                scores2[i] = dataArray.optString(i);
            }
        }

        this.rows = new ArrayList<>();
        if (scores1 != null && scores2 != null) {
            int length = q;
            // When q exceeds either score array, the shorter array's length is used instead.
            if (length > scores1.length || length > scores2.length) {//异常
                length = Math.min(scores1.length, scores2.length);
            }
            // Example: q 4 with two 4-element arrays gives length 6 and headers "", "1".."4",
            // "全场"; q 5 with a 4-element array is cut down to 4 first.
            length = length + 2;//队名加总分
            headers = new String[length];
            headers[0] = "";
            headers[headers.length - 1] = "全场";
            for (int i = 1; i < headers.length - 1; i++) {
                headers[i] = i + "";
            }
            String[] s1 = new String[length], s2 = new String[length];
            s1[0] = jsonObject.optString("Team1");
            s2[0] = jsonObject.optString("Team2");
            s1[s1.length - 1] = jsonObject.optString("Score1");
            s2[s2.length - 1] = jsonObject.optString("Score2");

            for (int i = 1; i < s1.length - 1; i++) {
                s1[i] = scores1[i - 1];
                s2[i] = scores2[i - 1];
                // A period is blanked only when both teams show "0"; a one-sided zero stays
                // visible.
                if ("0".equals(s1[i]) && "0".equals(s2[i])) {
                    s1[i] = "";
                    s2[i] = "";
                }
            }
            rows.add(s1);
            rows.add(s2);
        } else {
            // Fallback layout: only the team name and final score columns.
            headers = new String[2];
            headers[0] = "";
            headers[1] = "全场";
            String[] s1 = new String[2], s2 = new String[2];
            s1[0] = jsonObject.optString("Team1");
            s2[0] = jsonObject.optString("Team2");
            s1[1] = jsonObject.optString("Score1");
            s2[1] = jsonObject.optString("Score2");
            rows.add(s1);
            rows.add(s2);
        }

        setDirty(false);
    }

    @Override
    public String[] getFieldNames() {
        return null;
    }

    @Override
    public String[] getHeaders() {
        return headers;
    }

    @Override
    public String getTitle() {
        return "比赛统计";
    }

    @Override
    public int getViewType() {
        return 10;
    }
}
