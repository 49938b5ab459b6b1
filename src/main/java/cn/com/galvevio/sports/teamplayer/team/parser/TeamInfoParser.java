/*
 * Reads a team's static profile from a JSON response: names, market, coach, venue, current streak
 * and standings. parse defers to BaseParser and fills the fields from the "data" object only when
 * the code is 0; otherwise every field stays null. Standings is an inner class filled from the
 * nested "standings" object.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

/**
 * 球队静态数据
 */
public class TeamInfoParser extends BaseParser {
    public Standings standings;

    public String tid;
    public String team_name;
    public String team_name_cn;
    public String market;
    public String market_cn;
    public String coach;
    public String venue;
    public String old_tid;
    public String streak_kind;
    public String streak_length;


    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject jSon) {
        // With no "data" object, the fields keep their previous values.
        if (jSon == null) return;
        this.tid = jSon.optString("");
        this.team_name = jSon.optString("team_name");
        this.team_name_cn = jSon.optString("team_name_cn");
        this.market = jSon.optString("market");
        this.market_cn = jSon.optString("market_cn");
        this.coach = jSon.optString("coach");
        this.venue = jSon.optString("venue");
        this.old_tid = jSon.optString("");
        this.streak_kind = jSon.optString("streak_kind");
        this.streak_length = jSon.optString("streak_length");
        // standings is created whenever data exists; if "standings" is missing, its fields stay
        // null rather than standings itself being null.
        this.standings = new Standings().parseStandings(jSon.optJSONObject("standings"));
    }

    public class Standings {
        public String rank;

        public String extraInfo;

        public String wins;

        public String losses;

        public String clinched;

        public String conference;

        /**
         * Returns itself even for null input; for a present object, absent keys become empty
         * strings.
         */
        private Standings parseStandings(JSONObject jSon) {
            if (jSon != null) {
                this.rank = jSon.optString("rank");
                this.extraInfo = jSon.optString("");
                this.wins = jSon.optString("wins");
                this.losses = jSon.optString("losses");
                this.clinched = jSon.optString("clinched");
                this.conference = jSon.optString("conference");
            }
            return this;
        }
    }

}
