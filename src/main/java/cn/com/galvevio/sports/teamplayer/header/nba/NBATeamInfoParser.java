/*
 * Reads a team-info JSON response into plain fields that are exposed through getters. parse first
 * runs the base parser and then reads the "data" object only when getCode() is 0. If the code is
 * anything else or "data" is missing, every field stays null.
 */
package cn.com.galvevio.sports.teamplayer.header.nba;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class NBATeamInfoParser extends BaseParser {

    private String tid;
    private String oldTid;
    private String teamName;
    private String teamNameCn;
    private String market;
    private String marketCn;
    private String coach;
    private String venue;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            JSONObject data = obj.optJSONObject("data");
            parseData(data);
        }
    }

    private void parseData(JSONObject data) {
        if(data!=null){
            tid = data.optString("tid");
            // The old id always gets the "nba_" prefix; an old_tid of "12" is stored as "nba_12".
            oldTid = "nba_"+data.optString("old_tid");
            teamName = data.optString("team_name");
            teamNameCn = data.optString("team_name_cn");
            market = data.optString("market");
            marketCn = data.optString("market_cn");
            coach = data.optString("coach");
            venue = data.optString("venue");
        }
    }

    public String getTid() {
        return tid;
    }

    public String getOldTid() {
        return oldTid;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNameCn() {
        return teamNameCn;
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
}
