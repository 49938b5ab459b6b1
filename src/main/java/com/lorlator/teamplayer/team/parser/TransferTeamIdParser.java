/*
 * On code 0, reads uuid and type from the response's data object. Both getters return null before
 * that, or when data is absent, and return empty strings when a key is missing.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class TransferTeamIdParser extends BaseParser {

    private String id;
    private String type;

    private void parseData(JSONObject obj) {
        if (null == obj) return;
        id = obj.optString("uuid");
        type = obj.optString("type");
    }


    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);

        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }

    }
}
