/*
 * Adds one JSON field to the app's player model, read after the base fields are parsed.
 */
package com.lorlator.match.lineup;

import org.json.JSONObject;

/**
 * A player of the lineup (the app's parser model) with the link the lineup page opens on a tap.
 */
public class FootballLineupPlayerModel extends cn.com.galvevio.sports.parser.FootballLineupPlayerModel {
    public String link;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (json != null) {
            // optString yields an empty string, not null, when the key is absent.
            link = json.optString("link");
        }
    }
}
