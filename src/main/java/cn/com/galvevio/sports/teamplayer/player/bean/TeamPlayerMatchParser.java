/*
 * Parses a paged match-list response: after the base parser reads the envelope, a zero code leads
 * to the data object's matchs array being turned into MatchEntry objects, one per element. matchs
 * stays an empty list when the code is non-zero or when data or the array is missing. Every value
 * in MatchEntry is kept as the string read from the JSON.
 */
package cn.com.galvevio.sports.teamplayer.player.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamPlayerMatchParser extends BaseParser {
    public String streak_length;
    public String streak_kind;

    @Override
    public void parse(String result) {
        super.parse(result);
        // Any non-zero code leaves matchs as it was, normally the empty list from construction.
        if (getCode() == 0) {
            JSONObject obj = getObj();
            JSONObject dataObj = obj.optJSONObject("data");
            parseData(dataObj);
        }
    }

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }
        JSONArray jsonArray = dataObj.optJSONArray("matchs");   //比赛列表
        if (jsonArray == null) {
            return;
        }
        // A fresh list is built for each parse, so a repeated parse does not append to earlier
        // results.
        matchs = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // An element that is not a JSON object still adds an entry, with every field left
            // null.
            MatchEntry matchEntry = new MatchEntry().parse2(jsonArray.optJSONObject(i));
            matchs.add(matchEntry);
        }
    }

    /**
     * Initialised at construction, so callers get an empty list rather than null when parsing
     * finds no matches.
     */
    public List<MatchEntry> matchs = new ArrayList<MatchEntry>();

    /**
     * One game row: date, time, type and host flag, both teams' names and scores, and the player's
     * stat line.
     */
    public static class MatchEntry {
        public String date;
        public String time;
        public String host;
        public String teamName;
        public String score;
        public String opponentTeamName;
        public String opponentScore;
        public String points;
        public String type;

        public String assists;
        public String steals;
        public String turnovers;
        public String personalFouls;
        public String rebounds;
        public String offensiveRebounds;
        public String defensiveRebounds;
        public String fieldGoalsMade;
        public String fieldGoalsPct;
        public String freeThrowsMade;
        public String freeThrowsPct;
        public String threePointsMade;
        public String threePointsPct;
        public String matchId;

        /**
         * Missing keys become empty strings through optString, while a null object returns the
         * entry with every field null.
         */
        private MatchEntry parse2(JSONObject json) {
            if (json == null) {
                return this;
            }
            matchId = json.optString("mid");
            points = json.optString("points");
            date = json.optString("date");
            time = json.optString("time");
            type = json.optString("type");
            host = json.optString("host");
            String tid = json.optString("tid");
            teamName = json.optString("team_name");
            score = json.optString("score");
            String opp_tid = json.optString("opp_tid");
            opponentTeamName = json.optString("opp_team_name");
            opponentScore = json.optString("opp_score");

            assists = json.optString("assists");
            steals = json.optString("steals");
            turnovers = json.optString("turnovers");
            personalFouls = json.optString("personal_fouls");
            rebounds = json.optString("rebounds");
            offensiveRebounds = json.optString("offensive_rebounds");
            defensiveRebounds = json.optString("defensive_rebounds");
            fieldGoalsMade = json.optString("field_goals_made");
            String field_goals_att = json.optString("field_goals_att");
            fieldGoalsPct = json.optString("field_goals_pct");
            freeThrowsMade = json.optString("free_throws_made");
            String free_throws_att = json.optString("free_throws_att");
            freeThrowsPct = json.optString("free_throws_pct");
            threePointsMade = json.optString("three_points_made");
            String three_points_att = json.optString("three_points_att");
            threePointsPct = json.optString("three_points_pct");
            return this;
        }
    }
}
