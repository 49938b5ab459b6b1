/*
 * League standings in two modes. Without groupKey, "data" maps group keys to team arrays; the
 * groups are sorted and each is written as a "X组" heading followed by its team rows. With
 * groupKey, only the object under that key is filled into a single row and the table is marked not
 * dirty. formatRow merges win/draw/lose into one cell. teamItem supplies the league code for
 * qualification labels and is overwritten with the clicked team before navigation.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.galvevio.sports.teamplayer.logo.StatLabels;
import cn.com.galvevio.sports.utils.AppNavigator;

public class StandingsTable extends BaseTable {

    private String groupKey;

    public StandingsTable(String groupKey) {
        this.groupKey = groupKey;
    }

    private boolean hasGroupKey() {
        return !TextUtils.isEmpty(groupKey);
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optJSONObject("data") == null) {
            return;
        }
        jsonObject.opt("data");
        JSONObject data = jsonObject.optJSONObject("data");
        String[] keys;
        // names() returns null for an empty object, which gives zero keys and no rows.
        if (TextUtils.isEmpty(groupKey) && data != null) {
            JSONArray array = data.names();
            keys = new String[array == null ? 0 : array.length()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = array.optString(i);
            }
            // Sorting puts groups in alphabetical order whatever the JSON key order is.
            Arrays.sort(keys);
            if (rows == null) {
                rows = new ArrayList<>();
            }
            for (String gKey : keys) {
                // An empty key gets no heading row, but its array is still parsed.
                if (!TextUtils.isEmpty(gKey)) {
                    rows.add(new String[]{gKey + "组"});
                }
                parseRows(data.optJSONArray(gKey));
            }
        } else {
            // When data lacks groupKey nothing is added and the dirty flag is left as it was.
            if (data.has(groupKey)) {
                fillRow(getFieldNames(), data.optJSONObject(groupKey));
                setDirty(false);
            }
        }
    }

    @Override
    public int getIndex() {
        return 6;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"team_order", "team_cn", "count", "win", "draw", "lose", "truegoal", "score", "champions_league", "sl_id" , "logo"};
    }

    @Override
    public String[] getHeaders() {
        if (hasGroupKey()) {
            return new String[]{"联赛排名与积分", "场次", "胜/平/负", "净胜球", "积分"};
        }
        return new String[]{"积分榜", "场次", "胜/平/负", "净胜球", "积分"};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getViewType() {
        if (hasGroupKey()) {
            return 2;
        }
        return 2;
    }

    private TeamItem teamItem;

    public void setTeamItem(Object teamItem) {
        this.teamItem = (TeamItem) teamItem;
    }

    /**
     * Labels are returned only for the ungrouped table with a known league type. "213" gets one
     * set; a code found inside the quoted list text gets the European set; anything else gets
     * null.
     */
    public String[] getQualificationLabels(){
        if (hasGroupKey() || teamItem == null || TextUtils.isEmpty(teamItem.getLeague_type())) {
            return null;
        }
        String code = teamItem.getLeague_type();
        if ("213".equals(code)) {
            return new String[]{"亚冠", "亚冠附加赛", "", "降级"};
        } else if ("'1','2','3','4','5'".contains(code)) {
            return new String[]{"欧冠", "欧冠附加赛", "欧联杯", "降级"};
        }
        return null;
    }

    /**
     * Eleven fields become nine cells: win 10, draw 5, lose 3 becomes "10/5/3" at index 3. sl_id
     * ends up at index 7 and logo at index 8, which are the indexes onClick reads.
     */
    @Override
    protected String[] formatRow(String[] item) {
        return new String[]{item[0], item[1], item[2], item[3] + "/" + item[4] + "/" + item[5], item[6], item[7], item[8], item[9], item[10]};
    }

    /**
     * The grouped table ignores clicks. Otherwise the clicked team's id, name and logo overwrite
     * the shared teamItem. It then opens the football team page when the league code is in
     * StatLabels.instance.excludedIds, and the general team page otherwise.
     */
    @Override
    public void onClick(View v) {
        if(hasGroupKey()){
            return;
        }
        int position = (int) v.getTag();
        List<String[]> rows = getRows();
        String[] group = rows.get(position);
        teamItem.setId(group[7]);
        teamItem.setName(group[1]);
        teamItem.setLogo(group[8]);
        String leagueCode = teamItem.getLeague_type();
        if (!TextUtils.isEmpty(leagueCode) && StatLabels.instance.excludedIds.contains(leagueCode)) {
            AppNavigator.openFootballTeam(v.getContext(), teamItem.getId(), teamItem.getLeague_type());
        } else {
            AppNavigator.openTeam(v.getContext(), teamItem);
        }
    }
}
