/*
 * Turns a JSON response into season-type groups, each holding per-season stat rows. parse hands
 * the raw text to the base parser and checks its code, then walks data.stats. Each array element
 * becomes a StatsBean, and its own parse builds SeasonsBean rows from its seasons array. Results
 * land in public fields, so callers read stats after parse returns.
 */
package com.lorlator.teamplayer.player.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An NBA player's year-by-year stats, one group per season type ("reg" regular season, otherwise
 * playoffs), from the "data" object of a successful response.
 */
public class PlayerHistoryParser extends BaseParser {

    /**
     * Starts empty, so readers never see null. parseData swaps in a new list rather than clearing
     * this one.
     */
    public List<StatsBean> stats = new ArrayList<>();//历年数据

    @Override
    public void parse(String s) {
        // Must run first, because getCode and getObj are read right after it.
        super.parse(s);
        // Only a code of 0 is parsed. Any other code leaves stats empty.
        if (getCode() == 0) {
            // A missing or non-object data value gives null, which parseData takes as nothing to
            // parse, so stats stays as it was.
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject dataObject) {
        if (dataObject == null) {
            return;
        }
        JSONArray array = dataObject.optJSONArray("stats");
        // The list is replaced before the array check, so a data object without stats still resets
        // it to empty. A second parse never appends to the first.
        stats = new ArrayList<>();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped, so stats may be shorter than the
            // array.
            if (object != null) {
                stats.add(new StatsBean().parse(object));
            }
        }
    }

    public static class StatsBean {
        public String season_type;//赛季类型
        public List<SeasonsBean> seasons;

        /**
         * Returns this so a bean can be built and added in one expression. seasons is always
         * non-null afterwards and is empty when the key is missing.
         */
        StatsBean parse(JSONObject object) {
            season_type = object.optString("season_type");
            seasons = new ArrayList<>();
            JSONArray seasonsArray = object.optJSONArray("seasons");
            if (seasonsArray != null) {
                for (int j = 0; j < seasonsArray.length(); j++) {
                    JSONObject seasonObj = seasonsArray.optJSONObject(j);
                    if (seasonObj != null) {
                        seasons.add(new SeasonsBean().parse(seasonObj));
                    }
                }
            }
            return this;
        }

        public static class SeasonsBean {
            public String season;//赛季
            public String played;//参赛场次
            public String started;//首发场次
            public String minutes;//上场时间
            public String points;//得分
            public String rebounds;//篮板
            public String assists;//助攻
            public String turnovers;//失误
            public String blocks;//盖帽
            public String steals;//抢断
            public String field_goals_pct;//投篮命中率
            public String free_throws_pct;//罚球命中率
            public String three_points_pct;//三分命中率
            public String personal_fouls;//犯规

            /**
             * Every stat is kept as text: optString gives numbers in string form and missing keys
             * as empty strings, so no field is null and nothing can fail to parse here.
             */
            SeasonsBean parse(JSONObject object) {
                season = object.optString("season");
                played = object.optString("played");
                started = object.optString("started");
                minutes = object.optString("minutes");
                points = object.optString("points");
                rebounds = object.optString("rebounds");
                assists = object.optString("assists");
                turnovers = object.optString("turnovers");
                blocks = object.optString("blocks");
                steals = object.optString("steals");
                field_goals_pct = object.optString("field_goals_pct");
                free_throws_pct = object.optString("free_throws_pct");
                three_points_pct = object.optString("three_points_pct");
                personal_fouls = object.optString("personal_fouls");
                return this;
            }
        }
    }
}
