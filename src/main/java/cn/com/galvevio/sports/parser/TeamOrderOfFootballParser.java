/*
 * Collects team ids from a "data" object whose keys each hold an array of teams. The keys are
 * sorted, and each array's "sl_id" values are appended in that order. The full list is then passed
 * to Variable.setTeamIdsOfCL.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.utils.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamOrderOfFootballParser extends BaseParser {

    private List<String> ids;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            this.parseData(data);
        }
    }

    private void parseData(JSONObject obj) {
        if (obj != null) {
            JSONArray array = obj.names();

            String[] group = new String[array == null ? 0 : array.length()];
            for (int i = 0; i < group.length; i++) {
                group[i] = array.optString(i);
            }
            // The names of a JSONObject come in no set order, so sorting fixes the id order: keys
            // "B" and "A" put A's ids first.
            Arrays.sort(group);

            // A fresh list on each parse, so ids from an earlier answer are dropped; setTeam
            // writes into it and needs it set first.
            ids = new ArrayList<>();
            for (String item : group) {
                if (!TextUtils.isEmpty(item)) {
                    JSONArray teams = obj.optJSONArray(item);
                    setTeam(teams);
                }
            }

            // Runs even when data has no keys, and then passes an empty list.
            Variable.setTeamIdsOfCL(ids);
        }
    }

    protected void setTeam(JSONArray teams) {
        if (teams != null && teams.length() != 0) {
            for (int i = 0; i < teams.length(); i++) {
                JSONObject obj = teams.optJSONObject(i);
                String team_id = obj.optString("sl_id");
                if (!TextUtils.isEmpty(team_id)) {
                    ids.add(team_id);
                }
            }
        }
    }

}
