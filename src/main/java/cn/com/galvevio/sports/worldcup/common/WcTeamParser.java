/*
 * Turns the team-list JSON into a map from group letter to that group's teams, adding each team's
 * group and logo URL. parse runs the base parse first, then reads the "data" object from getObj().
 */
package cn.com.galvevio.sports.worldcup.common;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WcTeamParser extends BaseParser {

    public Map<String, ArrayList<TeamBean>> teamBeans = new HashMap<>();

    @Override
    public void parse(String result) {
        super.parse(result);
        JSONObject jsTeams = getObj().optJSONObject("data");
        if (jsTeams != null) {
            // Groups are keyed "A" through "H"
            for (int i = 0; i < 8; i++) {
                // Builds the key by offsetting from 'A', so i = 2 gives "C" and i = 7 gives "H".
                String key = Character.toString((char) ("A".charAt(0) + i));
                JSONArray jsGroupTeams = jsTeams.optJSONArray(key);
                ArrayList<TeamBean> teamGroup = new ArrayList<>();
                // Missing or empty groups get no map entry, so the map can hold fewer than eight
                // keys.
                if (jsGroupTeams == null || jsGroupTeams.length() == 0) {
                    continue;
                }
                for (int j = 0; j < jsGroupTeams.length(); j++) {

                    TeamBean teamBean;
                    try {
                        // A team that fails to decode is printed and skipped, and the rest of its
                        // group is kept.
                        teamBean = new TeamBean().decode(jsGroupTeams.getJSONObject(j));
                        teamBean.group = key;
                        // The team id fills the single %s in TEAM_LOGO_FORMAT.
                        teamBean.logo = String.format(WorldCupConstants.TEAM_LOGO_FORMAT, teamBean.id);
                        teamGroup.add(teamBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                teamBeans.put(key, teamGroup);
            }
        }
    }
}
