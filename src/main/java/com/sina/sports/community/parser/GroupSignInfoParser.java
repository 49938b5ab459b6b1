/*
 * Parses a circle's sign-in state. On base code 0 it reads sums, popularity figures, the sign
 * status and activity flags from "data".
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class GroupSignInfoParser extends BaseParser {

    public String groupId;
    public int signsum;
    public int popsum;
    public int popneed;
    public int poptoday;
    public String status;//	是否签到 “0”未签  “1” 已签
    public boolean activePassMonth;//	是否超过月活跃  true 超过  false没有超过    非月活跃 default false
    public long activetime;

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj) {
        // A success response without a data object is changed to -1, and the fields keep their
        // defaults.
        if (obj == null) {
            setCode(-1);
        } else {
            groupId = obj.optString("groupId");
            signsum = obj.optInt("signsum");
            popsum = obj.optInt("popsum");
            popneed = obj.optInt("popneed");
            poptoday = obj.optInt("poptoday");
            // optString gives "" when the key is missing, so status is then neither "0" nor "1".
            status = obj.optString("status");
            activePassMonth = obj.optBoolean("activePassMonth");
            activetime = obj.optLong("activetime");
        }
    }
}
