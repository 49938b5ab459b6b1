/*
 * Parses a lineup response. After the base parser reads the text, a zero code leads to the data
 * object's players array. Only entries whose status is "1" are kept in players.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球员阵容
 */
public class TeamLineupParser extends BaseParser {
    public List<LineUpPlayersBean> players = new ArrayList<>();

    private void parseData(JSONObject dataObj) {
        if (dataObj == null) return;
        JSONArray playersArray = dataObj.optJSONArray("players");
        // The list is replaced before the array check, so a data object without a players array
        // clears any earlier result. A missing data object returns earlier and leaves the list
        // untouched.
        players = new ArrayList<>();
        if (playersArray == null) return;
        for (int i = 0; i < playersArray.length(); i++) {
            LineUpPlayersBean bean = new LineUpPlayersBean().parseData(playersArray.optJSONObject(i));
            if (bean != null && "1".equals(bean.status)) {
                players.add(bean);
            }
        }
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
