/*
 * Copies the league id and each team's id, name and logo into public strings. A null object leaves
 * them all null, and a missing key becomes an empty string. team1 and team2 keep the sides as the
 * reply names them.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * The "match" object of the lineup reply: the league and the two teams.
 */
public class FootballLineupMatchModel {
    public String lid;
    public String team1_id;
    public String team1_name;
    public String team1_logo;
    public String team2_id;
    public String team2_name;
    public String team2_logo;

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        lid = json.optString("lid");
        team1_id = json.optString("team1_id");
        team1_name = json.optString("team1_name");
        team1_logo = json.optString("team1_logo");
        team2_id = json.optString("team2_id");
        team2_name = json.optString("team2_name");
        team2_logo = json.optString("team2_logo");
    }
}
