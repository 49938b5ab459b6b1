/*
 * Describes a football player ranking table whose first header cell and last column label come
 * from the constructor. When isHY is set, rows carry three item columns under the red, yellow and
 * double-yellow card headers; otherwise they carry a single item column under lastColumn. Tapping
 * a row opens the player whose id is the row's final element, using the league type of the
 * TeamItem set through setRowJumpObj.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;
import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

public class FootballPlayerOrder extends Table {
    private String title;
    /**
     * 后面一列
     */
    private String lastColumn;

    private TeamItem mTeamItem;

    /**
     * 是否红黄牌榜
     */
    private boolean isHY;

    public FootballPlayerOrder(String title, String lastColumn, boolean hy) {
        this.title = title;
        this.lastColumn = lastColumn;
        this.isHY = hy;
    }

    @Override
    public String[] getColumnKey() {
        // Both key lists end with player_id, which is what onRowClick reads from the row's last
        // slot.
        if (isHY) {
            return new String[]{"num", "player_name", "team_name", "item1", "item2", "item3", "pic", "player_id",};
        } else {
            return new String[]{"num", "player_name", "team_name", "item1", "pic","player_id"};
        }
    }

    @Override
    public int getColCount() {
        return isHY ? 6 : 4;
    }

    @Override
    public String[] getHeader() {
        if (isHY) {
            return new String[]{title, "球队", "红牌", "黄牌", "双黄牌"};
        } else {
            return new String[]{title, "球队", lastColumn};
        }
    }

    public boolean isHY() {
        return isHY;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 3;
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
        JumpUtil.jumpToFootBallPlayer(view.getContext(),id ,mTeamItem.getLeague_type());
    }

    @Override
    public void setJSONObject(JSONObject obj) {
        if(obj == null){
            return;
        }
        setRows(obj.optJSONArray("data"));
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;
    }
}
