/*
 * Extracts livecast_id from the data object when the parsed response code is zero. The field stays
 * null otherwise, and becomes an empty string when the key is absent.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

/**
 * 直播间MID转换
 */
public class TransforMidParser extends BaseParser {
    private void parseData(JSONObject dataObj) {
        if (dataObj == null) return;
        livecast_id = dataObj.optString("livecast_id");
    }

    public String livecast_id;

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
