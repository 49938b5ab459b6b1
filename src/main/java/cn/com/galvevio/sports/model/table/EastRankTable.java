/*
 * Ranking table for the "east" array under "data". Each raw row of ten values is reshaped into
 * display columns plus the team id and logo. A tap on a row copies that id, name and logo into a
 * shared team object and opens the team screen.
 */
package cn.com.galvevio.sports.model.table;

import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppNavigator;

import org.json.JSONObject;

public class EastRankTable extends BaseTable{

    /**
     * Reused and overwritten on every click, so setTeam must be called before any row can be
     * tapped.
     */
    private TeamItem team;

    @Override
    public void parseData(JSONObject o) {
        // A null response or one without a "data" object leaves the rows untouched.
        if (o == null || o.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = o.optJSONObject("data");
        if (data.has("east")) {
            parseRows(data.optJSONArray("east"));
        }
    }

    public void setTeam(Object o) {
        // The cast throws ClassCastException for anything that is not a TeamItem.
        this.team = (TeamItem) o;
    }

    @Override
    protected String[] formatRow(String[] row) {
        // Ten slots: the seven display columns, a flag and the two hidden values id and logo.
        String[] r = new String[getIndex() + 1 + 2];
        System.arraycopy(row, 0, r, 0, getIndex());
        // Games and kind_cn are joined with no separator, for example "3" and "W" give "3W".
        r[6] = row[6] + row[7];
        // Float.valueOf throws NumberFormatException when the percent value is not numeric.
        r[4] = formatPercent(Float.valueOf(r[4]));
        // Set from how many rows the table already holds when this row is formatted: "1" while
        // there are fewer than eight, then "0".
        r[7] = getRows().size() < 8 ? "1" : "0";
        r[8] = row[8];
        r[9] = row[9];
        return r;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        String[] row = getRows().get(index);
        // Indexes 8, 1 and 9 are the id, name_cn and logo positions that formatRow keeps.
        team.setId(row[8]);
        team.setName(row[1]);
        team.setLogo(row[9]);
        AppNavigator.openTeam(v.getContext(), team);
    }

    @Override
    public int getIndex() {
        return 7;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"rank", "name_cn", "wins", "losses", "wins_lossees_percent", "number", "games", "kind_cn", "id", "logo"};
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"东部排行", "胜场", "负场", "胜率", "胜差", "状态"};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
