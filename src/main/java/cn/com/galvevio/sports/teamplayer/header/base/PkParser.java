/*
 * Reads the like and unlike totals from the response's "data" object, but only when the base
 * parser reports code 0; otherwise both stay 0.
 */
package cn.com.galvevio.sports.teamplayer.header.base;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class PkParser extends BaseParser {

    private int like;
    private int unlike;

    @Override
    public void parse(String jsonStr) {
        super.parse(jsonStr);

        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject data) {
        if (data != null) {
            // optInt yields 0 for a missing or non-numeric key.
            like = data.optInt("like");
            unlike = data.optInt("unlike");
        }
    }

    public int getLike() {
        return like;
    }

    public int getUnlike() {
        return unlike;
    }
}
