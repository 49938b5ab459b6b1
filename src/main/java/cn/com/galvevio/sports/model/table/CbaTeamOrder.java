/*
 * Builds a CBA standings table from the "data" array. Each team's two streak fields become a
 * single status text, and each row keeps the team id and logo, so tapping a row opens that team's
 * page.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CbaTeamOrder extends Table {
    private boolean isSingle;
    private TeamItem mTeamItem;

    /**
     * A non-empty team id selects the single-team layout, type 4 instead of 1.
     */
    public CbaTeamOrder(String team_id) {
        isSingle = !TextUtils.isEmpty(team_id);
    }

    @Override
    public int getType() {
        return isSingle ? 4 : 1;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getHeader() {
        return new String[]{"联赛排名", "胜", "负", "胜率", "状态"};
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"order", "name", "win", "lose", "shenglv", "consec_win", "consec_lose",
                "sl_id", "logo"};
    }

    @Override
    public int getColCount() {
        return 6;
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            setRows(jsonArray);
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // Nine slots: the five copied fields, the status, a top-eight flag, the team id ("sl_id")
        // and the logo.
        int len = getColCount() + 1 + 2;
        String[] dst = new String[len];
        System.arraycopy(row, 0, dst, 0, 5);
        // A win streak takes priority over a losing streak. Win "3" gives "3连胜"; win "0" with lose
        // "2" gives "2连负"; with neither, the status is empty.
        if (!TextUtils.isEmpty(row[5]) && !"0".equals(row[5])) {
            dst[5] = row[5] + "连胜";
        } else if (!TextUtils.isEmpty(row[6]) && !"0".equals(row[6])) {
            dst[5] = row[6] + "连负";
        } else {
            dst[5] = "";
        }
        // "1" while fewer than eight rows are already stored when this row is built, so the first
        // eight rows carry the flag.
        dst[6] = getRows().size() < 8 ? "1" : "0";
        dst[7] = row[7];
        dst[8] = row[8];
        return dst;
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;
    }

    @Override
    public void onRowClick(View v) {
        // The view's tag carries the row position, and setRowJumpObj must have supplied the
        // TeamItem before any tap.
        int position = (Integer) v.getTag();
        String[] row = getRows().get(position);
        mTeamItem.setId(row[7]);
        mTeamItem.setName(row[1]);
        mTeamItem.setLogo(row[8]);
        JumpUtil.team(v.getContext(), mTeamItem);
    }
}
