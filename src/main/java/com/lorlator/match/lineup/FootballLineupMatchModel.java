/*
 * Extends the app's lineup match model with three extra string fields read from the same JSON.
 */
package com.lorlator.match.lineup;

import org.json.JSONObject;

/**
 * The match of the lineup (the app's parser model) with the team links and the referee the
 * lineup page shows.
 */
public class FootballLineupMatchModel extends cn.com.galvevio.sports.parser.FootballLineupMatchModel {
    public String team1_link;
    public String team2_link;
    public String referee;

    @Override
    public void parseJson(JSONObject json) {
        // The base fields are parsed first, then the three extra fields.
        super.parseJson(json);
        // With org.json, optString gives an empty string, not null, for a missing key; a null
        // object leaves the three fields null.
        if (json != null) {
            team1_link = json.optString("team1_link");
            team2_link = json.optString("team2_link");
            referee = json.optString("referee");
        }
    }
}
