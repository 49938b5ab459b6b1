/*
 * Reads a user's check-in summary for one group from a JSON response, copying fields out of its
 * "data" object only when the base parser reports code 0.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class UserSignInfoParser extends BaseParser {

    public String groupId;
    public String uid;
    public int consum;
    public int popsum;
    public String checkToday;
    public String checkEver;
    public int sum;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject data) {
        // Missing string keys become empty strings and missing numbers become 0; a missing data
        // object leaves every field at its default.
        if (data != null) {
            groupId = data.optString("groupId");
            uid = data.optString("uid");
            consum = data.optInt("consum");
            popsum = data.optInt("popsum", 0);
            checkEver = data.optString("checkEver");
            checkToday = data.optString("checkToday");
            sum = data.optInt("sum");
        }
    }


}
