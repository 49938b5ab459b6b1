/*
 * Reads the like and unlike counts from a vote response.
 */
package com.lorlator.teamplayer;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * 球队详情pk
 */

public class PkParser extends BaseParser {
    private int like;
    private int unlike;

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }
        like = dataObj.optInt("like");
        unlike = dataObj.optInt("unlike");
    }

    public int getLike() {
        return like;
    }

    public int getUnlike() {
        return unlike;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        // Only a zero code reads data; absent keys give 0 through optInt, and a missing data
        // object leaves the earlier counts unchanged.
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
