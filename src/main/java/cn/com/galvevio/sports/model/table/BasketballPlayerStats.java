/*
 * Builds one team's box-score table from data.host or data.guest. It uses the first five entries
 * of "on", then adds optional team-total and shooting-percentage rows, and finally inserts a team
 * name/icon row at the top. Rows go through the inherited setRow and getRows, and getRow joins the
 * logo and name into one cell. Tapping a row opens the player page for the id in its last cell.
 * The constructor flags pick the host or guest side and whether a titled table type is reported.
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

public class BasketballPlayerStats extends Table {
    private boolean isHost;
    private String mTeamName;
    private String mTeamIcon;
    private String mLeagueType;
    private String mDataFrom;
    private boolean isShowTitle;

    public BasketballPlayerStats(boolean isHost, boolean isShowTitle, String teamName, String teamIcon, String league_type, String dataFrom) {
        this.isHost = isHost;
        this.isShowTitle = isShowTitle;
        mTeamName = teamName;
        mTeamIcon = teamIcon;
        mLeagueType = league_type;
        mDataFrom = dataFrom;
    }

    @Override
    public int getType() {
        // Type 6 goes with the title returned by getTitle. Type 25 goes with a null title.
        return isShowTitle ? 6 : 25;
    }

    @Override
    public String getTitle() {
        return isShowTitle ? "球员统计" : null;
    }

    @Override
    public String[] getHeader() {
            return new String[]{ "球员", "时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮",  "三分", "罚球", "前板", "后板", "失误", "犯规" };
    }

    @Override
    public String[] getColumnKey() {
        // There are 16 keys against 14 headers. player_logo and player_name_cn are joined into one
        // cell by getRow, and player_id is the final value, with no header, that onRowClick reads.
        return new String[]{"player_logo","player_name_cn", "minutes", "points", "off+def", "ass", "ste", "blo", "field", "three", "free", "off", "def", "turn", "fouls", "player_id" };
    }

    public String[] getStatisticsKey() {
        return new String[]{"playe"};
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
            // A missing team object, a missing "on" array or fewer than five entries marks the
            // table empty and adds no rows.
            JSONArray array = team == null ? null : team.optJSONArray("on");
            if (array != null && array.length() >= 5){
                // Only the first five entries are added, even when the array holds more.
                for (int i = 0; i < 5; i++){
                    setRow(getColumnKey(),array.optJSONObject(i));
                }
                setEmpty(false);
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
                    // Each percentage comes from made and attempted counts through
                    // CommonUtil.getPercent. An absent key counts as 0.
                    String field = CommonUtil.getPercent(field_made, field_att);
                    String three = CommonUtil.getPercent(three_made, three_att);
                    String free = CommonUtil.getPercent(free_made, free_att);
                    // The three percentages sit at indexes 7 to 9, under the 投篮, 三分 and 罚球
                    // headers. The row's last cell is "", so tapping it opens nothing.
                    getRows().add(new String[]{"", "", "", "", "", "", "",field,three,free, "", "","","",""});
                    getRows().get(getRows().size() - 1)[0] = "命中率";
                }
                // The team row is inserted at index 0 after everything else, so player rows start
                // at index 1. The name and icon share a single comma-joined cell.
                getRows().add(0, new String[]{mTeamName + "," + mTeamIcon});
            } else {
                setEmpty(true);
            }
        }
    }

    @Override
    protected String[] getRow(String[] row) {
        // dst holds 15 cells, one fewer than the keys. Cells 0 and 1 are joined, so
        // {"a.png","Li",...} starts with "a.png,Li", and the ++i skips cell 1, shifting later
        // cells left by one. Input rows must have at most 16 cells.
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
        // The view tag must hold the row index as an Integer. The row's last cell is taken as the
        // player id, and an empty id does nothing.
        int position = (int) v.getTag();
        String[] row = getRows().get(position);
        String playerId = row[row.length - 1];
        if (!TextUtils.isEmpty(playerId)) {
            Bundle args = DataBundleUtils.getPlayerArgs(playerId, mDataFrom, mLeagueType);
            JumpUtil.player(v.getContext(), args);
        }
    }

}
