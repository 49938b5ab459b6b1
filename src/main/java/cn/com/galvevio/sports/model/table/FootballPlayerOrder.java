/*
 * Builds a player leaderboard from the "data" array, with the constructor's title and last-column
 * label filling the header. The isHY flag switches to a layout with three card columns, more
 * column keys and a wider column count. Tapping a row opens the player page, using the data source
 * and league type of the TeamItem passed in through setRowJumpObj.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 足球射手榜，助攻榜,黄牌榜
 */
public class FootballPlayerOrder extends Table {
    private String title;
    private String lastColumn;
    private boolean isHY;
    private TeamItem mTeamItem;

    public FootballPlayerOrder(String title, String lastColumn, boolean isHY) {
        super();
        this.title = title;
        this.lastColumn = lastColumn;
        this.isHY = isHY;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public boolean isHY() {
        return isHY;
    }

    @Override
    public String[] getHeader() {
        // The title heads the first column; without isHY, the single stat column is labelled with
        // lastColumn.
        return isHY ? new String[]{title, "球队", "红牌", "黄牌", "双黄牌"} : new String[]{title, "球队", lastColumn};
    }

    @Override
    public String[] getColumnKey() {
        // "player_id" comes last in both key sets, and onRowClick reads the id from the last
        // field.
        return isHY ? new String[]{"num", "player_name", "team_name", "item1", "item2", "item3", "pic", "player_id"}
                : new String[]{"num", "player_name", "team_name", "item1", "pic", "player_id"};
    }

    @Override
    public int getColCount() {
        return isHY ? 6 : 4;
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        JSONArray jsonArray = jsonObj.optJSONArray("data");
        setRows(jsonArray);
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem)obj;
    }

    @Override
    public void onRowClick(View v) {
        // The tag is the row position, and mTeamItem must be set before a tap.
        int position = (Integer) v.getTag();
        String[] row = getRows().get(position);
        String playerId = row[row.length - 1];
        if (!TextUtils.isEmpty(playerId)) {
            Bundle args = DataBundleUtils.getPlayerArgs(playerId, mTeamItem.getDataFrom(), mTeamItem.getLeague_type());
            JumpUtil.player(v.getContext(), args);
        }
    }
}
