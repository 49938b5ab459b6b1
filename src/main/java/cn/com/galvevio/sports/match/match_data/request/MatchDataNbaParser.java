/*
 * Parses a basketball standings response into ScoreRankBean rows. Each standings entry with a
 * non-empty teams array gives a title row followed by one item row per team. For each entry,
 * parseTitle must run before parseItem, because it sets currentGroupName, which every following
 * item row copies into titleLeft. "data" is read only when the base parse leaves a zero code;
 * otherwise the code becomes -1, and a missing standings array sets -3.
 */
package cn.com.galvevio.sports.match.match_data.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataNbaParser extends BaseMatchDataParser {

    private List<ScoreRankBean> mList = new ArrayList<ScoreRankBean>();
    /**
     * Label of the latest title row. It is empty when the conference or division value is unknown.
     */
    private String currentGroupName; //当前分组名

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            try {
                parseJson(getObj().getJSONObject("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONObject object) {
        if (object == null) {
            setCode(-3);
        } else {
            parseDisplayNameYearJson(object);
            parseStandings(object);
        }
    }

    private void parseStandings(JSONObject object) {
        JSONArray standings = object.optJSONArray("standings");
        if (standings == null) {
            setCode(-3);
        } else {
            for (int i = 0; i < standings.length(); i++) {
                JSONObject json = standings.optJSONObject(i);
                JSONArray teams = json.optJSONArray("teams");
                // Entries with a missing or empty teams array get no title row either.
                if (teams != null && teams.length() != 0) {
                    parseTitle(json);
                    parseItem(teams);
                }
            }
        }
    }

    private void parseItem(JSONArray teams) {
        for (int i = 0; i < teams.length(); i++) {
            ScoreRankBean scoreRankBean = new ScoreRankBean();
            scoreRankBean.mViewHolderTag = "match_data_rank_item";
            JSONObject obj = teams.optJSONObject(i);
            scoreRankBean.order = setDefalt(obj.optString("rank"));
            scoreRankBean.logo = setDefalt(obj.optString("logo"));
            scoreRankBean.name = setDefalt(obj.optString("name"));
            // teamId is kept raw, without setDefalt.
            scoreRankBean.teamId = obj.optString("tid");

            String wins = obj.optString("wins");
            String losses = obj.optString("losses");
            String streak_length = obj.optString("streak_length");
            String streak_kind = obj.optString("streak_kind");
            // games_behind is stored in mTvWinPercent. Wins and losses are joined with a slash
            // into winLose, so 50 and 32 give "50/32".
            String number = obj.optString("games_behind");
            scoreRankBean.winLose = setDefalt(wins) + "/" + setDefalt(losses);
            scoreRankBean.mTvWinPercent = setDefalt(number);

            // A streak_kind of "win" or "loss" picks the streak label that follows the length. Any
            // other kind, including a missing one, shows "-".
            if (streak_kind.equals("win")) {
                scoreRankBean.status = setDefalt(streak_length) + "连胜";
            } else if (streak_kind.equals("loss")) {
                scoreRankBean.status = setDefalt(streak_length) + "连负";
            } else {
                scoreRankBean.status = "-";
            }

            // groupName is set only when the key exists: "1" gives the playoff label and any other
            // value gives an empty string. Without the key, groupName keeps the bean's default.
            if (obj.has("playoff_area")) {
                String tag = obj.optString("playoff_area");
                if (!TextUtils.isEmpty(tag) && tag.equals("1")) {
                    scoreRankBean.groupName = "晋级季后赛";
                } else {
                    scoreRankBean.groupName = "";
                }
            }
            scoreRankBean.titleLeft = currentGroupName;
            mList.add(scoreRankBean);
        }
    }

    private void parseTitle(JSONObject json) {
        String groupStr = "";
        // conference takes precedence over division. With neither key, the switch falls to default
        // and the title is empty.
        if (json.has("conference")) {
            groupStr = json.optString("conference");
        } else if (json.has("division")) {
            groupStr = json.optString("division");
        }
        ScoreRankBean rankBean = new ScoreRankBean();
        rankBean.groupName = "";
        rankBean.mViewHolderTag = "match_data_rank_title";
        switch (groupStr) {
            case "western":
                rankBean.titleLeft = "西部排名";
                break;
            case "eastern":
                rankBean.titleLeft = "东部排名";
                break;
            case "southwest":
                rankBean.titleLeft = "西南分区";
                break;
            case "pacific":
                rankBean.titleLeft = "太平洋分区";
                break;
            case "northwest":
                rankBean.titleLeft = "西北分区";
                break;
            case "southeast":
                rankBean.titleLeft = "东南分区";
                break;
            case "atlantic":
                rankBean.titleLeft = "大西洋分区";
                break;
            case "central":
                rankBean.titleLeft = "中部分区";
                break;
            default:
                rankBean.titleLeft = "";
                break;
        }
        // Kept so that later item rows of this entry carry the same label.
        currentGroupName = rankBean.titleLeft;
        mList.add(rankBean);
    }

    public List<ScoreRankBean> getList() {
        return mList;
    }


}
