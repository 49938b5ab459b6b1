/*
 * Builds a team squad table from two JSON responses that are parsed in turn. When getCurParseIndex
 * returns 0, the response's "data" object adds a single coach row. Any later response supplies
 * player rows, which changeList groups by position. All rows share the inherited list in
 * column-key order. changeList sorts by the position code at index 5 and inserts a one-element
 * heading row wherever that code changes. A row click opens the player page from the row's last
 * field and the TeamItem passed to setRowJumpObj, so that object must be set before clicks.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootballTeamPlayers extends Table {
    private TeamItem mTeamItem;

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getTitle() {
        return "阵容";
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public int getColCount() {
        return 3;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"player_name_cn", "country_cn", "jersey_num", "pic", "position_cn", "position", "id"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null) {
            if (getCurParseIndex() == 0)
                ParserTrainer(jsonObj.optJSONObject("data"));
            else {
                JSONArray jsonArray = jsonObj.optJSONArray("data");
                setRows(jsonArray);
                changeList();
            }
        }
    }

    private void ParserTrainer(JSONObject obj) {
        if (obj != null) {
            String trainer = obj.optString("trainer_cn");
            if (!TextUtils.isEmpty(trainer)) {
                setEmpty(false);
                if (list == null)
                    list = new ArrayList<>();
                // The coach row follows the column-key order. Position code "0" makes the string
                // sort in changeList put it ahead of any code that compares greater. The empty id
                // in the last slot keeps onRowClick from jumping.
                String[] row = {trainer, "", "", "pic", "教练", "0", ""};
                list.add(row);
            }
        }
    }

    private void changeList() {
        // Codes are compared as strings, so "10" sorts before "2". Equal codes always end up
        // adjacent, which the grouping loop below relies on.
        Collections.sort(list, new Comparator<String[]>() {
            @Override
            public int compare(String[] lhs, String[] rhs) {
                return lhs[5].compareTo(rhs[5]);
            }
        });
        List<String[]> temp = new ArrayList<>();
        String position = null;
        // For sorted codes 0, 1, 1 the result is [coach heading], [coach], [heading taken from
        // row[4] of the first code-1 row], [player], [player].
        for (String[] row : list) {
            if (!row[5].equals(position)) {
                position = row[5];
                temp.add(new String[]{row[4]});
            }
            temp.add(row);
        }
        list = temp;
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;
    }

    @Override
    public void onRowClick(View v) {
        // The view tag is an index into getRows(), which includes the inserted heading rows. The
        // last field is the "id" column key.
        int position = (int) v.getTag();
        String[] row = getRows().get(position);
        String playerId = row[row.length - 1];
        if (!TextUtils.isEmpty(playerId)) {
            Bundle args = DataBundleUtils.getPlayerArgs(playerId, mTeamItem.getDataFrom(), mTeamItem.getLeague_type());
            JumpUtil.player(v.getContext(), args);
        }
    }
}
