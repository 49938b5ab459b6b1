/*
 * Builds the eastern conference standings table from the east array of the response's data object.
 * Each row is reshaped for display, and a tap overwrites the TeamItem from setRowJumpObj with that
 * row's id, name and logo before opening the team page.
 */
package com.lorlator.teamplayer.old.table;

import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

/**
 * 东部排行
 */
public class NbaTeamOrderEastern extends Table {

    private TeamItem mTeamItem;

    @Override
    public String[] getColumnKey() {
        return new String[]{"rank", "name_cn", "wins", "losses", "wins_lossees_percent",
                "number", "games", "kind_cn", "id", "logo"};
    }

    @Override
    public int getColCount() {
        return 7;
    }

    @Override
    public String[] getHeader() {
        return new String[]{"东部排行", "胜场", "负场", "胜率",
                "胜差", "状态"};
    }

    @Override
    protected String[] getRow(String[] row) {
        // Ten slots: the first seven columns are copied, then slot 7 holds a flag and slots 8 and
        // 9 hold id and logo, which onRowClick reads.
        String[] newRow = new String[getColCount() + 1 + 2];
        System.arraycopy(row, 0, newRow, 0, getColCount());
        // Slot 6 joins games and kind_cn with no separator to form the status text.
        newRow[6] = row[6] + row[7];
        // The win ratio becomes percentage text; a value that does not parse as a float throws
        // NumberFormatException.
        newRow[4] = Table.getPercentage(Float.valueOf(newRow[4]));

        // getRows().size() counts the rows held before this one, so only rows built while fewer
        // than eight exist get "1".
        newRow[7] = getRows().size() < 8 ? "1" : "0"; // 0 false 1 true

        // 其中的 id=8 logo=9
        newRow[8] = row[8];
        newRow[9] = row[9];




        return newRow;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void onRowClick(View view) {
        int pos = (Integer) view.getTag();
        String[] row = (String[]) getRows().get(pos);
        mTeamItem.setId(row[8]);
        mTeamItem.setName(row[1]);
        mTeamItem.setLogo(row[9]);
        JumpUtil.team(view.getContext(), mTeamItem);
    }

    @Override
    public void setJSONObject(JSONObject obj) {
        if(obj == null){
            return;
        }
        if(obj.optJSONObject("data")!=null){
            obj = obj.optJSONObject("data");
            if(obj.has("east")){
                setRows(obj.optJSONArray("east"));
            }
        }
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;

    }
}
