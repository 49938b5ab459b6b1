/*
 * Maps a team-score JSON object to a TeamScoreBean with Gson; getTeamScoreBean returns null until
 * parserJson has run.
 */
package com.lorlator.teamplayer.team.parser;

import com.google.gson.Gson;
import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamScoreBean;

import org.json.JSONObject;

public class TeamScoreParser extends BaseParser {

    private TeamScoreBean teamScoreBean;

    /**
     * obj must not be null, since toString is called on it.
     */
    public void parserJson(JSONObject obj) {
        Gson gson = new Gson();
        teamScoreBean = gson.fromJson(obj.toString(), TeamScoreBean.class);
    }

    public TeamScoreBean getTeamScoreBean() {
        return teamScoreBean;
    }
}
