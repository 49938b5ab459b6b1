/*
 * Builds a football standings table from the "data" object, which is keyed by group name. Without
 * a team id, every group is shown in key order, each preceded by a one-field "组" heading row; with
 * a team id, only that team's object becomes a row. getRow joins wins, draws and losses into one
 * field. In the all-groups mode, rows open their team's page and getExplain supplies legend labels
 * for the league.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 足球积分榜
 */
public class FootballTeamOrder extends Table {
    private String team_id;
    private TeamItem mTeamItem;

    public FootballTeamOrder(String team_id) {
        super();
        this.team_id = team_id;
    }

    private boolean isSingle() {
        return !TextUtils.isEmpty(team_id);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getHeader() {
        return isSingle() ? new String[]{"联赛排名与积分", "场次", "胜/平/负", "净胜球", "积分"} :
                new String[]{"积分榜", "场次", "胜/平/负", "净胜球", "积分"};
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"team_order", "team_cn", "count", "win", "draw", "lose", "truegoal", "score",
                "champions_league", "sl_id", "logo"};
    }

    @Override
    public int getColCount() {
        return 6;
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.optJSONObject("data") == null) {
            return;
        }
        JSONObject obj = jsonObj.optJSONObject("data");
        // Group keys sort as strings, so keys "B" and "A" give "A组", the A rows, "B组", then the B
        // rows.
        if (TextUtils.isEmpty(team_id) && obj != null) { //取所有联赛
            JSONArray names = obj.names();
            String[] keys = new String[names == null ? 0 : names.length()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = names.optString(i);
            }
            Arrays.sort(keys);
            // Headings are added straight to list, so it must exist before the first setRows call.
            if (list == null) {
                list = new ArrayList<>();
            }
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    list.add(new String[]{(key + "组")});
                }
                setRows(obj.optJSONArray(key));
            }
        } else {
            // Single mode adds one row for the team and marks the table non-empty only when that
            // id is present.
            if (obj.has(team_id)) {
                setRow(getColumnKey(), obj.optJSONObject(team_id));
                setEmpty(false);
            }
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // Eleven keys collapse to nine fields: win 10, draw 3, lose 2 become "10/3/2". This leaves
        // the team id at 7 and the logo at 8 for onRowClick.
        String[] dst = {row[0], row[1], row[2], row[3] + "/" + row[4] + "/" + row[5], row[6], row[7], row[8], row[9], row[10]};
        return dst;
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem)obj;
    }

    @Override
    public void onRowClick(View v) {
        // Only the all-groups list opens team pages; the single-team row does nothing on tap.
        if (!isSingle()) {
            int position = (Integer) v.getTag();
            String[] row = getRows().get(position);
            mTeamItem.setId(row[7]);
            mTeamItem.setName(row[1]);
            mTeamItem.setLogo(row[8]);
            JumpUtil.team(v.getContext(), mTeamItem);
        }
    }

    public String[] getExplain(){
        if (!isSingle() && mTeamItem != null && !TextUtils.isEmpty(mTeamItem.getLeague_type())){
            String leagueId = mTeamItem.getLeague_type();
            //前四</中四<升级<降级,1,2,3,4,5欧冠;213亚冠;
            if ("213".equals(leagueId)){
                return new String[]{"亚冠","亚冠附加赛","","降级"};
            }else if ("'1','2','3','4','5'".contains(leagueId)){
                return new String[]{"欧冠","欧冠附加赛","欧联杯","降级"};
            }
        }
        return null;
    }
}
