/*
 * Turns a standings response into display rows. parseData walks the outer "data" array, hands each
 * inner array to the inherited parseRows, and puts a one-cell "line" row between groups. formatRow
 * then trims each row to seven cells for the table view.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandingsTable2 extends BaseTable {

    @Override
    public void parseData(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            parseRows(jsonArray.optJSONArray(i));
            // The separator goes only between groups, so three groups give the rows group 0, line,
            // group 1, line, group 2.
            if (i < jsonArray.length() - 1) {
                rows.add(new String[]{"line"});
            }
        }
    }

    @Override
    protected String[] formatRow(String[] row) {
        String[] newStrings = new String[getIndex()];
        System.arraycopy(row, 0, newStrings, 0, getIndex());
        // Each input row needs at least eight cells, because cells 6 and 7 are joined into cell 6;
        // for example, "5" and "L" give "5L".
        newStrings[6] = row[6] + row[7];
        // A null or non-numeric cell 4 throws here, since Float.valueOf cannot parse it.
        newStrings[4] = formatPercent(Float.valueOf(newStrings[4]));
        return newStrings;
    }

    @Override
    public int getIndex() {
        return 7;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"rank", "name_cn", "wins", "losses", "wins_lossees_percent", "number", "games", "kind_cn"};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 22;
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"积分榜", "胜场", "负场", "胜率", "胜差", "状态"};
    }
}
