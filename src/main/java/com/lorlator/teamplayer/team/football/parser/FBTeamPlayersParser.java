/*
 * Reads per-league player lists from a successful response. parse checks getCode(), and parseData
 * deserializes the "leagues" array with Gson in one call. The TypeToken carries the nested list
 * type, so each LeaguesBean gets its players filled as PlayersBean objects in the same pass.
 */
package com.lorlator.teamplayer.team.football.parser;

import com.base.aholder.AHolderBean;
import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class FBTeamPlayersParser extends BaseParser {
    /**
     * leagues	联赛列表
     * └lid	联赛id
     * └name	联赛名称
     * └players	球员列表
     * └pid	球员id
     * └name	球员名称
     * └logo	头像地址
     * └number	球衣号码
     * └country	国家
     * └position	球员位置
     * └played	上场场次
     * └goals	进球
     * └goal_assist	助攻
     * └total_clearance	解围
     * └saves	扑救
     */

    @SerializedName("leagues")
    public List<LeaguesBean> leagues;

    /**
     * One league with its own player list, so the same player can appear under several leagues.
     */
    public static class LeaguesBean extends BaseBean {

        @SerializedName("lid")
        public String lid;
        @SerializedName("name")
        public String name;
        @SerializedName("players")
        public List<PlayersBean> players;

        /**
         * Stats such as played, goals and saves arrive as strings. Callers must parse them before
         * doing any arithmetic.
         */
        public static class PlayersBean extends AHolderBean {
            @SerializedName("pid")
            public String pid;
            @SerializedName("name")
            public String name;
            @SerializedName("logo")
            public String logo;
            @SerializedName("number")
            public String number;
            @SerializedName("country")
            public String country;
            @SerializedName("position")
            public String position;
            @SerializedName("played")
            public String played;
            @SerializedName("goals")
            public String goals;
            @SerializedName("goal_assist")
            public String goalAssist;
            @SerializedName("total_clearance")
            public String totalClearance;
            @SerializedName("saves")
            public String saves;
            public String coach;
            public String assistant;

        }

    }

    private void parseData(JSONObject data) {
        Gson gson = new Gson();
        // Expects "data" and its "leagues" array to be present. The array is converted to a string
        // for Gson.
        leagues = gson.fromJson(data.optJSONArray("leagues").toString(), new TypeToken<List<LeaguesBean>>() {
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
