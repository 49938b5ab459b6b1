/*
 * Reads a successful response's data object into a RecordBean of win, draw and lose values and a
 * list of MatchsBean entries, using Gson for both. parse calls parseData only when getCode()
 * returns 0, so otherwise record and matchs keep their previous values.
 */
package cn.com.galvevio.sports.teamplayer.team.football.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class FBTeamLatestParser extends BaseParser {

    private static final long serialVersionUID = -4895135988420503186L;

    @SerializedName("record")
    public RecordBean record;
    @SerializedName("matchs")
    public List<MatchsBean> matchs;

    private void parseData(JSONObject data) {
        // Each part is written back to text and read again by Gson with its own target: a plain
        // class for record, and a TypeToken for matchs, because a class literal cannot carry a
        // List's element type.
        record = (new Gson()).fromJson(data.optJSONObject("record").toString(), RecordBean.class);
        matchs = (new Gson()).fromJson(data.optJSONArray("matchs").toString(), new TypeToken<List<MatchsBean>>() {
        }.getType());
    }

    @Override
    public void parse(String json) {
        super.parse(json);

        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    public static class RecordBean extends BaseBean {

        private static final long serialVersionUID = -2030589624454239984L;

        @SerializedName("win")
        public String win;
        @SerializedName("draw")
        public String draw;
        @SerializedName("lose")
        public String lose;
    }

    /**
     * All fields are strings copied from the JSON, with snake_case keys such as round_cn, opp_team
     * and opp_score mapped to camelCase fields. A key absent from a match leaves its field null.
     */
    public static class MatchsBean extends BaseBean {

        private static final long serialVersionUID = 1350123614729524792L;

        @SerializedName("mid")
        public String mid;
        @SerializedName("league")
        public String league;
        @SerializedName("round_cn")
        public String roundCn;
        @SerializedName("team")
        public String team;
        @SerializedName("opp_team")
        public String oppTeam;
        @SerializedName("status")
        public String status;
        @SerializedName("score")
        public String score;
        @SerializedName("host")
        public String host;
        @SerializedName("date")
        public String date;
        @SerializedName("time")
        public String time;
        @SerializedName("opp_score")
        public String oppScore;
        @SerializedName("tid")
        public String tid;
        @SerializedName("opp_tid")
        public String oppTid;
        @SerializedName("season")
        public String season;
        @SerializedName("group")
        public String group;
    }
}
