/*
 * Builds leader cards for points, rebounds and assists from two JSON objects, one for each public
 * list. parserJson calls parseAgv once per category for each non-empty input. parseAgv reads the
 * first array element through Gson into a TeamLeaderAvgBean and copies the player id, avatar, name
 * and matching average into a TeamAverageKingBean.
 */
package com.lorlator.teamplayer.team.parser;

import android.text.TextUtils;

import com.base.util.ConvertUtils;
import com.google.gson.Gson;
import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamLeaderAvgBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamAverageKingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamLeaderAvgParser extends BaseParser {
    /**
     * Filled only from parserJson's first argument. It holds three cards in points, rebounds,
     * assists order, or none if that argument was null or empty.
     */
    public List<TeamAverageKingBean> teamChangGuiList = new ArrayList<>();

    /**
     * Same layout as the first list, filled from parserJson's second argument.
     */
    public List<TeamAverageKingBean> teamJiHouList = new ArrayList<>();

    /**
     * Neither list is cleared here, so a second call appends three more cards to each side whose
     * input is non-empty.
     */
    public void parserJson(JSONObject teamChangGuiDataObj, JSONObject teamJiHouDataObj) throws JSONException {

        if (teamChangGuiDataObj != null && teamChangGuiDataObj.length() > 0) {
            teamChangGuiList.add(parseAgv(teamChangGuiDataObj.optJSONArray("PointsAverage"), "PointsAverage"));
            teamChangGuiList.add(parseAgv(teamChangGuiDataObj.optJSONArray("ReboundsAverage"), "ReboundsAverage"));
            teamChangGuiList.add(parseAgv(teamChangGuiDataObj.optJSONArray("AssistsAverage"), "AssistsAverage"));
        }

        if (teamJiHouDataObj != null && teamJiHouDataObj.length() > 0) {
            teamJiHouList.add(parseAgv(teamJiHouDataObj.optJSONArray("PointsAverage"), "PointsAverage"));
            teamJiHouList.add(parseAgv(teamJiHouDataObj.optJSONArray("ReboundsAverage"), "ReboundsAverage"));
            teamJiHouList.add(parseAgv(teamJiHouDataObj.optJSONArray("AssistsAverage"), "AssistsAverage"));
        }
    }


    private TeamAverageKingBean parseAgv(JSONArray jsonArray, String type) throws JSONException {

        TeamAverageKingBean teamAverageKingBean = new TeamAverageKingBean();

        // A missing or empty category still yields a card, with its fields unset, so each filled
        // list keeps three entries in fixed order.
        if (jsonArray == null || jsonArray.length() == 0) {
            return teamAverageKingBean;
        }

        // Only the first element is used as the leader of the category; any later elements are
        // ignored.
        JSONObject agvObj = jsonArray.getJSONObject(0);

        TeamLeaderAvgBean teamLeaderAvgBean = new Gson().fromJson(agvObj.toString(), TeamLeaderAvgBean.class);

        teamAverageKingBean.playerId = teamLeaderAvgBean.PlayerSSYID;
        teamAverageKingBean.imageUrl = teamLeaderAvgBean.PlayerSSYAvatar;
        teamAverageKingBean.name = setDefault(teamLeaderAvgBean.CNName);

        // Only the three keys that parserJson passes reach this switch; any other key would leave
        // score and type unset.
        switch (type) {
            case "PointsAverage":
                teamAverageKingBean.score = ConvertUtils.getOneDecimal(teamLeaderAvgBean.PointsAverage);
                teamAverageKingBean.type = "得分";
                break;
            case "ReboundsAverage":
                teamAverageKingBean.score = ConvertUtils.getOneDecimal(teamLeaderAvgBean.ReboundsAverage);
                teamAverageKingBean.type = "篮板";
                break;
            case "AssistsAverage":
                teamAverageKingBean.score = ConvertUtils.getOneDecimal(teamLeaderAvgBean.AssistsAverage);
                teamAverageKingBean.type = "助攻";
                break;
        }

        return teamAverageKingBean;
    }

    /**
     * A null or empty name is shown as a dash.
     */
    private String setDefault(String text) {

        return TextUtils.isEmpty(text) ? "-" : text;
    }
}
