/*
 * Maps a JSON object onto a TeamScoreBean through Gson by field name. getTeamScoreBean returns
 * null until parserJson has been called.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamScoreBean;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 球队综合页--排名战绩
 */
public class TeamScoreParser extends BaseParser {

    private TeamScoreBean teamScoreBean;

    public TeamScoreBean getTeamScoreBean() {
        return teamScoreBean;
    }

    public void parserJson(JSONObject obj) {
        Gson gson = new Gson();
        teamScoreBean = gson.fromJson(obj.toString(), TeamScoreBean.class);
    }

}
