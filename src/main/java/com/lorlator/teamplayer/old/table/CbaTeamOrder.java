/*
 * Builds a league standings table. getRow reshapes each JSON row into display columns, a streak
 * label, a flag, and the team id and logo; tapping a row opens that team. A non-empty sl_id passed
 * to the constructor switches getType from 1 to 4. The TeamItem given to setRowJumpObj is reused
 * and overwritten with the tapped row's id, name and logo on every tap.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;
import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

/**
 * 中国积分榜
 */
public class CbaTeamOrder extends Table {

    private TeamItem mTeamItem;

    private boolean isSingle = false;

    public CbaTeamOrder(String sl_id) {
        super();
        isSingle = !TextUtils.isEmpty(sl_id);
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"order", "name", "win", "lose", "shenglv",
                "consec_win", "consec_lose", "sl_id", "logo"};
    }

    @Override
    public int getColCount() {
        return 6;
    }

    @Override
    public String[] getHeader() {
        return new String[]{"联赛排名", "胜", "负", "胜率", "状态"};
    }

    @Override
    protected String[] getRow(String[] row) {
        // The output has 9 slots. Slots 0 to 4 copy order through shenglv, slot 5 holds the streak
        // label, and slots 7 and 8 hold sl_id and logo, which are the indexes onRowClick reads.
        // Slot 6 is "1" only when getRows() held fewer than eight rows as this row was built.
        String[] newRow = new String[getColCount() + 1 + 2];
        System.arraycopy(row, 0, newRow, 0, 5);
        int colStatusIndex=5;// 状态是最后一列
        // 最后一列 显示连胜连败，根据后几个字段填充
        if (!TextUtils.isEmpty(row[colStatusIndex]) && !"0".equals(row[colStatusIndex])) {
            // 连胜
            newRow[colStatusIndex] = row[colStatusIndex] + "连胜";
        } else if (!TextUtils.isEmpty(row[colStatusIndex+1]) && !"0".equals(row[colStatusIndex+1])) {
            // 连败
            newRow[colStatusIndex] = row[colStatusIndex+1] + "连负";
        } else {
            // A win streak takes precedence over a loss streak. For example, consec_win "3" gives
            // "3连胜"; consec_win "0" with consec_lose "2" gives "2连负"; and when both are empty or
            // "0" the cell is blank.
            newRow[colStatusIndex] = "";
        }

        // 已有行数不足 8 时标记为 1
        newRow[colStatusIndex + 1] = getRows().size() < 8 ? "1" : "0";

        // 其中的 sl_id=7 logo=8
        newRow[colStatusIndex + 2] = row[7];
        newRow[colStatusIndex + 3] = row[8];

        return newRow;
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return isSingle ? 4 : 1;
    }

    @Override
    public void onRowClick(View view) {
        int pos = (Integer) view.getTag();
        String[] row = (String[]) getRows().get(pos);
        mTeamItem.setId(row[7]);
        mTeamItem.setName(row[1]);
        mTeamItem.setLogo(row[8]);
        JumpUtil.team(view.getContext(), mTeamItem);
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
