/*
 * Builds the football starting line-up table, with home players on the left and away players on
 * the right of each row. setJSONObject reads each team's array under its team id and keeps only
 * records whose status is z, through the overridden setRow. It moves the parsed rows aside, then
 * zips both sides into twelve-cell rows with a name and icon header row on top. onRowClick reads a
 * player id and link from the tapped view's tags, reports the click and routes to the link.
 */
package com.lorlator.match.nativedata.table;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvolia.ARouter;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.Table;
import com.lorlator.util.SimaUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FootballLineUp extends Table {

    /**
     * Nine league type ids filled in the constructor, which onRowClick checks MatchLeagueType
     * against.
     */
    public HashSet<String> majorids = new HashSet<>(9);

    private String Team1Id, Team2Id, team1Name, team2Name, team1Icon, team2Icon, MatchDataFrom, MatchLeagueType;

    public FootballLineUp(String team1Id, String team2Id, String team1Name,
                          String team2Name, String team1Icon, String team2Icon,
                          String MatchDataFrom, String MatchLeagueType) {
        this.Team1Id = team1Id;
        this.Team2Id = team2Id;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Icon = team1Icon;
        this.team2Icon = team2Icon;
        this.MatchDataFrom = MatchDataFrom;
        this.MatchLeagueType = MatchLeagueType;

        majorids.add("1");
        majorids.add("2");
        majorids.add("3");
        majorids.add("4");
        majorids.add("5");
        majorids.add("213");
        majorids.add("328");
        majorids.add("10");
        majorids.add("11");
    }

    /**
     * Pairs the i-th left and right entries into one row of six cells per side. When one side is
     * longer, the other side's cells stay null, so 11 home and 10 away records give 11 rows, the
     * last with nulls in cells 6 to 11.
     */
    private void overloadRows(List<String[]> left, List<String[]> right) {
        int size1 = left.size();
        int size2 = right.size();
        int max = Math.max(size1, size2);
        for (int i = 0; i < max; i++) {
            String[] leftStr = null, rightStr = null;
            if (i < size1) leftStr = left.get(i);
            if (i < size2) rightStr = right.get(i);

            String[] row = new String[12];
            if (leftStr != null) {
                row[0] = leftStr[0];
                row[1] = leftStr[1];
                row[2] = leftStr[2];
                row[3] = leftStr[3];
                row[4] = leftStr[4];
                row[5] = leftStr[5];
            }
            if (rightStr != null) {
                row[6] = rightStr[0];
                row[7] = rightStr[1];
                row[8] = rightStr[2];
                row[9] = rightStr[3];
                row[10] = rightStr[4];
                row[11] = rightStr[5];
            }

            getRows().add(row);
        }
    }

    @Override
    protected void setRow(String[] key, JSONObject data) {
        // Records whose status is not z are dropped, so only those enter the line-up.
        if ("z".equals(data.optString("status"))) {
            String[] row = new String[key.length];
            for (int i = 0; i < key.length; i++) {
                row[i] = data.optString(key[i]);
            }
            list.add(getRow(row));
        }
    }

    @Override
    public String[] getHeader() {
        // The header is mirrored, so the right half reads from the outside in, like the left.
        return new String[]{"号码", "位置", "球员", "球员", "位置", "号码"};
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"pic", "player_name_cn", "position_long_cn",
                "shirt_number", "player_id", "_link"};
    }

    @Override
    public String getTitle() {
        return "首发阵容";
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onRowClick(View view) {
        String player_id = (String) view.getTag(R.id.sssdk_cell_1);
        String jump_url = (String) view.getTag(R.id.sssdk_cell_2);

        // Both tags must be set, and matches from the live source do not open player pages.
        if (TextUtils.isEmpty(player_id) || TextUtils.isEmpty(jump_url)) {
            return;
        }

        // 直播阵容直接返回
        if ("live".equals(MatchDataFrom)) {
            return;
        }

        if (!TextUtils.isEmpty(jump_url)) {
            // The click is reported with the target link before routing, so the event records
            // where the tap went.
            reportClickSima(view.getContext(), jump_url);
            LorlaTor.routeAPP(jump_url);
        } else if (!TextUtils.isEmpty(MatchLeagueType) && majorids.contains(MatchLeagueType)) {
            String url = "sinasports://player.detail/new/football" + "?id=" + player_id + "&league=" + MatchLeagueType;
            reportClickSima(view.getContext(), url);
            ARouter.jump(view.getContext(), url);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("play_id", player_id);
                object.put("type", MatchLeagueType);
                object.put("sport_s", MatchDataFrom);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "sinasports://player.old?key_item_json=" + URLEncoder.encode(object.toString());
            reportClickSima(view.getContext(), url);
            ARouter.jump(view.getContext(), url);
        }
    }

    private void reportClickSima(Context context, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("targeturi", url);
        map.put("itemname", "数据");
        SimaUtil.reportSima(context, "A2", "O4339", map);
    }

    @Override
    public void setJSONObject(JSONObject data) {
        if (data == null || data.optJSONObject("data") == null) {
            return;
        }

        JSONObject body = data.optJSONObject("data");

        List<String[]> left = new ArrayList<>();
        List<String[]> right = new ArrayList<>();

        // 主队阵容
        if (body.has(Team1Id)) {
            // setRows fills the shared list, so each side's rows are copied out and the list
            // cleared before the next team is read. Without the clear, home players would also
            // land in right.
            setRows(body.optJSONArray(Team1Id));
            left.addAll(getRows());
            getRows().clear();
        }

        // 客队阵容
        if (body.has(Team2Id)) {
            setRows(body.optJSONArray(Team2Id));
            right.addAll(getRows());
            getRows().clear();
        }

        // merge
        overloadRows(left, right);

        if (getRows() != null) {
            // The header row holds two cells, each a team's name and icon joined by a comma.
            getRows().add(0, new String[]{team1Name + "," + team1Icon, team2Name + "," + team2Icon});
        }

        // Emptiness is cleared only when either side had a line-up record. With none, the flag is
        // left as Table keeps it.
        if (left.size() > 0 || right.size() > 0) {
            setEmpty(false);
        }
    }
}
