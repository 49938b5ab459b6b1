/*
 * Builds a standings list from an array of groups, each an array of team records, inserting a
 * {"line"} row between groups but not after the last. formatRow merges win, draw and lose into one
 * column.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamStandingsTable extends BaseTable {

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 21;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONArray array = jsonObject.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            parseRows(array.optJSONArray(i));
            if (i < array.length() - 1) {
                rows.add(new String[]{"line"});
            }
        }
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"积分榜", "场", "胜/平/负", "净胜球", "积分"};
    }

    @Override
    public int getIndex() {
        return 6;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{
                "team_order",
                "team_cn",
                "count",
                "win",
                "draw",
                "lose",
                "truegoal",
                "score",
                "team_id",
        };
    }

    @Override
    protected String[] formatRow(String[] row) {
        // Of nine slots, only 0 to 5 are filled: order, name, played, W/D/L, goal difference and
        // points. Slots 6 to 8 stay null, and team_id is not copied.
        String[] formatedRow = new String[9];
        formatedRow[0] = row[0];
        formatedRow[1] = row[1];
        formatedRow[2] = row[2];
        // For example, win 5, draw 2 and lose 1 give "5/2/1".
        formatedRow[3] = row[3]+"/"+row[4]+"/"+row[5];
        formatedRow[4] = row[6];
        formatedRow[5] = row[7];
        return formatedRow;
    }
}
