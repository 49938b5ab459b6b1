/*
 * Reads one player's profile out of a JSON response into public string fields, covering name,
 * position, body, draft, salary and team details.
 */
package cn.com.galvevio.sports.teamplayer.player.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class PlayerInfoParser extends BaseParser {

    public String pid;
    public String team_name;
    public String team_name_cn;
    public String team_market;
    public String team_market_cn;
    public String last_name;
    public String last_name_cn;
    public String first_name;
    public String first_name_cn;
    public String tid;
    public String position;
    public String jersey_number;
    public String age;
    public String height;
    public String weight;
    public String draft_year;
    public String draft_round;
    public String draft_pick;
    public String salary;

    /**
     * Fields are filled only when the base result code is 0; any other code leaves them as they
     * were, which is null if they were never set.
     */
    @Override
    public void parse(String json) {
        super.parse(json);
        if (this.getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj) {
        // A missing or non-object data entry leaves every field unchanged.
        if (obj == null) {
            return;
        }

        // optString gives an empty string for an absent key, so once data exists every field is
        // non-null, even those the response omits.
        pid = obj.optString("pid");
        first_name = obj.optString("first_name");
        first_name_cn = obj.optString("first_name_cn");
        last_name = obj.optString("last_name");
        last_name_cn = obj.optString("last_name_cn");
        position = obj.optString("position");
        jersey_number = obj.optString("jersey_number");
        age = obj.optString("age");
        height = obj.optString("height");
        weight = obj.optString("weight");
        salary = obj.optString("salary");
        draft_year = obj.optString("draft_year");
        draft_round = obj.optString("draft_round");
        draft_pick = obj.optString("draft_pick");
        tid = obj.optString("tid");
        team_name = obj.optString("team_name");
        team_name_cn = obj.optString("team_name_cn");
        team_market = obj.optString("team_market");
        team_market_cn = obj.optString("team_market_cn");
    }

}
