package com.lorlator.teamplayer.player.parser;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Recent football matches and the win/draw/lose record for one player, read from "data".
 */
public class FBPlayerLatestParser extends BaseParser {
    /**
     * matchs : [{"host":"西班牙","away_score":"0","away_tid":"t3","mins_played":"79","away_name":"德国","goals":"0","total_clearance":"0","time":"2018-06-14 02:00:00","mid":"20009","goal_assist":"0","date":"0614","saves":"--","home_tid":"t51","league":"友谊赛","round_cn":"1/4决赛","home_score":"3","home_name":"南非"}]
     * record : {"draw":"1","lose":"0","win":"0"}
     */

    @SerializedName("record")
    public RecordBean record;
    /**
     * Filled by parseData, which deserializes record and matchs separately rather than running
     * Gson on the whole object.
     */
    @SerializedName("matchs")
    public List<MatchsBean> matchs;

    /**
     * Reads "record" as an object and "matchs" as an array inside data, each only when present.
     * All values stay strings, scores included; "--" can stand in for a number, as saves shows in
     * the sample.
     */
    private void parseData(JSONObject data)  {
        if (data == null) return;
        if (data.optJSONObject("record") != null)
            record= new Gson().fromJson(data.optJSONObject("record").toString(),RecordBean.class);
        if (data.optJSONArray("matchs") != null)
            matchs =new Gson().fromJson(data.optJSONArray("matchs").toString(),new TypeToken<List<MatchsBean>>(){}.getType());

    }

    @Override
    public void parse(String str) {
        super.parse(str);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    /**
     * Counts are kept as strings and used directly in the record label.
     */
    public static class RecordBean {
        /**
         * draw : 1
         * lose : 0
         * win : 0
         */

        @SerializedName("draw")
        public String draw;
        @SerializedName("lose")
        public String lose;
        @SerializedName("win")
        public String win;
    }

    public static class MatchsBean {
        /**
         * host : 西班牙
         * away_score : 0
         * away_tid : t3
         * mins_played : 79
         * away_name : 德国
         * goals : 0
         * total_clearance : 0
         * time : 2018-06-14 02:00:00
         * mid : 20009
         * goal_assist : 0
         * date : 0614
         * saves : --
         * home_tid : t51
         * league : 友谊赛
         * round_cn : 1/4决赛
         * home_score : 3
         * home_name : 南非
         */

        @SerializedName("host")
        public String host;
        @SerializedName("away_score")
        public String awayScore;
        @SerializedName("away_tid")
        public String awayTid;
        @SerializedName("mins_played")
        public String minsPlayed;
        @SerializedName("away_name")
        public String awayName;
        @SerializedName("goals")
        public String goals;
        @SerializedName("total_clearance")
        public String totalClearance;
        @SerializedName("time")
        public String time;
        @SerializedName("mid")
        public String mid;
        @SerializedName("goal_assist")
        public String goalAssist;
        @SerializedName("date")
        public String date;
        @SerializedName("saves")
        public String saves;
        @SerializedName("home_tid")
        public String homeTid;
        @SerializedName("league")
        public String league;
        @SerializedName("round_cn")
        public String roundCn;
        @SerializedName("home_score")
        public String homeScore;
        @SerializedName("home_name")
        public String homeName;
    }
}
