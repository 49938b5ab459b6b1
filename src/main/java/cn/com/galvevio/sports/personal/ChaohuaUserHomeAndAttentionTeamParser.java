/*
 * Parses a response whose payload holds a data object with a "home" team and a "team" array, and
 * exposes them as homeTeam and attentionTeamList on the parser itself. parse first lets Status
 * decode the bytes with the given charset, and it reads the data only when that status reports
 * success. It then returns itself, so callers read the public fields from the returned object. An
 * unsuccessful or unparsed status returns null, which callers must treat as failure.
 */
package cn.com.galvevio.sports.personal;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaohuaUserHomeAndAttentionTeamParser implements AResponseParser<ChaohuaUserHomeAndAttentionTeamParser> {

    public TeamInfo homeTeam;
    public List<TeamInfo> attentionTeamList;

    @Override
    public ChaohuaUserHomeAndAttentionTeamParser parse(byte[] response, String charset) throws Exception {
        Status status = Status.parse(response, charset);
        if (status != null && status.result != null && status.isSuccess()) {
            JSONObject dataObj = status.result.optJSONObject("data");
            JSONObject homeObj = dataObj.optJSONObject("home");
            // Without a home object, homeTeam stays null. Any missing string key becomes an empty
            // string, because org.json's optString returns "" for absent keys.
            if (homeObj != null){
                homeTeam = new TeamInfo();
                homeTeam.id = homeObj.optString("id");
                homeTeam.slId = homeObj.optString("sl_id");
                homeTeam.nameCn = homeObj.optString("name_cn");
                homeTeam.teamName = homeObj.optString("teamname");
                homeTeam.logo = homeObj.optString("logo");
                homeTeam.logoSmall = homeObj.optString("logo_small");
                homeTeam.logoBig = homeObj.optString("logo_big");
                homeTeam.discipline = homeObj.optString("discipline");
                homeTeam.leagueType = homeObj.optString("LeagueType");
            }
            JSONArray teamArray = dataObj.optJSONArray("team");
            // A missing team array leaves attentionTeamList null rather than empty, so consumers
            // need a null check. When the array is present, the list is pre-sized to its length
            // and filled in array order.
            if (teamArray != null){
                attentionTeamList = new ArrayList<>(teamArray.length());
                int teamSize = teamArray.length();
                for (int i = 0 ; i < teamSize; i++){
                    JSONObject teamObj = teamArray.optJSONObject(i);
                    TeamInfo teamInfo = new TeamInfo();
                    teamObj.optString("id");
                    teamInfo.slId = teamObj.optString("sl_id");
                    teamInfo.nameCn = teamObj.optString("name_cn");
                    teamObj.optString("teamname");
                    teamInfo.logo = teamObj.optString("logo");
                    teamObj.optString("logo_small");
                    teamInfo.logoBig = teamObj.optString("logo_big");
                    teamInfo.discipline = teamObj.optString("discipline");
                    teamInfo.leagueType = teamObj.optString("LeagueType");
                    attentionTeamList.add(teamInfo);
                }
            }
            return this;
        }
        return null;
    }

    /**
     * Plain public record for one team; every field is a string, including the identifiers.
     */
    public static class TeamInfo {
        public String id;
        public String slId;
        public String nameCn;
        public String teamName;
        public String logo;
        public String logoSmall;
        public String logoBig;
        public String discipline;
        public String leagueType;
    }
}
