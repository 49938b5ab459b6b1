/*
 * Builds a ranking list from an array of groups, each an array of team records, with separator
 * rows between groups. formatRow reshapes each record into nine columns, adding a streak text and
 * a flag.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueRankTable3 extends BaseTable {
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 23;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        JSONArray array = jsonObject.optJSONArray("data");
        if(array == null){
            return;
        }
        // A {"line"} row separates groups, with none after the last: three groups give two
        // separators.
        for (int i = 0; i < array.length(); i++) {
            parseRows(array.optJSONArray(i));
            if (i < array.length() - 1) {
                rows.add(new String[]{"line"});
            }
        }

    }

    @Override
    public String[] getHeaders() {
        return new String[]{"联赛排名", "胜", "负", "胜率", "状态",};
    }

    @Override
    public int getIndex() {
        return 6;
    }

    @Override
    protected String[] formatRow(String[] row) {
        // getIndex() + 1 + 2 gives 9 slots: the first five fields as read, then streak text, a
        // flag, id and logo.
        String[] row2 = new String[getIndex() + 1 + 2];
        System.arraycopy(row, 0, row2, 0, 5);
        // A non-zero win streak takes precedence over a lose streak. For example, consec_win "3"
        // gives "3连胜", and "0" or empty for both gives "".
        if (!TextUtils.isEmpty(row[5]) && !"0".equals(row[5])) {
            row2[5] = row[5] + "连胜";
        } else if (TextUtils.isEmpty(row[6]) || "0".equals(row[6])) {
            row2[5] = "";
        } else {
            row2[5] = row[6] + "连负";
        }
        // The flag is "1" while fewer than eight rows, separator rows included, are held when this
        // row is formatted; otherwise it is "0".
        row2[6] = getRows().size() < 8 ? "1" : "0";
        row2[7] = row[7];
        row2[8] = row[8];
        return row2;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"order", "name", "win", "lose", "shenglv", "consec_win", "consec_lose","id","logo"};
    }
}
