/*
 * Reads a football player's header reply into flat fields that FootBallRequestHelper copies into
 * PlayerHeaderData. parse lets BaseParser handle the envelope first and reads the data object only
 * when the result code is 0. parseData fills the player, team, league and share fields in one
 * pass. The getters return whatever that pass stored.
 */
package com.lorlator.teamplayer.request;

import android.text.TextUtils;

import com.lorlator.bean.ShareInfo;
import com.lorlator.http.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足球球员接口解析
 */
public class FootBallPlayerHeaderInfoParser extends BaseParser {
    /**
     * 球员id
     */
    private String pid;
    /**
     * 球员中文名
     */
    private String nameCn;
    /**
     * 球员英文名
     */
    private String name;
    /**
     * 球员logo
     */
    private String playerLogo;
    /**
     * 所属球队中文名
     */
    private String teamNameCn;
    /**
     * 所属球队的logo
     */
    private String teamLogo;
    /**
     * 球衣号
     */
    private String jerseyNumber;
    /**
     * 位置
     */
    private String position;
    /**
     * 社交分享信息
     */
    private ShareInfo shareInfo;
    /**
     * 赛事联赛id
     */
    private String lid;
    /**
     * 赛事联赛名称
     */
    private String leagueName;
    /**
     * 球队id
     */
    private String tid;
    /**
     * Missing string keys come back from optString as "", so absent fields read as empty rather
     * than null. The exceptions are lid, leagueName and shareInfo, which stay null unless their
     * sections exist.
     */
    private void parseData(JSONObject data) {
        if (data == null) {
            // A reply without a data object is turned into failure code -3, so callers that check
            // getCode() == 0 skip it.
            this.setCode(-3);
            return;
        }

        pid = data.optString("pid");
        tid = data.optString("tid");
        name = data.optString("name");
        nameCn = data.optString("name_cn");
        teamNameCn = data.optString("team_name_cn");
        position = data.optString("position");
        jerseyNumber = data.optString("jersey_num");
        // Prefers the 150-pixel logo. It falls back to the plain logo key only when logo_150 is
        // missing or empty.
        playerLogo = data.optString("logo_150");
        if (TextUtils.isEmpty(playerLogo)){
            playerLogo = data.optString("logo");
        }
        teamLogo = data.optString("team_logo");
        // Scans every league entry, so when several have type "league" the last one wins.
        // getString throws on a missing key and the catch covers one entry at a time. An entry
        // without "type" is skipped, and one without "name" can leave lid set while leagueName
        // keeps its earlier value.
        if (data.has("league")) {
            JSONArray jsonArray = data.optJSONArray("league");
            if (jsonArray != null &&jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    try {
                        JSONObject league = jsonArray.getJSONObject(j);
                        String type = league.getString("type");
                        if(!TextUtils.isEmpty(type)&&type.equals("league")){
                            lid = league.getString("lid");
                            leagueName = league.getString("name");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // ShareInfo is created only when the key exists. Without it, getShareInfo returns null.
        if (data.has("share_info")) {
            shareInfo = new ShareInfo();
            shareInfo.parserShareInfo(data.optJSONObject("share_info"));
        }
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getPid() {
        return pid;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getPosition() {
        return position;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamNameCn() {
        return teamNameCn;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Field parsing runs only after the base parser reports code 0; on other codes the fields stay
     * at their defaults.
     */
    @Override
    public void parse(String req) {
        super.parse(req);
        if (this.getCode() == 0) {
            JSONObject data = this.getObj().optJSONObject("data");
            parseData(data);
        }
    }

    /**
     * The setters let callers change parsed values after parse runs.
     */
    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamNameCn(String teamNameCn) {
        this.teamNameCn = teamNameCn;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
