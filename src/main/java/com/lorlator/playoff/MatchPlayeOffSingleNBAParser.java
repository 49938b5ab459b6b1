/*
 * Turns a JSON response into a ranked list of player beans for the playoff ranking view. parse
 * runs the base parsing and, only when getCode() is 0, reads the "data" object's "players" array.
 * It keeps at most the first 25 entries, defaulting empty rank or score to "0" and building each
 * avatar URL from the player id. getPlayOffList returns the same list instance every time; it is
 * refilled in place on each successful parse.
 */
package com.lorlator.playoff;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.prank.MatchPlayerNBABean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球员淘汰赛的球员排名的解析
 */
public class MatchPlayeOffSingleNBAParser extends BaseParser {
    private final List<MatchPlayerNBABean> mList;

    public MatchPlayeOffSingleNBAParser() {
        mList = new ArrayList<>();
    }

    /**
     * 对得分分等数据进行解析
     */
    private void parseJson(JSONObject body) throws JSONException {
        if (body == null) {
            return;
        }
        // getJSONArray throws JSONException when "players" is missing; parse catches it and sets
        // code -3.
        JSONArray players = body.getJSONArray("players");
        if (players == null) {
            return;
        }
        // Clearing happens only after the array is found, so an empty body leaves the previous
        // results in place.
        mList.clear();
        // Caps the list at 25, e.g. 40 players give 25 beans and 10 players give 10.
        int size = players.length() > 25 ? 25 : players.length();
        for (int i = 0; i < size; i++) {
            JSONObject json = players.getJSONObject(i);
            // 获取每项数据
            String ranks = json.optString("rank");
            String name = json.optString("name");
            String score = json.optString("score");
            String team_name = json.optString("team_name");
            String pid = json.optString("pid");

            MatchPlayerNBABean matchPlayerBean = new MatchPlayerNBABean();
            matchPlayerBean.ranking = setDefaltZero(ranks);
            // An empty pid still produces a URL, ending in "/.png".
            matchPlayerBean.player_logo = "https://images.example/ty/nba/player/NBA_1_1/" + pid + ".png";
            matchPlayerBean.last_name_cn = name;
            matchPlayerBean.team_name_cn = team_name;
            matchPlayerBean.stat = setDefaltZero(score);
            matchPlayerBean.player_id = pid;
            mList.add(matchPlayerBean);
        }
    }

    /**
     * 如果为空,设置为0
     */
    private String setDefaltZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    public List<MatchPlayerNBABean> getPlayOffList() {
        return mList;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            try {
                parseJson(getObj().optJSONObject("data"));
            } catch (JSONException e) {
                setCode(-3);
            }
        } else {
            // Any non-zero base code is folded into -1, so callers cannot tell base failures
            // apart.
            setCode(-1);
        }
    }
}
