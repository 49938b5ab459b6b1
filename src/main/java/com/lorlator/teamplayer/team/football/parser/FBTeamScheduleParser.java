/*
 * Reads a team's fixture list from a successful response into MatchsBean objects. parse runs
 * BaseParser.parse and, only when getCode() is 0, passes "data" to parseData. parseData
 * deserializes the "matchs" array with Gson, matching keys through the @SerializedName
 * annotations.
 */
package com.lorlator.teamplayer.team.football.parser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class FBTeamScheduleParser extends BaseParser {
    /**
     * matchs	赛事列表
     * └mid	赛事id
     * └date	比赛日期
     * └league	赛事名称
     * └season	赛季信息
     * └group	分组信息
     * └round_cn	轮次
     * └time	开场时间
     * └home_tid	主队id
     * └home_name	主队名字
     * └home_logo	主队logo
     * └home_score	主队比分
     * └away_tid	客队id
     * └away_name	客队名字
     * └away_logo	客队logo
     * └away_score	客队比分
     * └status	比赛状态
     * └du	未知参数
     * └hot	未知参数
     * └open_type	是否开放
     */

    @SerializedName("matchs")
    public List<MatchsBean> matchs;

    /**
     * Describes each match by home and away sides rather than by the team and its opponent, so it
     * is not interchangeable with FBTeamLatestParser.MatchsBean despite the shared name. All
     * values, scores included, are strings.
     */
    public static class MatchsBean extends BaseBean {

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
        @SerializedName("home_tid")
        public String homeTid;
        @SerializedName("home_name")
        public String homeName;
        @SerializedName("home_logo")
        public String homeLogo;
        @SerializedName("home_score")
        public String homeScore;
        @SerializedName("away_tid")
        public String awayTid;
        @SerializedName("away_name")
        public String awayName;
        @SerializedName("away_logo")
        public String awayLogo;
        @SerializedName("away_score")
        public String awayScore;
        @SerializedName("status")
        public String status;
        @SerializedName("du")
        public String du;
        @SerializedName("hot")
        public String hot;
        @SerializedName("open_type")
        public String openType;
    }

    /**
     * Expects "data" and its "matchs" array to be present. The array is turned back into a string
     * so that Gson can build the typed list.
     */
    private void parseData(JSONObject data) {
        Gson gson = new Gson();
        matchs = gson.fromJson(data.optJSONArray("matchs").toString(), new TypeToken<List<MatchsBean>>() {
        }.getType());
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // On a non-zero code, matchs keeps its earlier value, which is null if no successful parse
        // came before.
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
