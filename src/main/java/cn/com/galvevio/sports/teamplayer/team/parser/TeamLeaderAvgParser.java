/*
 * Builds two lists of per-game leader cards, one for the regular season and one for the playoffs,
 * from the two JSON objects passed to parserJson. For each object that is non-null and non-empty,
 * it reads the arrays under the keys PointsAverage, ReboundsAverage and AssistsAverage, in that
 * order. parseAgv turns the first element of each array into a TeamAverageKingBean through Gson.
 * Results are appended to the public lists, so a second call to parserJson adds more entries
 * instead of replacing the earlier ones.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamLeaderAvgBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamAverageKingBean;

import com.base.util.NumberUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 近期球队数据领袖-场均领袖
 */
public class TeamLeaderAvgParser extends BaseParser {

    /**
     * A null or empty array yields a bean with unset fields rather than null, so each list still
     * gets one entry per stat. Only element 0 is read. The type key picks which average is
     * formatted to one decimal and which label is set; an unmatched key leaves score and type
     * unset.
     */
    private TeamAverageKingBean parseAgv(JSONArray array, String type) throws JSONException {
        TeamAverageKingBean bean = new TeamAverageKingBean();
        if (array == null || array.length() == 0) {
            return bean;
        }
        JSONObject obj = array.getJSONObject(0);
        TeamLeaderAvgBean data = new Gson().fromJson(obj.toString(), TeamLeaderAvgBean.class);
        bean.playerId = data.PlayerSSYID;
        bean.imageUrl = data.PlayerSSYAvatar;
        bean.name = setDefault(data.CNName);
        switch (type) {
            case "PointsAverage"://场均得分
                bean.score = NumberUtils.formatOneDecimal(data.PointsAverage);
                bean.type = "得分";
                break;
            case "ReboundsAverage"://场均篮板
                bean.score = NumberUtils.formatOneDecimal(data.ReboundsAverage);
                bean.type = "篮板";
                break;
            case "AssistsAverage"://场均助攻
                bean.score = NumberUtils.formatOneDecimal(data.AssistsAverage);
                bean.type = "助攻";
                break;
        }
        return bean;
    }

    private String setDefault(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    //常规
    public List<TeamAverageKingBean> teamChangGuiList = new ArrayList<>();
    //季后
    public List<TeamAverageKingBean> teamJiHouList = new ArrayList<>();

    /**
     * The three adds run in a fixed order: points, rebounds, then assists. A null or empty object
     * adds nothing to its list, so each call adds either zero or three entries to each list.
     */
    public void parserJson(JSONObject teamChangGuiObj, JSONObject teamJiHouObj) throws JSONException {
        if (teamChangGuiObj != null && teamChangGuiObj.length() > 0) {
            teamChangGuiList.add(parseAgv(teamChangGuiObj.optJSONArray("PointsAverage"), "PointsAverage"));
            teamChangGuiList.add(parseAgv(teamChangGuiObj.optJSONArray("ReboundsAverage"), "ReboundsAverage"));
            teamChangGuiList.add(parseAgv(teamChangGuiObj.optJSONArray("AssistsAverage"), "AssistsAverage"));
        }
        if (teamJiHouObj != null && teamJiHouObj.length() > 0) {
            teamJiHouList.add(parseAgv(teamJiHouObj.optJSONArray("PointsAverage"), "PointsAverage"));
            teamJiHouList.add(parseAgv(teamJiHouObj.optJSONArray("ReboundsAverage"), "ReboundsAverage"));
            teamJiHouList.add(parseAgv(teamJiHouObj.optJSONArray("AssistsAverage"), "AssistsAverage"));
        }
    }
}
