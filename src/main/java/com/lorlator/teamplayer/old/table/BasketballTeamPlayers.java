/*
 * Describes a basketball roster table for the shared Table base. It picks JSON keys per data
 * source, fills rows from the response's data array, and opens a player page when a row is tapped.
 * setRowJumpObj must supply the TeamItem before any tap, because onRowClick reads its league type
 * and data source.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;
import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

/**
 * 篮球阵容
 *
 */
public class BasketballTeamPlayers extends Table {

    private TeamItem mTeamItem;
    private boolean isNBA = false;

    public BasketballTeamPlayers(boolean isNBA) {
        super();
        this.isNBA = isNBA;
    }

    @Override
    public String[] getColumnKey() {
        // NBA and other leagues use different key names for the same five columns. id stays last
        // in both lists so onRowClick can read it as row[row.length-1].
        if(isNBA) {
            return new String[]{"fullname_cn", "position_cn", "number", "pic_url","id"};
        } else {
            return new String[]{"name", "pos", "num", "pic","id"};
        }
    }

    @Override
    public int getColCount() {
        return 3;
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public void onRowClick(View view) {
        int pos = (Integer) view.getTag();
        String[] row = (String[]) getRows().get(pos);

        String id = row[row.length-1];
        // Rows without an id are not clickable.
        if(TextUtils.isEmpty(id)){
            return;
        }
        JumpUtil.player(view.getContext(), mTeamItem.getLeague_type(),id,mTeamItem.getDataFrom());
    }

    @Override
    public void setJSONObject(JSONObject obj) {
        if(obj == null){
            return;
        }
        setRows(obj.optJSONArray("data"));
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;

    }

    @Override
    public String getTitle() {
        return "阵容";
    }
}
