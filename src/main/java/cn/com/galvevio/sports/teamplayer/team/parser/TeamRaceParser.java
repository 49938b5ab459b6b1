/*
 * Reads a team's match list from a JSON response into Match objects holding date, time, status,
 * and each side's name and score. parse defers to BaseParser and fills matchs only when the code
 * is 0, from the "items" array under "data". Each Match fills itself from one array element and
 * returns itself.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球队比赛列表
 */
public class TeamRaceParser extends BaseParser {

    public List<Match> matchs = new ArrayList<>();

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject jSon) {
        // The list is reset first, so a missing "data" object or "items" array gives an empty list
        // rather than old matches.
        matchs = new ArrayList<>();
        if (jSon == null) return;
        JSONArray array = jSon.optJSONArray("items");
        if (array == null) return;
        // Array order is kept; a non-object element still adds a Match whose fields are all null,
        // because parseMatch returns this.
        for (int i = 0; i < array.length(); i++) {
            Match match = new Match().parseMatch(array.optJSONObject(i));
            if (match != null) {
                matchs.add(match);
            }
        }
    }

    public class Match {
        public String matchId;
        public String season;
        public String type;
        public String date;
        public String time;
        public String status;
        public String homeExtra;
        public String homeName;
        public String homeScore;
        public String awayExtra;
        public String awayName;
        public String awayScore;
        public String liveCastId;

        /**
         * Keys absent from an element read as empty strings through optString.
         */
        private Match parseMatch(JSONObject jSon) {
            if (jSon != null) {
                this.matchId = jSon.optString("mid");
                this.season = jSon.optString("season");
                this.type = jSon.optString("type");
                this.date = jSon.optString("date");
                this.time = jSon.optString("time");
                this.status = jSon.optString("status");
                this.homeExtra = jSon.optString("");
                this.homeName = jSon.optString("home_name");
                this.homeScore = jSon.optString("home_score");
                this.awayExtra = jSon.optString("");
                this.awayName = jSon.optString("away_name");
                this.awayScore = jSon.optString("away_score");
                this.liveCastId = jSon.optString("livecast_id");
            }
            return this;
        }
    }

}
