/*
 * Reads the like and unlike totals from the response's data object, but only when the base parser
 * reports code 0.
 */
package cn.com.galvevio.sports.teamplayer;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class PkParser extends BaseParser {

    private int like, unlike;

    @Override
    public void parse(String content) {
        super.parse(content);
        // On a nonzero code or a missing data object the counts keep their previous values, which
        // are 0 on a new parser; optInt also yields 0 for a missing key.
        if (getCode() != 0) return;
        JSONObject data = getObj().optJSONObject("data");
        parseData(data);
    }

    private void parseData(JSONObject obj) {
        if (obj == null) return;
        like = obj.optInt("like");
        unlike = obj.optInt("unlike");
    }

    public int getLike() {
        return like;
    }

    public int getUnlike() {
        return unlike;
    }
}
