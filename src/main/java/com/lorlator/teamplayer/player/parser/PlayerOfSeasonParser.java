/*
 * Turns a JSON response into a season value and a list of stat items, each holding its matches,
 * once the base parser has read the response and its code. Parsing walks down data, then items,
 * then matchs, building one bean per JSON object and skipping entries that are missing or not
 * objects.
 */
package com.lorlator.teamplayer.player.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The NBA player's season bests: the season's first year and, per stat item, the matches where
 * the best was set.
 */
public class PlayerOfSeasonParser extends BaseParser {
    public int season;
    /**
     * Filled only by parseData and never cleared, so a second parse call appends to what is
     * already here.
     */
    public List<ItemsBean> items = new ArrayList<>();

    @Override
    public void parse(String data) {
        super.parse(data);
        // Only a code of 0 is parsed; otherwise season stays 0 and items stays empty.
        if (getCode() == 0) {
            // optJSONObject gives null when data is absent or not an object, and parseData then
            // reads nothing.
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // optInt gives 0 when season is missing or cannot be converted, so a parsed response can
        // still leave season at 0.
        season = obj.optInt("season");
        JSONArray array = obj.optJSONArray("items");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Non-object entries, such as a number at index 1, are skipped, so items may end up
            // shorter than the array.
            JSONObject itemObj = array.optJSONObject(i);
            if (itemObj != null) {
                items.add(new ItemsBean().parse(itemObj));
            }
        }
    }

    public static class ItemsBean {
        public String item;
        public List<MatchsBean> matchs;

        ItemsBean parse(JSONObject obj) {
            item = obj.optString("item");
            // A fresh list is made on each call, so matchs is never null after parse, even without
            // a matchs key.
            matchs = new ArrayList<>();
            JSONArray array = obj.optJSONArray("matchs");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject matchObj = array.optJSONObject(i);
                    if (matchObj != null) {
                        matchs.add(new MatchsBean().parse(matchObj));
                    }
                }
            }
            return this;
        }

        public static class MatchsBean {
            public String rank;
            public String score;
            public String mid;
            public String home_tid;
            public String home_name;
            public String home_score;
            public String away_tid;
            public String away_name;
            public String away_score;

            MatchsBean parse(JSONObject obj) {
                // optString gives an empty string for a missing key, so every field is non-null
                // after parse, and numeric JSON values arrive as their text.
                rank = obj.optString("rank");
                score = obj.optString("score");
                mid = obj.optString("mid");
                home_tid = obj.optString("home_tid");
                home_name = obj.optString("home_name");
                home_score = obj.optString("home_score");
                away_tid = obj.optString("away_tid");
                away_name = obj.optString("away_name");
                away_score = obj.optString("away_score");
                return this;
            }
        }
    }
}
