/*
 * Builds one team's full box-score table from every entry of the "on" array in data.host or
 * data.guest. It then adds optional team-total and shooting-percentage rows and puts a name/icon
 * row on top. getRow joins the logo and name cells into one. Tapping a row opens the player
 * identified by its last cell.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.util.CommonUtil;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasketballPlayerStatsDetail extends Table {
    private boolean isHost;
    private String mTeamName;
    private String mTeamIcon;
    private String mLeagueType;
    private String mDataFrom;

    public BasketballPlayerStatsDetail(boolean isHost,String teamName,String teamIcon,String league_type,String dataFrom) {
        this.isHost = isHost;
        mTeamName = teamName;
        mTeamIcon = teamIcon;
        mLeagueType = league_type;
        mDataFrom = dataFrom;
    }

    @Override
    public int getType() {
        return 24;
    }

    @Override
    public String getTitle() {
        return "球员统计";
    }

    @Override
    public String[] getHeader() {
            return new String[]{ "球员", "时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮",  "三分", "罚球", "前板", "后板", "失误", "犯规" };
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"player_logo","player_name_cn", "minutes", "points", "off+def", "ass", "ste", "blo", "field", "three", "free", "off", "def", "turn", "fouls", "player_id" };
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.optJSONObject("data") != null) {
            JSONObject data = jsonObj.optJSONObject("data");
            JSONObject team;
            if (isHost){
                team = data.optJSONObject("host");
            } else {
                team = data.optJSONObject("guest");
            }
            // With no team object the method returns, leaving the rows and the empty flag as they
            // were.
            if (team == null) {
                return;
            }
            JSONArray array = team.optJSONArray("on");
            // Hands over the whole "on" array, which is null when the key is absent. No five-entry
            // minimum applies here.
            setRows(array);
            JSONObject totalObj = team.optJSONObject("total");
            if (totalObj != null){
                setRow(getColumnKey(), totalObj);
                // Labels the row just added as the team total by replacing its first cell.
                getRows().get(getRows().size() - 1)[0] = "全队统计";
                int field_made = totalObj.optInt("field_made");
                int field_att = totalObj.optInt("field_att");
                int three_made = totalObj.optInt("three_made");
                int three_att = totalObj.optInt("three_att");
                int free_made = totalObj.optInt("free_made");
                int free_att = totalObj.optInt("free_att");
                // Percentages come from made and attempted counts through CommonUtil.getPercent,
                // with absent keys read as 0.
                String field = CommonUtil.getPercent(field_made, field_att);
                String three = CommonUtil.getPercent(three_made, three_att);
                String free = CommonUtil.getPercent(free_made, free_att);
                // The percentages sit at indexes 7 to 9 under the shooting headers. The trailing
                // "" cell means a tap on this row opens nothing.
                getRows().add(new String[]{"", "", "", "", "", "", "",field,three,free, "", "","","",""});
                getRows().get(getRows().size() - 1)[0] = "命中率";
            }
            // Inserted last at index 0, so every player row shifts down by one. The team name and
            // icon share one comma-joined cell.
            getRows().add(0, new String[]{mTeamName + "," + mTeamIcon});
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // Output is 15 cells: cells 0 and 1 are joined with a comma, and ++i skips cell 1, so
        // later cells move left by one. For example, {"a.png","Li","30",...} becomes
        // {"a.png,Li","30",...}. Input rows must have at most 16 cells.
        String[] dst = new String[getColumnKey().length - 1];
        int k = 0;
        for (int i = 0; i < row.length; i++) {
            if (i == 0){
                dst[k++] = row[i] + "," + row[++i];
            } else {
                dst[k++] = row[i];
            }
        }
        return dst;
    }

    @Override
    public void onRowClick(View v) {
        // The view tag must be the row index as an Integer. The last cell is read as the player
        // id, and an empty id does nothing.
        int position = (int) v.getTag();
        String[] row = getRows().get(position);
        String playerId = row[row.length - 1];
        if (!TextUtils.isEmpty(playerId)) {
            Bundle args = DataBundleUtils.getPlayerArgs(playerId, mDataFrom, mLeagueType);
            JumpUtil.player(v.getContext(), args);
        }
    }
}
