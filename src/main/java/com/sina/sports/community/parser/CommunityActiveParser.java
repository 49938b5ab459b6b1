/*
 * Parses a circle's activity response. When the base parse reports code 0, fields are read from
 * the "data" object, and the number of active days is derived from two timestamps.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class CommunityActiveParser extends BaseParser {

    public long activetime;
    public String groupName;
    public String firstuid;
    public long firsttime;//时间戳
    public String peoplecount;
    public String contributePop;
    public long duration;//活跃天数

    @Override
    public void parse(String data) {
        super.parse(data);

        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj) {

        // A success code without a data object is turned into -1.
        if (obj == null) {

            setCode(-1);

        } else {

            activetime = obj.optLong("activetime");
            groupName = obj.optString("groupName");
            firstuid = obj.optString("firstuid");
            firsttime = obj.optLong("firsttime");
            peoplecount = obj.optString("peoplecount","0");
            // optString gives the text "null" for a JSON null, so it is mapped back to "0".
            if ("null".equals(peoplecount))
                peoplecount = "0";
            contributePop = obj.optString("contributePop","0");
            if ("null".equals(contributePop))
                contributePop = "0";

            calcuteDuration();

        }
    }

    private void calcuteDuration() {

        // The difference is divided by 86400 with integer truncation, giving whole days when both
        // values are in seconds. For example, 200000 apart gives 2.
        duration = (activetime - firsttime) / 24 / 3600;
    }
}
