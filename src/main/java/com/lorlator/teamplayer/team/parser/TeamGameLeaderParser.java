/*
 * Builds three single-game leader cards, for points, rebounds and assists in that order, from a
 * GameLeader object. parserJson takes the first entry of each category array and maps it with Gson
 * onto TeamGameLeaderBean. It then copies the ids, avatar, name, matchup line and that category's
 * value into a TeamSingleKingBean. CbaTeamParser calls parserJson directly and gives this parser
 * sort number 5.
 */
package com.lorlator.teamplayer.team.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamGameLeaderBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamSingleKingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamGameLeaderParser extends BaseParser {
    /**
     * Nothing here clears this list, so each parserJson call appends three more entries.
     */
    public List<TeamSingleKingBean> TeamSingleKingList = new ArrayList<>();

    /**
     * A missing or empty array yields a bean with no fields set. The list therefore still gets one
     * entry per category, and the points, rebounds and assists positions stay fixed. Only the
     * first element of a non-empty array is read.
     */
    private TeamSingleKingBean parseGmeLeader(JSONArray jsonArr, String statsType) throws JSONException {
        TeamSingleKingBean bean = new TeamSingleKingBean();

        if (jsonArr == null || jsonArr.length() == 0)
            return bean;
        JSONObject jsonObj = jsonArr.getJSONObject(0);
        TeamGameLeaderBean gameLeaderBean = new Gson().fromJson(jsonObj.toString(), TeamGameLeaderBean.class);

        bean.id = gameLeaderBean.LivecastID;                                    //直播id
        bean.playerId = gameLeaderBean.PlayerSSYID;                         //球员id
        bean.imageUrl = gameLeaderBean.PlayerSSYAvatar;                  //球员图片
        bean.personName = setDefault(gameLeaderBean.CNName);             //球员姓名
        // For example, HomeTeamSSYPet "A", scores "100" and "95", and VisitingTeamSSYPet "B" give
        // "A100 VS 95B". Any empty part becomes "-".
        bean.vsName = setDefault(gameLeaderBean.HomeTeamSSYPet) + setDefault(gameLeaderBean.HomeTeamScore) + " VS " + setDefault(gameLeaderBean.VisitingTeamScore) + setDefault(gameLeaderBean.VisitingTeamSSYPet);   //主客队伍

        // A statsType other than these three leaves score and typeName unset; parserJson passes
        // only these three literals.
        switch (statsType) {
            case "points":  //得分
                bean.score = setDefault(gameLeaderBean.Points);
                bean.typeName = "得分";
                break;

            case "rebounds": //篮板
                bean.score = setDefault(gameLeaderBean.Rebounds);
                bean.typeName = "篮板";
                break;

            case "assists":  //助攻
                bean.score = setDefault(gameLeaderBean.Assists);
                bean.typeName = "助攻";
                break;
        }
        return bean;
    }

    /**
     * Null or empty input becomes "-" so display text never shows a blank.
     */
    private String setDefault(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    public void parserJson(JSONObject root) throws JSONException {

        TeamSingleKingList.add(parseGmeLeader(root.optJSONArray("points"), "points"));      //得分
        TeamSingleKingList.add(parseGmeLeader(root.optJSONArray("rebounds"), "rebounds"));  //篮板
        TeamSingleKingList.add(parseGmeLeader(root.optJSONArray("assists"), "assists"));    //助攻

    }
}
