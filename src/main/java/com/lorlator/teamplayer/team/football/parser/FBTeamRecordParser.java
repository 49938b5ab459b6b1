/*
 * Reads the "rank_near" table rows from a successful response into RankNearBean objects. parse
 * runs BaseParser.parse, checks that getCode() is 0, and passes "data" to parseData. parseData
 * deserializes the array with Gson, matching keys through @SerializedName.
 */
package com.lorlator.teamplayer.team.football.parser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class FBTeamRecordParser extends BaseParser {
    /**
     * rank_near
     * └order	排名
     * └tid	球队id
     * └team_logo	球队图标
     * └team_name	球队名
     * └score	分数
     * └played	参赛数
     * └win	胜
     * └lose	负
     * └draw	平
     * └truegoal	进球
     */

    @SerializedName("rank_near")
    public List<RankNearBean> rankNear;

    /**
     * One table row. Every value, order included, is a string, so any sorting or sums must parse
     * the values first.
     */
    public static class RankNearBean extends BaseBean {

        @SerializedName("order")
        public String order;
        @SerializedName("tid")
        public String tid;
        @SerializedName("team_logo")
        public String teamLogo;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("score")
        public String score;
        @SerializedName("played")
        public String played;
        @SerializedName("win")
        public String win;
        @SerializedName("lose")
        public String lose;
        @SerializedName("draw")
        public String draw;
        @SerializedName("truegoal")
        public String truegoal;
    }

    /**
     * Expects "data" and its "rank_near" array to be present. rankNear stays null until this
     * succeeds.
     */
    private void parseData(JSONObject data) {
        Gson gson = new Gson();
        rankNear = gson.fromJson(data.optJSONArray("rank_near").toString(), new TypeToken<List<RankNearBean>>() {
        }.getType());
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
