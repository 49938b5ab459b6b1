/*
 * Fills a three-column roster grid from the "data" array, using NBA or generic key names chosen at
 * construction. On a row click, the last key's value, id, is read back from the row to open that
 * player's page. The data source and league type come from the TeamItem passed to setRowJumpObj.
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

public class BasketballTeamPlayers extends Table {

    private TeamItem mTeamItem;

    private boolean isNBA;

    public BasketballTeamPlayers(boolean isNBA) {
        this.isNBA = isNBA;
    }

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
        // Both key sets end with "id", which onRowClick reads as the row's last cell.
        return isNBA ? new String[]{"fullname_cn", "position_cn", "number", "pic_url", "id"}
            : new String[]{"name", "pos", "num", "pic", "id"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            setRows(jsonArray);
        }
    }

    @Override
    public void setRowJumpObj(Object obj) {
        // Must be called before any row click, since onRowClick reads mTeamItem without a null
        // check. A non-TeamItem object throws ClassCastException.
        mTeamItem = (TeamItem) obj;
    }

    @Override
    public void onRowClick(View v) {
        // The view tag must hold the row index as an Integer.
        int position = (int) v.getTag();
        String[] row = getRows().get(position);
        String playerId = row[row.length - 1];

        if (!TextUtils.isEmpty(playerId)) {
            Bundle args = DataBundleUtils.getPlayerArgs(playerId, mTeamItem.getDataFrom(), mTeamItem.getLeague_type());
            JumpUtil.player(v.getContext(), args);
        }
    }

}
