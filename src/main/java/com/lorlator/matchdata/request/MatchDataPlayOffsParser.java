/*
 * Parses a playoff-race standings response the same way as the basketball standings parser. It
 * goes through the base parse and the "data" object, the display name and year, and then one title
 * row per non-empty standings block, followed by its team rows. currentGroupName passes each
 * block's conference or division label from parseTitle to parseItem, so the title must come before
 * the items. Team rows carry a playoff label driven by playoff_area and have no dire fields. mList
 * only grows across parse calls.
 */
package com.lorlator.matchdata.request;

import android.text.TextUtils;

import com.lorlator.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataPlayOffsParser extends BaseMatchDataParser {
    /**
     * Holds the last label built by parseTitle and is copied into each team row after it.
     */
    private String currentGroupName;//区域名称

    private List<ScoreRankBean> mList = new ArrayList<>();

    public List<ScoreRankBean> getList() {
        return mList;
    }

    @Override
    public void parse(String in) {
        super.parse(in);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            try {
                obj = obj.getJSONObject("data");

                parseJson(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A nonzero base code is replaced by -1, and no rows are built.
            setCode(-1);
        }
    }

    private void parseJson(JSONObject obj) {

        if (obj == null) {
            setCode(-3);
            return;
        }
        parseDisplayNameYearJson(obj);

        parseStandings(obj);
    }

    private void parseStandings(JSONObject obj) {
        JSONArray standings = obj.optJSONArray("standings");
        if (standings == null) {
            // Without a standings array the code becomes -3 and nothing is added.
            setCode(-3);
            return;
        }

        for (int i = 0; i < standings.length(); i++) {
            JSONObject jsonObject = standings.optJSONObject(i);
            JSONArray teams = jsonObject.optJSONArray("teams");
            // Empty blocks are skipped before parseTitle, so they leave neither a title nor the
            // shared label.
            if (teams == null || teams.length() == 0) {
                continue;
            }

            parseTitle(jsonObject);

            parseItem(teams);
        }
    }

    private void parseItem(JSONArray teams) {
        for (int j = 0; j < teams.length(); j++) {
            ScoreRankBean bean = new ScoreRankBean();
            bean.mAHolderTag = "match_data_rank_item";

            JSONObject jsonTeam = teams.optJSONObject(j);
            bean.order = setDefalt(jsonTeam.optString("rank"));
            bean.logo = setDefalt(jsonTeam.optString("logo"));
            bean.name = setDefalt(jsonTeam.optString("name"));

            bean.teamId = jsonTeam.optString("tid");

            //胜负信息
            String mWin = jsonTeam.optString("wins");
            String mLose = jsonTeam.optString("losses");
            String streak_length = jsonTeam.optString("streak_length");
            String streak_kind = jsonTeam.optString("streak_kind");
            String games_behind = jsonTeam.optString("games_behind");
            // Wins then losses, e.g. "50/32". mTvWinPercent takes games_behind.
            bean.winLose = setDefalt(mWin) + "/" + setDefalt(mLose);
            bean.mTvWinPercent = setDefalt(games_behind);
            // "win" and "loss" add the matching suffix to streak_length. Any other kind, including
            // a missing one, shows "-".
            if (streak_kind.equals("win")) {
                bean.status = setDefalt(streak_length) + "连胜";
            } else if (streak_kind.equals("loss")) {
                bean.status = setDefalt(streak_length) + "连负";
            } else {
                bean.status = "-";
            }
            // When the key is present, "1" gives the qualified label and any other value, even "",
            // clears groupName. When the key is absent, groupName keeps the bean's own value.
            if (jsonTeam.has("playoff_area")) {
                String area = jsonTeam.optString("playoff_area");
                if (!TextUtils.isEmpty(area) && area.equals("1")) {
                    bean.groupName = "晋级季后赛";
                } else {
                    bean.groupName = "";
                }
            }

            bean.titleLeft = currentGroupName;

            mList.add(bean);
        }
    }

    private void parseTitle(JSONObject jsonObject) {
        String group = "";
        // conference is checked before division. If neither exists the empty string hits the
        // default case.
        if (jsonObject.has("conference")) {
            group = jsonObject.optString("conference");
        } else if (jsonObject.has("division")) {
            group = jsonObject.optString("division");
        }

        //初始化并标题,根据组别
        ScoreRankBean titleBean = new ScoreRankBean();
        titleBean.groupName =   "";
        titleBean.mAHolderTag = "match_data_rank_title";
        switch (group) {
            case "eastern":
                titleBean.titleLeft = "东部排名";
                break;
            case "western":
                titleBean.titleLeft = "西部排名";
                break;
            case "atlantic":
                titleBean.titleLeft = "大西洋分区";
                break;
            case "central":
                titleBean.titleLeft = "中部分区";
                break;
            case "southeast":
                titleBean.titleLeft = "东南分区";
                break;
            case "northwest":
                titleBean.titleLeft = "西北分区";
                break;
            case "pacific":
                titleBean.titleLeft = "太平洋分区";
                break;
            case "southwest":
                titleBean.titleLeft = "西南分区";
                break;
            default:
                titleBean.titleLeft = "";
                break;
        }
        // parseItem reads this label right after, so every team row in the block gets it.
        currentGroupName = titleBean.titleLeft;
        mList.add(titleBean);
    }

}
