/*
 * Reads a uuid and a type from the data object of a response whose code is zero. Both getters
 * return null until such a response is parsed. An absent key becomes an empty string through
 * optString.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class TransferTeamIdParser extends BaseParser{
    private void parseData(JSONObject dataObj) {
        if (dataObj == null) return;
        id = dataObj.optString("uuid");
        type = dataObj.optString("type");
    }

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
