/*
 * Reads a team's detail JSON into string fields and an optional ShareInfo, exposed through
 * getters. NBARequestHelper copies these into TeamHeaderData.
 */
package com.lorlator.teamplayer.request;

import com.lorlator.bean.ShareInfo;
import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * nba的球队接口
 */
public class NBATeamInfoParser extends BaseParser {
    //球队id
    private String tid;
    //旧球队id
    private String oldTid;
    //球队中文名字
    private String teamNameCn;
    private String teamName;
    //简称英文
    private String market;
    //简称中文
    private String marketCn;
    private String coach;
    private String venue;
    private ShareInfo shareInfo;

    @Override
    public void parse(String responseString) {
        super.parse(responseString);
        // Fields are filled only on code 0. Otherwise, or when "data" is absent, every String
        // getter returns null.
        if (getCode() == 0) {
            JSONObject dataObj = getObj().optJSONObject("data");
            parseData(dataObj);
        }
    }

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }
        tid = dataObj.optString("tid");
        // Always prefixed with "nba_", so the stored old id never equals the raw "old_tid" value.
        oldTid = "nba_"+dataObj.optString("old_tid");
        teamName = dataObj.optString("team_name");
        teamNameCn = dataObj.optString("team_name_cn");
        market = dataObj.optString("market");
        marketCn = dataObj.optString("market_cn");
        coach = dataObj.optString("coach");
        venue = dataObj.optString("venue");
        // shareInfo stays null unless the key is present. If it is present, ShareInfo is handed
        // whatever optJSONObject returns, which is null for a non-object value.
        if(dataObj.has("share_info")){
            shareInfo = new ShareInfo();
            shareInfo.parserShareInfo(dataObj.optJSONObject("share_info"));
        }
    }

    public String getTid() {
        return tid;
    }
    public String getOldTid() {
        return oldTid;
    }

    public String getTeamNameCn() {
        return teamNameCn;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMarket() {
        return market;
    }

    public String getMarketCn() {
        return marketCn;
    }

    public String getCoach() {
        return coach;
    }

    public String getVenue() {
        return venue;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
