/*
 * Builds a league standings table from the response's "data" array; each row holds rank, team
 * name, wins, losses, win rate, streak counts, team id and logo. formatRow folds the two streak
 * counts into one status cell. A click on a row fills the shared TeamItem from that row and opens
 * the team screen.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeagueRankTable2 extends BaseTable {
    private boolean hasGroup;

    public LeagueRankTable2(String group) {
        // Any non-empty group selects the grouped layout, view type 4 instead of 1.
        hasGroup = !TextUtils.isEmpty(group);
    }
    @Override
    public void parseData(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray rows = json.optJSONArray("data");
        parseRows(rows);
    }

    /**
     * One TeamItem shared by all rows and overwritten on each click; it must be set through
     * setTeam before the first click.
     */
    private TeamItem team;
    public void setTeam(Object o) {
        team = ((TeamItem)o);
    }
    @Override
    public int getViewType() {
        return hasGroup?4:1;
    }

    @Override
    protected String[] formatRow(String[] row) {
        // getIndex() + 1 + 2 gives 9 cells, one per field name.
        String[] formattedRow = new String[getIndex() + 1 + 2];
        System.arraycopy(row, 0, formattedRow, 0, 5);
        String continuitiveStatus;
        // A win streak takes precedence: consec_win "3" gives "3连胜". Otherwise a non-zero
        // consec_lose "2" gives "2连负", and with neither the cell is empty.
        if(!TextUtils.isEmpty(row[5]) && !"0".equals(row[5])) {
            continuitiveStatus = row[5] + "连胜";
        }else if(!TextUtils.isEmpty(row[6]) && !"0".equals(row[6])) {
            continuitiveStatus = row[6] + "连负";
        }else {
            continuitiveStatus = "";
        }
        formattedRow[5] = continuitiveStatus;
        // Set to "1" while the table holds fewer than 8 rows, otherwise "0".
        formattedRow[6] = getRows().size() < 8?"1":"0";
        formattedRow[7] = row[7];
        formattedRow[8] = row[8];
        return formattedRow;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the row's position as an Integer, which indexes the formatted
        // rows; id, name and logo are read from cells 7, 1 and 8.
        int position = (int)v.getTag();
        String[] row = this.getRows().get(position);
        team.setId(row[7]);
        team.setName(row[1]);
        team.setLogo(row[8]);
        AppNavigator.openTeam(v.getContext(), team);
    }

    @Override
    public int getIndex() {
        return 6;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"order", "name", "win", "lose", "shenglv", "consec_win", "consec_lose","sl_id", "logo"};
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"联赛排名", "胜", "负", "胜率", "状态"};
    }
}
