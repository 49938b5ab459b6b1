/*
 * Reads the matchs array of a successful response into a list of MatchsBean entries. Each entry
 * holds a match's ids, league, group, date, time, round, season and status, plus home and away
 * team details, all as strings.
 */
package cn.com.galvevio.sports.teamplayer.team.football.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class FBTeamScheduleParser extends BaseParser {

    @SerializedName("matchs")
    public List<MatchsBean> matchs;

    private void parseData(JSONObject data) {
        // The JSONArray is converted to text for Gson, with a TypeToken supplying the element
        // type. Nothing is parsed unless getCode() is 0 after the base parse.
        matchs = (new Gson()).fromJson(data.optJSONArray("matchs").toString(), new TypeToken<List<MatchsBean>>(){}.getType());
    }

    @Override
    public void parse(String json) {
        super.parse(json);

        if(getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    /**
     * Despite the shared simple name, this is a separate class from FBTeamLatestParser.MatchsBean.
     * It uses home_ and away_ prefixed keys mapped to camelCase fields, and keeps open_type, hot
     * and du as raw strings.
     */
    public static class MatchsBean extends BaseBean {

        @SerializedName("open_type")
        public String openType;
        @SerializedName("mid")
        public String mid;
        @SerializedName("league")
        public String league;
        @SerializedName("group")
        public String group;
        @SerializedName("date")
        public String date;
        @SerializedName("hot")
        public String hot;
        @SerializedName("time")
        public String time;
        @SerializedName("round_cn")
        public String roundCn;
        @SerializedName("season")
        public String season;
        @SerializedName("du")
        public String du;
        @SerializedName("away_tid")
        public String awayTid;
        @SerializedName("away_logo")
        public String awayLogo;
        @SerializedName("away_score")
        public String awayScore;
        @SerializedName("away_name")
        public String awayName;
        @SerializedName("home_tid")
        public String homeTid;
        @SerializedName("home_logo")
        public String homeLogo;
        @SerializedName("home_score")
        public String homeScore;
        @SerializedName("home_name")
        public String homeName;
        @SerializedName("status")
        public String status;
    }
}
