/*
 * Parses a lineup response when the base parser reports code 0, and keeps in players only the
 * entries whose status is "1".
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球队上场球员阵容接口数据
 */
public class TeamLineupParser extends BaseParser {

    public List<LineUpPlayersBean> players = new ArrayList<>();

    private void parseData(JSONObject obj) {
        if (null == obj) return;

        JSONArray playersJSONArray = obj.optJSONArray("players");
        // The reset comes after the null check on obj, so null data keeps the previous list, while
        // a missing players array leaves it empty.
        players = new ArrayList<LineUpPlayersBean>();
        if (null == playersJSONArray) return;

        for (int i = 0; i < playersJSONArray.length(); i++) {
            LineUpPlayersBean playersBean = new LineUpPlayersBean().parseData(playersJSONArray.optJSONObject(i));
            if (null != playersBean && "1".equals(playersBean.status)) {
                players.add(playersBean);
            }
        }
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
