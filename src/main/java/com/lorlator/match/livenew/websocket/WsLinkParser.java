/*
 * Reads the address response: after the base parse, a code of 0 copies data.userlink into
 * userlink, and a missing data object sets the code to -1.
 */
package com.lorlator.match.livenew.websocket;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class WsLinkParser extends BaseParser {
    String userlink;

    private void parseData(JSONObject obj) {
        if (obj == null) {
            setCode(-1);
            return;
        }
        userlink = obj.optString("userlink");
    }

    public String getWsLink() {
        return userlink;
    }

    @Override
    public void parse(String response) {
        super.parse(response);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
