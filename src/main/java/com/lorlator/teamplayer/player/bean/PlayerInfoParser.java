/*
 * Parses a player profile response into flat string fields. After BaseParser.parse has read the
 * JSON, the "data" object is copied field by field, but only when the response code is 0. With a
 * non-zero code or no "data" object, every field stays null; otherwise a missing key becomes an
 * empty string through optString.
 */
package com.lorlator.teamplayer.player.bean;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class PlayerInfoParser extends BaseParser {
    public String pid;
    public String first_name;
    public String first_name_cn;
    public String last_name;
    public String last_name_cn;
    public String position;
    public String jersey_number;
    public String age;
    public String height;
    public String weight;
    public String salary;
    public String draft_year;
    public String draft_round;
    public String draft_pick;
    public String tid;
    public String team_name;
    public String team_name_cn;
    public String team_market;
    public String team_market_cn;

    /**
     * Each value is kept exactly as text, numeric ones such as age, height and salary included,
     * with no conversion or validation.
     */
    private void parseData(JSONObject data) {
        if (data == null)
            return;
        pid = data.optString("pid");
        first_name = data.optString("first_name");
        first_name_cn = data.optString("first_name_cn");
        last_name = data.optString("last_name");
        last_name_cn = data.optString("last_name_cn");
        position = data.optString("position");
        jersey_number = data.optString("jersey_number");
        age = data.optString("age");
        height = data.optString("height");
        weight = data.optString("weight");
        salary = data.optString("salary");
        draft_year = data.optString("draft_year");
        draft_round = data.optString("draft_round");
        draft_pick = data.optString("draft_pick");
        tid = data.optString("tid");
        team_name = data.optString("team_name");
        team_name_cn = data.optString("team_name_cn");
        team_market = data.optString("team_market");
        team_market_cn = data.optString("team_market_cn");
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        JSONObject jsonObject = getObj();
        if (getCode() == 0) {
            parseData(jsonObject.optJSONObject("data"));
        }
    }
}
