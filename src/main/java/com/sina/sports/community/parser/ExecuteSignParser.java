/*
 * Parses the result of a sign-in action. On base code 0 it copies the totals from the "data"
 * object into the int fields and the triggerActive flag.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class ExecuteSignParser extends BaseParser {

    public int objSum;
    public int objPopSum;
    public int todaySum;
    public int todayPopSum;
    public int userSum;
    public int userPopSum;
    public int userConSum;
    public boolean triggerActive;

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj) {

        // A success response without data becomes -3 here, where CommunityActiveParser uses -1.
        if (obj == null) {

            setCode(-3);

        } else {

            // Missing keys read as 0, and a missing triggerActive reads as false.
            objSum = obj.optInt("objSum");
            objPopSum = obj.optInt("objPopSum");
            todaySum = obj.optInt("todaySum");
            todayPopSum = obj.optInt("todayPopSum");
            userSum = obj.optInt("userSum");
            userPopSum = obj.optInt("userPopSum");
            userConSum = obj.optInt("userConSum");
            triggerActive = obj.optBoolean("triggerActive");
        }
    }
}
