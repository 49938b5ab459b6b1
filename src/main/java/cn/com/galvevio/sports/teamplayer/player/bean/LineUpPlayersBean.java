/*
 * Holds one lineup player's identity fields and points, rebounds and assists, filled from a JSON
 * object by parseData. parseData also sets the holder tag to a fixed value, overriding any tag
 * given to the constructor, and leaves headUrl untouched.
 */
package cn.com.galvevio.sports.teamplayer.player.bean;

import com.base.aholder.AHolderBean;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class LineUpPlayersBean extends AHolderBean {
    public String headUrl;
    public String pid;
    public String first_name;
    public String last_name;
    public String position;
    public String jersey_number;
    public String status;
    public PlayerStats stats;

    public LineUpPlayersBean() {
    }

    public LineUpPlayersBean(String tag) {
        this.mAHolderTag = tag;
    }

    public LineUpPlayersBean parseData(JSONObject jsonObject) {
        mAHolderTag = "nba_lineup/";
        pid = jsonObject.optString("pid");
        // optString returns an empty string for a missing key, so trim is never called on null.
        first_name = jsonObject.optString("first_name").trim();
        last_name = jsonObject.optString("last_name").trim();
        position = jsonObject.optString("position");
        jersey_number = jsonObject.optString("jersey_number");
        status = jsonObject.optString("status");
        PlayerStats playerStats = new PlayerStats();
        // A missing stats object still yields three non-null StatValue objects whose scores are
        // null.
        playerStats.parse(jsonObject.optJSONObject("stats"));
        stats = playerStats;
        return this;
    }

    public static class PlayerStats {
        public StatValue points;
        public StatValue rebounds;
        public StatValue assists;

        public static class StatValue {
            public String score;

            /**
             * A null object leaves score null. Otherwise a numeric score is reformatted to one
             * decimal place, and any other score is kept as given.
             */
            private StatValue parseScore(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return this;
                }
                String item = jsonObject.optString("item");
                // A numeric score is reformatted with one decimal using the default locale, so
                // "25" becomes "25.0" and "12.46" becomes "12.5"; a missing key gives "", which
                // fails parseFloat and stays "".
                score = jsonObject.optString("score");
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                try {
                    score = decimalFormat.format(Float.parseFloat(score));
                } catch (NumberFormatException e) {
                    // Keep the score as given.
                }
                return this;
            }
        }

        /**
         * A missing stats object is replaced by an empty one so that every field still gets a
         * StatValue.
         */
        public PlayerStats parse(JSONObject stat) {
            if (stat == null) {
                stat = new JSONObject();
            }
            StatValue statValue = new StatValue().parseScore(stat.optJSONObject("points"));
            points = statValue;
            statValue = new StatValue().parseScore(stat.optJSONObject("rebounds"));
            rebounds = statValue;
            statValue = new StatValue().parseScore(stat.optJSONObject("assists"));
            assists = statValue;
            return this;
        }
    }
}
