/*
 * On code 0, stores the livecast_id from the response's data object. It stays null if data is
 * absent and becomes empty if the key is missing.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * 将mid转换为livecast_id的接口
 */

public class TransforMidParser extends BaseParser {

    public String livecast_id;

    private void parseData(JSONObject obj) {
        if (null == obj) return;
        livecast_id = obj.optString("livecast_id");
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
