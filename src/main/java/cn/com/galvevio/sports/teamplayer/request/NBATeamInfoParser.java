/*
 * Reads a team profile response: once the base parse succeeds, the fields of its "data" object are
 * copied into strings exposed through getters.
 */
package cn.com.galvevio.sports.teamplayer.request;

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

    /**
     * A null data object leaves every field null, and missing keys become empty strings through
     * optString.
     */
    private void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        tid = jsonObject.optString("tid");
        // oldTid gets the "nba_" prefix, so old_tid 12 gives "nba_12" and a missing key gives just
        // "nba_".
        oldTid = "nba_" + jsonObject.optString("old_tid");
        teamName = jsonObject.optString("team_name");
        teamNameCn = jsonObject.optString("team_name_cn");
        market = jsonObject.optString("market");
        marketCn = jsonObject.optString("market_cn");
        coach = jsonObject.optString("coach");
        venue = jsonObject.optString("venue");
    }

    public String getCoach() {
        return coach;
    }

    public String getMarket() {
        return market;
    }

    public String getMarketCn() {
        return marketCn;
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

    public String getTid() {
        return tid;
    }

    public String getVenue() {
        return venue;
    }

    @Override
    public void parse(String responseData) {
        super.parse(responseData);
        // Fields are filled only when the base parse reports code 0.
        if (getCode() == 0) {
            JSONObject obj = getObj();
            JSONObject dataObject = obj.optJSONObject("data");
            parseData(dataObject);
        }
    }
}
