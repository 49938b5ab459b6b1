/*
 * Parses a football player header response. parse lets BaseParser handle the raw JSON, and only
 * when getCode() is 0 does it read the "data" object into private fields, which getters and
 * setters then expose. A missing data object sets the code to -3 instead. Identity, team, position
 * and logo fields come from optString, so absent keys become "" rather than null. lid and
 * leagueName come from the "league" array and stay null if no entry of type "league" appears.
 */
package cn.com.galvevio.sports.teamplayer.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootBallPlayerHeaderInfoParser extends BaseParser {

    private String pid;
    private String tid;
    private String lid;
    private String teamNameCn;
    private String name;
    private String nameCn;
    private String playerLogo;
    private String position;
    private String jerseyNumber;
    private String teamLogo;
    private String leagueName;

    public FootBallPlayerHeaderInfoParser() {
    }

    /**
     * Setting -3 on a null object lets callers that check getCode() after parse see a failure,
     * even though the base parse reported 0.
     */
    private void parseData(JSONObject dataObject) {
        if (dataObject == null) {
            setCode(-3);
            return;
        }
        pid = dataObject.optString("pid");
        tid = dataObject.optString("tid");
        name = dataObject.optString("name");
        nameCn = dataObject.optString("name_cn");
        teamNameCn = dataObject.optString("team_name_cn");
        position = dataObject.optString("position");
        jerseyNumber = dataObject.optString("jersey_num");
        // Prefers logo_150 and falls back to logo when that key is absent or empty.
        playerLogo = dataObject.optString("logo_150");
        if (TextUtils.isEmpty(playerLogo)) {
            playerLogo = dataObject.optString("logo");
        }
        teamLogo = dataObject.optString("team_logo");

        // Every entry is scanned. If several have type "league", later ones overwrite lid and
        // leagueName, so the last match wins.
        if (dataObject.has("league")) {
            JSONArray sub = dataObject.optJSONArray("league");
            if (sub != null && sub.length() > 0) {
                for (int i = 0; i < sub.length(); i++) {
                    // getString throws on a missing type, lid or name. The catch logs the error
                    // and the loop moves on, so one bad entry does not stop the scan. An entry
                    // with lid but no name still leaves lid set.
                    try {
                        JSONObject subItem = sub.getJSONObject(i);
                        String type = subItem.getString("type");
                        if (!TextUtils.isEmpty(type)) {
                            if (type.equals("league")) {
                                lid = subItem.getString("lid");
                                leagueName = subItem.getString("name");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void parse(String json) {
        // super.parse sets the code and the parsed object; getObj is only read once the code is 0.
        super.parse(json);
        if (getCode() == 0) {
            JSONObject dataObject = getObj().optJSONObject("data");
            parseData(dataObject);
        }
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getTeamNameCn() {
        return teamNameCn;
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getLid() {
        return lid;
    }

    /**
     * Setters overwrite parsed values, and a later successful parse replaces them again.
     */
    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setTeamNameCn(String teamNameCn) {
        this.teamNameCn = teamNameCn;
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
