/*
 * parse runs the base parse and, on code 0, hands the data object to parseJson. parseJson reads
 * the seasons, then the team rows, then the caption into one list in that order. The list is only
 * ever appended to, so repeated parses on one instance add to it. A missing "data" key ends in the
 * catch with the code still 0 and nothing added.
 */
package com.lorlator.matchdata.request;

import android.text.TextUtils;

import com.base.utils.NumberFormatUtils;
import com.lorlator.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the CBA standings: a title row, one row per team, then an optional caption row. Each
 * row's mAHolderTag picks its holder.
 */
public class MatchDataCbaScoreParser extends BaseMatchDataParser {
    /**
     * Holds the title, team and caption rows in display order; getList returns this list itself.
     */
    private List<ScoreRankBean> mList = new ArrayList<>();

    @Override
    public void parse(String result) {
        super.parse(result);
        // Any non-zero code from the base parse becomes -1. A missing "data" object throws
        // JSONException, which is only printed.
        if (getCode() == 0) {
            try {
                JSONObject data = getObj().getJSONObject("data");
                parseJson(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setCode(-1);
        }

    }

    private void parseJson(JSONObject data) {
        if (data == null) {
            setCode(-3);
        } else {
            // Seasons are read first and are kept even when Standings is missing.
            parseScreenNameYearJson(data);
            // Standings must be parsed before the caption, because the caption is added only when
            // rows exist, and it goes last.
            parseStandings(data);
            parseCaption(data);
        }
    }

    private void parseStandings(JSONObject data) {
        JSONArray arr = data.optJSONArray("Standings");
        if (arr == null) {
            // A missing Standings array sets -3; parseCaption still runs but adds nothing, as no
            // rows were added.
            setCode(-3);
        } else {
            //积分排名
            for (int i = 0; i < arr.length(); i++) {
                ScoreRankBean bean = new ScoreRankBean();
                // This tag picks the row holder, and getTeamList filters on the same string, so
                // the two must change together.
                bean.mAHolderTag = "match_data_rank_item";
                JSONObject itemObj = arr.optJSONObject(i);

                bean.order = setDefalt(itemObj.optString("CBARank"));
                bean.logo = setDefalt(itemObj.optString("TeamSSYAvatar"));
                bean.name = setDefalt(itemObj.optString("TeamSSYPet"));
                // The "cba_" prefix means teamId is never empty, even when TeamSSYID is missing.
                bean.teamId = "cba_" + itemObj.optString("TeamSSYID");

                String wins = itemObj.optString("Wins");
                String losses = itemObj.optString("Losses");
                String streakType = itemObj.optString("StreakType");
                String streakNumber = itemObj.optString("StreakNumber");
                // All five values are read as text; optString turns numeric JSON values into their
                // string form.
                String winningPercentage = itemObj.optString("WinningPercentage");

                String winPercent = "";
                // Only values containing a dot are treated as fractions: "0.75" becomes 75 and
                // then a "%" string. "1" or "0" stays empty and shows "-".
                if (!TextUtils.isEmpty(winningPercentage) && winningPercentage.contains(".")) {
                    // For example, "0.625" gives 62.5 before formatting; the digits finally shown
                    // depend on NumberFormatUtils.formatDecimal.
                    double percent = Double.parseDouble(winningPercentage) * 100;
                    winPercent = NumberFormatUtils.formatDecimal(String.valueOf(percent)) + "%";
                }

                // E.g. Wins "30" with Losses missing gives "30/-".
                bean.winLose = setDefalt(wins) + "/" + setDefalt(losses);
                bean.mTvWinPercent = setDefalt(winPercent);

                // StreakType "1" is a winning streak and "0" a losing one, e.g. "1" with
                // StreakNumber "3" gives "3连胜". Any other value, including a missing one, gives
                // "-".
                if (streakType.equals("1")) {
                    bean.status = setDefalt(streakNumber) + "连胜";
                } else if (streakType.equals("0")) {
                    bean.status = setDefalt(streakNumber) + "连负";
                } else {
                    bean.status = "-";
                }

                // Area "1" and "2" get playoff labels. A non-empty groupName also switches the row
                // to the dark background in MatchDataScoreItemHolder.
                String rank = itemObj.optString("Area");
                if (TextUtils.isEmpty(rank)) {
                    bean.groupName = "";
                } else if (rank.equals("1")) {
                    bean.groupName = "晋级季后赛第二轮";
                } else if (rank.equals("2")) {
                    bean.groupName = "晋级季后赛";
                } else {
                    bean.groupName = "";
                }

                // Rows keep the array order from the reply; CBARank is only displayed, never used
                // for sorting.
                mList.add(bean);
            }
            // The title row is inserted at index 0 only when there is at least one team, so an
            // empty response yields an empty list.
            if (!mList.isEmpty()) {
                ScoreRankBean bean = new ScoreRankBean();
                bean.groupName = "";
                // The title row carries only its tag and an empty groupName, so it never gets the
                // dark background.
                bean.mAHolderTag = "match_data_rank_title";
                mList.add(0, bean);
            }

        }
    }

    /**
     * The caption row is appended only when standings exist and it has a title or at least one
     * non-empty rule.
     */
    private void parseCaption(JSONObject data) {
        if (!mList.isEmpty()) {
            JSONObject wrapperObj = data.optJSONObject("Caption");
            if (wrapperObj != null) {
                // The bean is built before the checks and is dropped when there is neither a title
                // nor a rule.
                ScoreRankBean bean = new ScoreRankBean();
                String title = wrapperObj.optString("Title");
                JSONArray arr = wrapperObj.optJSONArray("Rules");
                // Blank rules are skipped; for example, ["a", "", "b"] keeps two entries.
                ArrayList<String> text = new ArrayList<>();
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        String rule = arr.optString(i);
                        if (!TextUtils.isEmpty(rule)) {
                            text.add(rule);
                        }
                    }
                }
                if (!TextUtils.isEmpty(title) || !text.isEmpty()) {
                    // The title is stored as read, so it can be "" when only rules exist.
                    bean.bottomTitle = title;
                    bean.bottomText = text;
                    bean.mAHolderTag = "match_data_bottom_text";
                    mList.add(bean);
                }
            }
        }
    }


    public List<ScoreRankBean> getList() {
        return mList;
    }

    /**
     * The team rows alone, without the title and caption rows.
     */
    public List<ScoreRankBean> getTeamList() {
        // Filters on every call and returns a new list that holds the same bean objects as
        // getList.
        List<ScoreRankBean> teams = new ArrayList<>();
        for (ScoreRankBean bean : mList) {
            if ("match_data_rank_item".equals(bean.mAHolderTag)) {
                teams.add(bean);
            }
        }
        return teams;
    }
}
