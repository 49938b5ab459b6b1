/*
 * Parses the football player profile. When the base parser reports code 0, it copies the "data"
 * object's fields into strings; an absent "data" sets code -3. Ids, names, position, jersey number
 * and logos come straight from keys. The league id and name come from entries of type "league" in
 * the "league" array. Getters expose the parsed values, and most fields also have setters.
 */
package cn.com.galvevio.sports.teamplayer.header.football;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootBallPlayerInfoParser extends BaseParser {

    private String pid;
    private String tid;
    private String position;
    private String jerseyNumber;
    private String name;
    private String nameCn;
    private String teamNameCn;
    private String playerLogo;
    private String teamLogo;

    private String lid;
    private String leagueName;

    @Override
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        if (getCode() == 0){
            JSONObject obj = getObj();
            parseData(obj.optJSONObject("data"));
        }
    }

    private void parseData(JSONObject data) {
        if (data == null){
            // Turns an otherwise successful response into a failure code, so callers that check
            // getCode treat it as an error.
            setCode(-3);
        }else {
            pid = data.optString("pid");
            tid = data.optString("tid");
            name = data.optString("name");
            // Falls back to the "nam_cn" key when "name_cn" is absent. With both absent the value
            // is an empty string.
            nameCn = data.optString("name_cn", data.optString("nam_cn"));
            teamNameCn = data.optString("team_name_cn");
            position = data.optString("position");
            jerseyNumber = data.optString("jersey_num");
            // Prefers the 150 logo and uses "logo" when it is missing or empty.
            playerLogo = data.optString("logo_150");
            if (TextUtils.isEmpty(playerLogo)){
                playerLogo = data.optString("logo");
            }
            teamLogo = data.optString("team_logo");
            if (data.has("league")){
                JSONArray leagueArray = data.optJSONArray("league");
                if (leagueArray != null && leagueArray.length() > 0){
                    // Each entry of type "league" overwrites lid and leagueName, so the last such
                    // entry wins.
                    for (int i = 0, length = leagueArray.length(); i < length; i++) {
                        try {
                            JSONObject leagueObj = leagueArray.getJSONObject(i);
                            // getString throws when a key is missing, and the catch skips the rest
                            // of that entry. If "lid" succeeds but "name" is missing, lid changes
                            // while leagueName keeps its earlier value.
                            String type = leagueObj.getString("type");
                            if (!TextUtils.isEmpty(type) && type.equals("league")){
                                lid = leagueObj.getString("lid");
                                leagueName = leagueObj.getString("name");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getTeamNameCn() {
        return teamNameCn;
    }

    public void setTeamNameCn(String teamNameCn) {
        this.teamNameCn = teamNameCn;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    /**
     * lid and leagueName remain null when no entry of type "league" parses.
     */
    public String getLid() {
        return lid;
    }

    public String getLeagueName() {
        return leagueName;
    }
}
