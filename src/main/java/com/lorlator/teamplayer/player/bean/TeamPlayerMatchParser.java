/*
 * Parses a game log response into a list of MatchsBean rows, each holding one game's teams, scores
 * and box-score counts as strings. parse lets BaseParser read the JSON and then walks the
 * "data.matchs" array, only for response code 0. TotalMatchFragment reads matchs from this parser
 * after each paged request.
 */
package com.lorlator.teamplayer.player.bean;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamPlayerMatchParser extends BaseParser {


    public String streak_length;
    public String streak_kind;
    /**
     * Starts as an empty list, so a response with a non-zero code or no array still gives callers
     * a non-null list. It is replaced only when a "matchs" array is present.
     */
    public List<MatchsBean> matchs=new ArrayList<>();

    private void parseData(JSONObject data) {
        if (data == null)
            return;
        JSONArray array = data.optJSONArray("matchs");
        if (array == null)
            return;
        // A new list is made on each parse, so parsing a second response replaces the earlier rows
        // instead of adding to them.
        matchs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // MatchsBean.parseData always returns its own instance, so the null check never skips
            // anything. An array element that is not an object still yields a row with every field
            // null.
            MatchsBean item = new MatchsBean().parseData(array.optJSONObject(i));
            if (item == null)
                continue;
            matchs.add(item);
        }

    }

    @Override
    public void parse(String json) {
        super.parse(json);
        JSONObject jsonObject = getObj();
        if (getCode() == 0) {
            parseData(jsonObject.optJSONObject("data"));
        }
    }

    public static class MatchsBean {
        public String mid;
        public String points;
        public String date;
        public String time;
        public String type;
        public String host;
        public String tid;
        public String team_name;
        public String score;
        public String opp_tid;
        public String opp_team_name;
        public String opp_score;


        public String assists;
        public String steals;
        public String turnovers;
        public String personal_fouls;
        public String rebounds;
        public String offensive_rebounds;
        public String defensive_rebounds;

        public String field_goals_made;
        public String field_goals_att;
        public String field_goals_pct;

        public String free_throws_made;
        public String free_throws_att;
        public String free_throws_pct;


        public String three_points_made;
        public String three_points_att;
        public String three_points_pct;

        /**
         * Missing keys become empty strings via optString. Counts and percentages are kept as
         * given, with no rounding.
         */
        private MatchsBean parseData(JSONObject item) {
            if (item == null)
                return this;
            mid = item.optString("mid");
            points = item.optString("points");
            date = item.optString("date");
            time = item.optString("time");
            type = item.optString("type");
            host = item.optString("host");
            tid = item.optString("tid");
            team_name = item.optString("team_name");
            score = item.optString("score");
            opp_tid = item.optString("opp_tid");
            opp_team_name = item.optString("opp_team_name");
            opp_score = item.optString("opp_score");
            assists = item.optString("assists");
            steals = item.optString("steals");
            turnovers = item.optString("turnovers");
            personal_fouls = item.optString("personal_fouls");
            rebounds = item.optString("rebounds");
            offensive_rebounds = item.optString("offensive_rebounds");
            defensive_rebounds = item.optString("defensive_rebounds");
            field_goals_made = item.optString("field_goals_made");
            field_goals_att = item.optString("field_goals_att");
            field_goals_pct = item.optString("field_goals_pct");
            free_throws_made = item.optString("free_throws_made");
            free_throws_att = item.optString("free_throws_att");
            free_throws_pct = item.optString("free_throws_pct");
            three_points_made = item.optString("three_points_made");
            three_points_att = item.optString("three_points_att");
            three_points_pct = item.optString("three_points_pct");

            return this;
        }
    }

}
