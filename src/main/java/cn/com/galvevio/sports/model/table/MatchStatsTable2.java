/*
 * Turns a per-set scoreboard into two rows, home and away. Each row holds the player name, one
 * cell per set and the final score. The headers are rebuilt on every parse to match the number of
 * sets found, and getHeaders returns them.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONObject;

public class MatchStatsTable2 extends BaseTable {

    private String[] headers;

    @Override
    public String getTitle() {
        return "比赛统计";
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject ==null || jsonObject.optJSONObject("data") == null){
            return;
        }
        jsonObject = jsonObject.optJSONObject("data");
        // Probes a_s_1/b_s_1, a_s_2/b_s_2 and so on until both sides are empty; length starts at 2
        // for the name and total columns. With sets 1 to 3 present and set 4 missing, length ends
        // at 5.
        boolean hasValue = true;
        int index = 1;
        int length = 2;
        String s1, s2;
        while (hasValue) {
            s1 = jsonObject.optString("a_s_" + index);
            s2 = jsonObject.optString("b_s_" + index);
            if ("".equals(s1) && "".equals(s2)) {
                hasValue = false;
            } else {
                index++;
                length++;
            }
        }

        // Guarantees at least two set columns: if only one set is found, length 3 becomes 4 and
        // set 2 is shown empty.
        length = Math.max(4, length);
        String[] h = new String[length];
        headers = h;
        h[0] = "球员";
        h[h.length - 1] = "全场";
        for (int i = 1; i < h.length - 1; i++) {
            h[i] = "第" + i + "盘";
        }

        String[] home = new String[length];
        String[] away = new String[length];
        home[0] = jsonObject.optString("a_name1");
        away[0] = jsonObject.optString("b_name1");
        home[home.length - 1] = jsonObject.optString("a_score");
        away[away.length - 1] = jsonObject.optString("b_score");
        for (int i = 1; i < home.length - 1; i++) {
            home[i] = jsonObject.optString("a_s_" + i);
            away[i] = jsonObject.optString("b_s_" + i);
            // A set score of "0" is shown as a blank cell.
            if ("0".equals(home[i])) {
                home[i] = "";
            }
            if ("0".equals(away[i])) {
                away[i] = "";
            }
        }

        // Rows are replaced on every parse, not appended.
        this.rows = new ArrayList<>();
        rows.add(home);
        rows.add(away);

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
    public int getViewType() {
        return 8;
    }
}
