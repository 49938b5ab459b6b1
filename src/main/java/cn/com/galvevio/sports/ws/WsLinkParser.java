/*
 * Reads the WebSocket link from a server reply. After BaseParser parses the body, a code of 0
 * leads to the userlink string inside the data object. A missing data object sets the code to -1,
 * and a missing userlink reads as an empty string.
 */
package cn.com.galvevio.sports.ws;

import cn.com.galvevio.sports.parser.BaseParser;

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
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
