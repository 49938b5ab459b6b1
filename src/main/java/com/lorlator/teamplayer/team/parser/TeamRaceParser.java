/*
 * Parses a match-list response. parse runs the base parser and, on code 0, hands the data object
 * to parseData. parseData rebuilds matchs from the items array, with one MatchsBean per entry.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamRaceParser extends BaseParser {

    public List<MatchsBean> matchs = new ArrayList<MatchsBean>();

    private void parseData(JSONObject obj) {
        // The list is reset before any check, so a null data object or a missing items array
        // leaves matchs empty rather than stale.
        matchs = new ArrayList<MatchsBean>();
        if (null == obj) return;

        JSONArray scheduleArray = obj.optJSONArray("items");
        if (null == scheduleArray) return;

        for (int i = 0; i < scheduleArray.length(); i++) {
            // MatchsBean.parseData returns the bean itself even for a null or non-object entry, so
            // such an entry is still added, with all fields null.
            MatchsBean matchsBean = new MatchsBean().parseData(scheduleArray.optJSONObject(i));
            if (matchsBean != null) {
                matchs.add(matchsBean);
            }
        }
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);

        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    /**
     * This is an inner, non-static class, so it can only be created through a TeamRaceParser
     * instance, as parseData does.
     */
    public class MatchsBean {
        public String mid;
        public String season;
        public String type;
        public String date;
        public String time;
        public String status;
        public String home_tid;
        public String home_name;
        public String home_score;
        public String away_tid;
        public String away_name;
        public String away_score;
        public String livecast_id;

        private MatchsBean parseData(JSONObject obj) {

            if (null == obj) return this;

            // optString gives an empty string for a missing key, so every field is non-null once
            // an object has been read.
            this.mid = obj.optString("mid");
            this.season = obj.optString("season");
            this.type = obj.optString("type");
            this.date = obj.optString("date");
            this.time = obj.optString("time");
            this.status = obj.optString("status");
            this.home_tid = obj.optString("home_tid");
            this.home_name = obj.optString("home_name");
            this.home_score = obj.optString("home_score");
            this.away_tid = obj.optString("away_tid");
            this.away_name = obj.optString("away_name");
            this.away_score = obj.optString("away_score");
            this.livecast_id = obj.optString("livecast_id");
            return this;
        }
    }


}
