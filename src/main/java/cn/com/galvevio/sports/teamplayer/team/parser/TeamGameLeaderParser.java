/*
 * Builds the single-game leader cards for points, rebounds and assists from a GameLeader object.
 * parserJson appends the three cards to TeamSingleKingList in that fixed order, and parseGmeLeader
 * builds each one from the first entry of its array.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamGameLeaderBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamSingleKingBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamGameLeaderParser extends BaseParser {
    /**
     * Never cleared, so each parserJson call appends three more cards.
     */
    public List<TeamSingleKingBean> TeamSingleKingList = new ArrayList<>();
    private TeamSingleKingBean parseGmeLeader(JSONArray array, String key) throws JSONException {
        TeamSingleKingBean bean = new TeamSingleKingBean();
        // A missing or empty array still yields a bean with default fields, so the list always
        // gains a card in that slot.
        if (array == null || array.length() == 0) {
            return bean;
        }
        // Only the first entry is read; any further entries are ignored.
        JSONObject object = array.getJSONObject(0);
        Gson gson = new Gson();
        TeamGameLeaderBean teamGameLeaderBean = gson.fromJson(object.toString(), TeamGameLeaderBean.class);
        bean.id = teamGameLeaderBean.LivecastID;
        bean.playerId = teamGameLeaderBean.PlayerSSYID;
        bean.imageUrl = teamGameLeaderBean.PlayerSSYAvatar;
        bean.personName = setDefault(teamGameLeaderBean.CNName);
        // The text reads home pet, home score, VS, visiting score, visiting pet, with "-" for any
        // empty part.
        bean.vsName = setDefault(teamGameLeaderBean.HomeTeamSSYPet) + setDefault(teamGameLeaderBean.HomeTeamScore) + " VS " +
                setDefault(teamGameLeaderBean.VisitingTeamScore) + setDefault(teamGameLeaderBean.VisitingTeamSSYPet);

        // Picks the stat and its display label by key; a key that matches no case leaves score and
        // typeName unset.
        switch (key) {
            case "points":
                bean.score = setDefault(teamGameLeaderBean.Points);
                bean.typeName = "得分";
                break;
            case "rebounds":
                bean.score = setDefault(teamGameLeaderBean.Rebounds);
                bean.typeName = "篮板";
                break;
            case "assists":
                bean.score = setDefault(teamGameLeaderBean.Assists);
                bean.typeName = "助攻";
                break;

        }

        return bean;
    }

    private String setDefault(String name) {
        if (TextUtils.isEmpty(name)) {
            return "-";
        } else {
            return name;
        }
    }

    /**
     * json must not be null; any of the three keys may be absent.
     */
    public void parserJson(JSONObject json) throws JSONException {
        JSONArray jsonArray = json.optJSONArray("points");
        TeamSingleKingBean points = parseGmeLeader(jsonArray, "points");
        TeamSingleKingList.add(points);
        JSONArray jsonArray1 = json.optJSONArray("rebounds");
        TeamSingleKingBean rebounds = parseGmeLeader(jsonArray1, "rebounds");
        TeamSingleKingList.add(rebounds);
        JSONArray jsonArray2 = json.optJSONArray("assists");
        TeamSingleKingBean assists = parseGmeLeader(jsonArray2, "assists");
        TeamSingleKingList.add(assists);
    }

}
