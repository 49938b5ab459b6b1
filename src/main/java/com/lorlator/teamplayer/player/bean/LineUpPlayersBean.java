/*
 * Holds one starting-lineup player parsed from a JSON object, along with points, rebounds and
 * assists stats. Each stat is an item label plus a score reformatted to one decimal place.
 * parseData fills the player fields and builds the nested StatsBean, which in turn builds one
 * StrokeBean per stat.
 */
package com.lorlator.teamplayer.player.bean;

import com.base.aholder.AHolderBean;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 首发阵容
 */
public class LineUpPlayersBean extends AHolderBean {

    public String pid;
    public String first_name;
    public String last_name;
    public String headUrl;
    public String position;
    public String jersey_number;
    public String status;
    public StatsBean stats;

    public static class StatsBean {
        public StrokeBean points;
        public StrokeBean rebounds;
        public StrokeBean assists;

        /**
         * A missing stats object is replaced by an empty one, so all three StrokeBean fields are
         * always created. In that case each is left with a null item and a null score.
         */
        public StatsBean parseData(JSONObject jsonObject) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            points = new StrokeBean().parseData(jsonObject.optJSONObject("points"));
            rebounds = new StrokeBean().parseData(jsonObject.optJSONObject("rebounds"));
            assists = new StrokeBean().parseData(jsonObject.optJSONObject("assists"));
            return this;
        }

        public static class StrokeBean {
            public String item;
            public String score;

            private StrokeBean parseData(JSONObject jsonObject) {
                if (jsonObject == null)
                    return this;
                item = jsonObject.optString("item");
                score = jsonObject.optString("score");

                // Rewrites score with one decimal, for example "12" becomes "12.0" and "8.46"
                // becomes "8.5". An empty or non-numeric score is kept as given.
                DecimalFormat df = new DecimalFormat("0.0");
                try {
                    float digit = Float.parseFloat(score);
                    score = df.format(digit);
                } catch (NumberFormatException e) {
                    // Keep the score as given.
                }
                return this;
            }
        }
    }

    public LineUpPlayersBean() {
    }

    public LineUpPlayersBean(String mAHolderTag) {
        this.mAHolderTag = mAHolderTag;
    }

    public LineUpPlayersBean parseData(JSONObject jsonObject) {
        // The holder tag is always set to "nba_lineup/", replacing any tag passed to the
        // constructor. jsonObject must not be null. Missing keys become empty strings through
        // optString, and both names are trimmed.
        mAHolderTag = "nba_lineup/";
        pid = jsonObject.optString("pid");
        first_name = jsonObject.optString("first_name").trim();
        last_name = jsonObject.optString("last_name").trim();
        position = jsonObject.optString("position");
        jersey_number = jsonObject.optString("jersey_number");
        status = jsonObject.optString("status");
        stats = new StatsBean().parseData(jsonObject.optJSONObject("stats"));
        return this;
    }
}
