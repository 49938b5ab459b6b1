/*
 * Builds the player table for one side of a basketball match, the host or the guest chosen in the
 * constructor. setJSONObject reads that team's on list and keeps its first five entries. When
 * totals exist it adds a team-total row and a shooting-percentage row, and it puts a one-cell team
 * name and icon row first. getRow merges logo and name into one cell, and onRowClick opens a
 * player page from the id held in a row's last cell.
 */
package com.lorlator.match.nativedata.table;

import android.text.TextUtils;
import android.view.View;

import com.selvolia.ARouter;
import com.base.util.CommonUtil;
import com.lorlator.Table;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketballPlayerStats extends Table {

    private boolean isHost, isShowTitle;
    private String mTeamName, mTeamIcon, mLeagueType, mDataFrom;

    public BasketballPlayerStats(boolean isHost, boolean isShowTitle, String mTeamName,
                                 String mTeamIcon, String mLeagueType, String mDataFrom) {
        this.isHost = isHost;
        this.isShowTitle = isShowTitle;
        this.mTeamName = mTeamName;
        this.mTeamIcon = mTeamIcon;
        this.mLeagueType = mLeagueType;
        this.mDataFrom = mDataFrom;
    }

    @Override
    protected String[] getRow(String[] data) {
        // Rows are one cell shorter than the column keys because logo and name share a cell. The
        // 16 keys give 15 cells, and logo, name, minutes become "logo,name" followed by minutes.
        String[] rows = new String[getColumnKey().length - 1];
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                rows[index++] = data[i] + "," + data[++i];
            } else {
                rows[index++] = data[i];
            }
        }
        return rows;
    }

    public String[] getStatisticsKey() {
        return new String[]{"playe"};
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"player_logo", "player_name_cn", "minutes", "points",
                "off+def", "ass", "ste", "blo", "field", "three", "free", "off", "def",
                "turn", "fouls", "player_id"};
    }

    @Override
    public String getTitle() {
        return isShowTitle ? "球员统计" : null;
    }

    @Override
    public int getType() {
        // The type depends on whether the title is shown: 6 with a title, 25 without.
        return isShowTitle ? 6 : 25;
    }

    @Override
    public void onRowClick(View view) {
        // The view's tag is the row index in getRows(), and the last cell of that row is the
        // player id. A blank id opens nothing.
        int count = (Integer) view.getTag();
        String[] row = (String[]) getRows().get(count);
        String id = row[row.length - 1];
        if(TextUtils.isEmpty(id)){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("play_id", id);
            object.put("type", mLeagueType);
            object.put("sport_s", mDataFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The player's id, league type and data source travel as URL-encoded JSON in the route's
        // key_item_json parameter.
        String url = "sinasports://player.old?key_item_json=" + URLEncoder.encode(object.toString());
        ARouter.jump(view.getContext(), url);
    }

    @Override
    public String[] getHeader() {
        return new String[]{"球员", "时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮", "三分",
                "罚球", "前板", "后板", "失误", "犯规"};
    }

    @Override
    public void setJSONObject(JSONObject data) {
        if (data == null || data.optJSONObject("data") == null) {
            return;
        }

        JSONObject body = data.optJSONObject("data");

        JSONObject teamObj;
        if (isHost) {
            teamObj = body.optJSONObject("host");
        } else {
            teamObj = body.optJSONObject("guest");
        }

        // 上场
        JSONArray on = teamObj == null ? null : teamObj.optJSONArray("on");
        // A missing team object or fewer than five on entries marks the table empty. Otherwise
        // only the first five entries are added.
        if (on == null || on.length() < 5) {
            setEmpty(true);
            return;
        }
        for (int i = 0; i < 5; i++) {
            setRow(getColumnKey(), on.optJSONObject(i));
        }

        setEmpty(false);

        // 全队统计
        JSONObject total = teamObj.optJSONObject("total");
        if (total != null) {
            setRow(getColumnKey(), total);
            ((String[]) getRows().get(getRows().size() - 1))[0] = "全队统计";

            int field = total.optInt("field_made");
            int fieldAtt = total.optInt("field_att");
            int three = total.optInt("three_made");
            int threeAtt = total.optInt("three_att");
            int free = total.optInt("free_made");
            int freeAtt = total.optInt("free_att");

            String fieldPercent = CommonUtil.getPercent(field, fieldAtt);
            String threePercent = CommonUtil.getPercent(three, threeAtt);
            String freePercent = CommonUtil.getPercent(free, freeAtt);

            // Fifteen cells, matching the width getRow produces. Indices 7, 8 and 9 line up with
            // the field, three and free columns, and the label is written into index 0 after the
            // add.
            String[] percentRow = {"", "", "", "", "", "", "",
                    fieldPercent, threePercent, freePercent, "", "", "", "", ""};

            getRows().add(percentRow);

            ((String[]) getRows().get(getRows().size() - 1))[0] = "命中率";
        }

        // Inserted last so it lands at index 0, above the starters, total and percentage rows.
        getRows().add(0, new String[]{mTeamName + "," + mTeamIcon});
    }
}
