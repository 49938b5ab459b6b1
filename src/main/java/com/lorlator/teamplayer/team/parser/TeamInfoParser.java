/*
 * Copies the "data" object of a team-info response into public string fields and a nested
 * StandingsBean, but only when the base code is 0. Every field comes from optString, so a missing
 * key becomes an empty string. A null data object leaves every field as it was. PostStandingsBean
 * reads streak_kind and streak_length in the same pattern.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class TeamInfoParser extends BaseParser {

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
    public StandingsBean standings;

    private void parseData(JSONObject obj){
        if (obj == null){
            return;
        }
        this.tid = obj.optString("tid");
        this.team_name = obj.optString("team_name");
        this.team_name_cn = obj.optString("team_name_cn");
        this.market = obj.optString("market");
        this.market_cn = obj.optString("market_cn");
        this.coach = obj.optString("coach");
        this.venue = obj.optString("venue");
        this.old_tid = obj.optString("old_tid");
        this.streak_kind = obj.optString("streak_kind");
        this.streak_length = obj.optString("streak_length");
        // After a parse with data, standings is never null. A missing "standings" object gives a
        // bean whose fields are all null.
        this.standings = new StandingsBean().parseData(obj.optJSONObject("standings"));

    }


    public class StandingsBean{
        public String rank;
        public String win_pct;
        public String wins;
        public String losses;
        public String clinched;
        public String conference;

        /**
         * A null obj leaves every field null; a present obj gives "" for each missing key.
         */
        private StandingsBean parseData(JSONObject obj){
            if (obj == null){
                return this;
            }

            this.rank = obj.optString("rank");
            this.win_pct = obj.optString("win_pct");
            this.wins = obj.optString("wins");
            this.losses = obj.optString("losses");
            this.clinched = obj.optString("clinched");
            this.conference = obj.optString("conference");

            return this;
        }
    }

    public class PostStandingsBean{
        public String streak_kind;
        public String streak_length;

        /**
         * A null obj leaves both fields null and still returns the bean itself.
         */
        private PostStandingsBean parseData(JSONObject obj){
            if (obj == null){
                return this;
            }
            this.streak_kind = obj.optString("streak_kind");
            this.streak_length = obj.optString("streak_length");
            return this;
        }
    }


    @Override
    public void parse(String data) {
        super.parse(data);
        // A non-zero code leaves all fields untouched and does not change the code.
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
