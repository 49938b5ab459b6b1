/*
 * Turns a player's season-by-season history response into a list of stat groups, one per season
 * type, each holding one record per season. parse hands the JSON to BaseParser first and reads the
 * "data" object only when getCode() is 0. parseData then walks data.stats, each SeasonTypeStats
 * walks its own seasons array, and each SeasonStat copies flat fields. The nested classes are
 * inner classes, so each one is created through its enclosing instance.
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerHistoryParser extends BaseParser {

    /**
     * Replaced rather than appended to on each parseData call, so a second parse drops earlier
     * entries; a non-zero code leaves the old contents in place.
     */
    public List<SeasonTypeStats> stats = new ArrayList<>();//历年数据

    @Override
    public void parse(String s) {
        super.parse(s);
        if (getCode() == 0) {
            JSONObject dataObject = getObj().optJSONObject("data");
            parseData(dataObject);
        }
    }

    private void parseData(JSONObject dataObject) {
        // A missing "data" object or "stats" array leaves stats as an empty list rather than null.
        JSONArray array = dataObject == null ? null : dataObject.optJSONArray("stats");
        stats = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // parse2 returns its receiver even for a null element, so such an element still adds
            // an entry whose seasonType and seasons are null.
            SeasonTypeStats seasonTypeStats = new SeasonTypeStats().parse2(array.optJSONObject(i));
            if (seasonTypeStats != null) {
                stats.add(seasonTypeStats);
            }
        }
    }

    public class SeasonTypeStats {

        public String seasonType;//赛季类型
        public List<SeasonStat> seasons;

        /**
         * Fills this instance in place and returns it, so creating and parsing can be chained in
         * one expression.
         */
        public SeasonTypeStats parse2(JSONObject object) {
            if (object != null) {
                seasons = new ArrayList<>();
                seasonType = object.optString("season_type");
                JSONArray seasonsArray = object.optJSONArray("seasons");
                for (int j = 0; j < seasonsArray.length(); j++) {
                    SeasonStat seasonsBean = new SeasonStat().parse3(seasonsArray.optJSONObject(j));
                    if (seasonsBean != null) {
                        seasons.add(seasonsBean);
                    }
                }
            }
            return this;
        }

        public class SeasonStat {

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
            public String fieldGoalsPct;//投篮命中率（百分比）
            public String freeThrowsPct;//罚球命中率（百分比）
            public String threePointsPct;//三分命中率（百分比）
            public String personalFouls;//犯规


            /**
             * Every value is read with optString, which yields an empty string for an absent key
             * and the text form of a number, so a "points" value of 25.3 is stored as "25.3" and
             * callers must convert before doing arithmetic.
             */
            private SeasonStat parse3(JSONObject object) {

                if (object != null) {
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
                    fieldGoalsPct = object.optString("field_goals_pct");
                    freeThrowsPct = object.optString("free_throws_pct");
                    threePointsPct = object.optString("three_points_pct");
                    personalFouls = object.optString("personal_fouls");
                }
                return this;
            }


        }

    }


}
