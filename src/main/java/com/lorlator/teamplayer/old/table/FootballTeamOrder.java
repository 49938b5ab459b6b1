/*
 * Builds a football standings table: a single team's row when constructed with a non-empty
 * team_id, or every group of a league otherwise. setJSONObject reads the data object. getRow folds
 * wins, draws and losses into one column and keeps champions_league, sl_id and logo after the
 * display columns. onRowClick opens the tapped team. The headers, getExplain and tap handling
 * depend on whether a team_id was given, and the TeamItem from setRowJumpObj supplies the league
 * type used for legend labels and for choosing the team page.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;
import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.teamplayer.utils.FieldEscapeMap;
import com.lorlator.util.JumpUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 足球积分榜
 *
 */
public class FootballTeamOrder extends Table {

    private TeamItem mTeamItem;

    private String team_id;

    @Override
    public String[] getColumnKey() {
        return new String[]{"team_order","team_cn", "count", "win", "draw", "lose",
                "truegoal", "score", "champions_league", "sl_id", "logo"};
    }

    @Override
    public int getColCount() {

        return 6;
    }

    // 附加
    public String[] getExplain() {
        // Legend labels are returned only for full standings whose TeamItem has a league type.
        // League 213 gets four labels with a blank third entry.
        if(!isSingle()){
            if(mTeamItem!=null&& !TextUtils.isEmpty(mTeamItem.getLeague_type())){
                String leagueId =  mTeamItem.getLeague_type();

                if("213".equals(leagueId)){
                    return  new String[]{"亚冠","亚冠附加赛","","降级"};
                }
                else if("'1','2','3','4','5'".contains(leagueId)){
                    return  new String[]{"欧冠","欧冠附加赛","欧联杯","降级"};

                }
            }
        }

        return null;
    }

    @Override
    public String[] getHeader() {
        if (isSingle()) {
            return new String[]{"联赛排名与积分", "场次", "胜/平/负", "净胜球", "积分"};
        } else {
            return new String[]{"积分榜", "场次", "胜/平/负", "净胜球", "积分"};
        }
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected String[] getRow(String[] row) {
        // Eleven source fields become nine. For example, win 10, draw 5 and lose 3 give "10/5/3"
        // at index 3, and sl_id and logo end at 7 and 8, where onRowClick reads them.
        String[] newRow = new String[9];

        newRow[0] = row[0];// 排名
        newRow[1] = row[1];//队名

        newRow[2] = row[2];// 场次

        newRow[3] = row[3] + "/" + row[4] + "/" + row[5];// 胜平负

        newRow[4] = row[6];// 净胜球

        newRow[5] = row[7];// 积分

        newRow[6] = row[8];// champions_league

        newRow[7] = row[9];// sl_id
        newRow[8] = row[10];// logo

        return newRow;
    }

    public FootballTeamOrder(String team_id) {
        super();
        this.team_id = team_id;
    }

    /**
     * 单个球队时不可跳转
     */
    @Override
    public void onRowClick(View view) {

        if(isSingle()){
            return;
        }
        int pos = (Integer) view.getTag();
        String[] row = (String[]) getRows().get(pos);
        mTeamItem.setId(row[7]);
        mTeamItem.setName(row[1]);
        mTeamItem.setLogo(row[8]);
        String leagueId =  mTeamItem.getLeague_type();

        // League types listed in FieldEscapeMap.instance.majorids open the football team page by
        // id. Any other league opens the generic team page with the whole TeamItem.
        if(!TextUtils.isEmpty(leagueId)&&FieldEscapeMap.instance.majorids.contains(leagueId)){
            JumpUtil.jumpToFootBallTeam(view.getContext(), mTeamItem.getId(), mTeamItem.getLeague_type());
        }else {
            JumpUtil.team(view.getContext(), mTeamItem);
        }

    }

    private boolean isSingle() {
        return !TextUtils.isEmpty(team_id);
    }

    @Override
    public void setJSONObject(JSONObject obj) {

        if(obj==null){
            return;
        }

        // Without a data object nothing is added and the table is left as it was.
        if(obj.optJSONObject("data")==null){
            return;
        }
        if (obj.opt("data") != null) {
            obj = obj.optJSONObject("data");
            // With a team_id, only that key's object becomes a row, through setRow with the full
            // key list, and the table is marked non-empty. A data object lacking that key adds
            // nothing.
            if (!TextUtils.isEmpty(team_id) || obj == null) {
                if (obj.has(team_id)) {
                    setRow(getColumnKey(), obj.optJSONObject(team_id));
                    setEmpty(false);
                }
            } else {
                // 如果是全部联赛，则没有 team_id 这个值，按分组解析
                JSONArray jsonArray = obj.names();
                String[] keys = new String[jsonArray == null ? 0 : jsonArray.length()];
                for (int i = 0; i < keys.length; i++) {
                    keys[i] = jsonArray.optString(i);
                }

                // 排序
                Arrays.sort(keys);
                // list may not exist before the first group is added, so it is created here.
                // Header rows added below hold a single element, unlike data rows.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Keys were sorted lexicographically, so groups come out in a fixed order. For
                // example, keys B and A give an "A组" header, A's rows, then "B组" and B's rows.
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        list.add(new String[]{key + "组"});
                    }
                    // An empty key gets no header row, but its rows are still appended.
                    setRows(obj.optJSONArray(key));
                }
            }
        }
    }

    @Override
    public void setRowJumpObj(Object obj) {
        mTeamItem = (TeamItem) obj;

    }
}
