/*
 * Reads a team's season record and its match list from a successful response. parse checks
 * getCode() and then hands "data" to parseData. parseData deserializes "record" into RecordBean
 * and "matchs" into a list of MatchsBean with Gson, matching keys through @SerializedName.
 */
package com.lorlator.teamplayer.team.football.parser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class FBTeamLatestParser extends BaseParser {
    /**
     * record	赛季战绩
     * └win	胜
     * └lose	负
     * └draw	平
     * matchs	赛事列表
     */

    private static final long serialVersionUID = -4895135988420503186L;

    @SerializedName("record")
    public RecordBean record;
    @SerializedName("matchs")
    public List<MatchsBean> matchs;

    /**
     * Win, loss and draw counts are kept as strings, exactly as they come in the response.
     */
    public static class RecordBean extends BaseBean {

        private static final long serialVersionUID = -2030589624454239984L;

        @SerializedName("win")
        public String win;
        @SerializedName("lose")
        public String lose;
        @SerializedName("draw")
        public String draw;
    }

    /**
     * Each entry is described from one side: team, tid and score on one side against opp_team,
     * opp_tid and opp_score on the other. This differs from FBTeamScheduleParser, which uses home
     * and away fields.
     */
    public static class MatchsBean extends BaseBean {

        private static final long serialVersionUID = 1350123614729524792L;

        @SerializedName("mid")
        public String mid;
        @SerializedName("date")
        public String date;
        @SerializedName("league")
        public String league;
        @SerializedName("season")
        public String season;
        @SerializedName("group")
        public String group;
        @SerializedName("round_cn")
        public String roundCn;
        @SerializedName("time")
        public String time;
        @SerializedName("team")
        public String team;
        @SerializedName("host")
        public String host;
        @SerializedName("opp_tid")
        public String oppTid;
        @SerializedName("opp_team")
        public String oppTeam;
        @SerializedName("tid")
        public String tid;
        @SerializedName("score")
        public String score;
        @SerializedName("opp_score")
        public String oppScore;
        @SerializedName("status")
        public String status;
    }

    /**
     * Requires "data", "record" and "matchs" all to be present. The two fields are deserialized in
     * separate Gson calls, record first.
     */
    private void parseData(JSONObject obj) {
        Gson gson = new Gson();
        record = gson.fromJson(obj.optJSONObject("record").toString(), RecordBean.class);
        matchs = gson.fromJson(obj.optJSONArray("matchs").toString(), new TypeToken<List<MatchsBean>>() {
        }.getType());
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // On a non-zero code, record and matchs keep their previous values.
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
