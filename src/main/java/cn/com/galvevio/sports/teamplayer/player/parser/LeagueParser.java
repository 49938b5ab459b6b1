/*
 * Converts a player's league-ranking JSON array into RadarItem rows, one per element, each holding
 * a title, a value and a rank, with empty values shown as "-".
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.LeagueBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueParser extends BaseParser {
    private LeagueBean leagueBean;
    /**
     * Appended to by each parserJson call and never cleared.
     */
    public List<TeamPlayerRadarParser.RadarItem> items;
    public boolean isExpend;//是否展开状态
    public boolean isTeam;//是否展开状态头部显示球队状态
    public LeagueParser() {
        items = new ArrayList<>();
    }

    /**
     * Elements are mapped in order; a non-object element throws JSONException, and the rows added
     * before it stay in items. leagueBean ends up holding the last converted element.
     */
    public void parserJson(JSONArray league) throws JSONException {
        JSONObject jsonObject;
        for (int i = 0; i < league.length(); i++) {
            jsonObject = league.getJSONObject(i);
            leagueBean = new Gson().fromJson(jsonObject.toString(), LeagueBean.class);
            TeamPlayerRadarParser.RadarItem item = getIteamsBean(leagueBean);
            items.add(item);
        }
    }

    private TeamPlayerRadarParser.RadarItem getIteamsBean(LeagueBean leagueBean) {
        TeamPlayerRadarParser.RadarItem item = new TeamPlayerRadarParser.RadarItem();
        item.title = setDefault(leagueBean.Title);
        item.score = setDefault(leagueBean.Val);
        item.rank = setDefault(leagueBean.League);
        return item;
    }

    private String setDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "-";
        }
        return str;
    }

}
