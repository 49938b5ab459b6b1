/*
 * Turns a team's game JSON into two row shapes. parserJson receives the Last object from
 * CbaTeamParser, records the streak from TeamRank and builds one TeamRecentlyMatchBean per
 * GameStatus entry for the recent-record list. parseTotalMatchJson takes a JSON string with
 * GameStatus and builds TeamPlayerMatchParser.MatchsBean rows, with scores seen from the team's
 * side, team box-score stats and formatted shooting percentages. Both methods map each game entry
 * with Gson onto TeamLastBean, and both fill their lists by appending.
 */
package com.lorlator.teamplayer.team.parser;

import android.text.TextUtils;

import com.base.util.ConvertUtils;
import com.google.gson.Gson;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamLastBean;
import com.lorlator.teamplayer.viewholder.holderbean.BaseRecentlyBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamLastParser extends BaseParser {

    /**
     * Holds the full text of the object last given to parserJson, a JSON string with a GameStatus
     * array like the one parseTotalMatchJson reads.
     */
    public String json;
    public List<TeamRecentlyMatchBean> mList;
    public String loseWin;  //连胜/连负
    public String loseWinNum;   //连胜/连负场次
    /**
     * True only when StreakType is exactly "1"; any other value, or a missing one, counts as a
     * losing streak.
     */
    public boolean alwaysWin;   //连胜？连负


    /**
     * Filled only by parseTotalMatchJson and returned directly, so callers share this instance's
     * list.
     */
    private List<TeamPlayerMatchParser.MatchsBean> mTeamLastBeanList = new ArrayList<>();


    public TeamLastParser() {
        mList = new ArrayList<>();
    }

    /**
     * root must be non-null and must hold a TeamRank object, since teamRankObj is used without a
     * check. The streak fields are set before the game list, so they are filled even when
     * GameStatus is empty.
     */
    public void parserJson(JSONObject root) throws JSONException {
        json = root.toString();

        JSONObject teamRankObj = root.optJSONObject("TeamRank");                                   //连胜连负数据
        loseWin = teamRankObj.optString("StreakType").equals("1") ? "连胜" : "连负";
        alwaysWin = teamRankObj.optString("StreakType").equals("1") ? true : false;
        String winNum=teamRankObj.optString("StreakNumber");
        // An empty StreakNumber is shown as "0".
        loseWinNum = TextUtils.isEmpty(winNum)?"0":winNum;

        JSONArray gameStatusArr = root.optJSONArray("GameStatus");                              //球队比赛列表
        if (gameStatusArr == null || gameStatusArr.length() == 0)
            return;
        for (int i = 0; i < gameStatusArr.length(); i++) {
            JSONObject JsonTeamRecordObj = gameStatusArr.getJSONObject(i);
            TeamLastBean bean = new Gson().fromJson(JsonTeamRecordObj.toString(), TeamLastBean.class);
            TeamRecentlyMatchBean itemInfo = new TeamRecentlyMatchBean();

            String date = setDefault(bean.dates);
            // A non-empty date is split on "-" and needs at least three parts. A yyyy-MM-dd date
            // becomes MM-dd followed by a space and the time.
            if (!TextUtils.isEmpty(bean.dates)) {
                String[] dates = date.split("-");
                itemInfo.data = dates[1] + "-" + dates[2] + " " + bean.time;
            } else {
                itemInfo.data = bean.time;
            }
            // The label is "CBA" followed by the text getMatchType returns for ScheduleTypeID.
            itemInfo.matchType = "CBA" + itemInfo.getMatchType(bean.ScheduleTypeID);

            // When Host is null, "-" stays and score and status are left unset. Otherwise the
            // team's own score comes first: Host "1" counts as home and any other value as away.
            // For example, Host "0" with home 90 and visiting 101 gives "101 : 90".
            itemInfo.homeAndWay = "-";
            if (bean.Host != null) {
                if (bean.Host.equals("1")) {
                    itemInfo.homeAndWay = "主场";
                    itemInfo.score = setDefault(bean.HomeTeamScore) + " : " + setDefault(bean.VisitingTeamScore);
                    // setStatus always receives the team's own score first, in both branches.
                    itemInfo.status = itemInfo.setStatus(bean.HomeTeamScore, bean.VisitingTeamScore);

                } else {
                    itemInfo.homeAndWay = "客场";
                    itemInfo.score = setDefault(bean.VisitingTeamScore) + " : " + setDefault(bean.HomeTeamScore);
                    itemInfo.status = itemInfo.setStatus(bean.VisitingTeamScore, bean.HomeTeamScore);
                }
            }
            itemInfo.opponent = setDefault(bean.AgainstTeamSSYPet);
            itemInfo.id=bean.LivecastID;

            mList.add(itemInfo);
        }
    }

    /**
     * Null or empty input becomes "-".
     */
    private String setDefault(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }


    /**
     * Appends to mTeamLastBeanList without clearing it, so repeated calls add up. An empty json
     * or one without "GameStatus" returns the list unchanged.
     */
    public List<TeamPlayerMatchParser.MatchsBean> parseTotalMatchJson(String json, String teamName) throws JSONException {

        if (TextUtils.isEmpty(json)) {
            return mTeamLastBeanList;
        }
        // The string must be valid JSON; a parse error reaches the caller as a JSONException.
        JSONObject root = new JSONObject(json);
        JSONArray JsonTeamRecordArr = root.optJSONArray("GameStatus");      //球队所有比赛列表
        if (JsonTeamRecordArr == null) {
            return mTeamLastBeanList;
        }

        for (int i = 0; i < JsonTeamRecordArr.length(); i++) {
            JSONObject obj = JsonTeamRecordArr.getJSONObject(i);
            TeamLastBean bean = new Gson().fromJson(obj.toString(), TeamLastBean.class);
            TeamPlayerMatchParser.MatchsBean itemInfo = new TeamPlayerMatchParser.MatchsBean();
            TeamLastBean.TeamStatsBean teamStatsBean = bean.TeamStats;

                // Entries without a TeamStats object are skipped entirely.
                if (bean == null || teamStatsBean == null)
                    continue;
                itemInfo.date = setDefault(bean.dates);
                itemInfo.time = setDefault(bean.time);
                itemInfo.type = new BaseRecentlyBean().getMatchType(bean.ScheduleTypeID);
                // host keeps the raw flag, or "-" when it is missing. score and opp_score stay
                // unset when Host is null.
                itemInfo.host = setDefault(bean.Host);
                if (bean.Host != null) {
                    if (bean.Host.equals("1")) {
                        itemInfo.score = setDefault(bean.HomeTeamScore);   //主队得分
                        itemInfo.opp_score = setDefault(bean.VisitingTeamScore);
                    } else {
                        itemInfo.score = setDefault(bean.VisitingTeamScore);
                        itemInfo.opp_score = setDefault(bean.HomeTeamScore);
                    }
                }
                itemInfo.opp_team_name = setDefault(bean.AgainstTeamSSYPet);
                itemInfo.assists = setDefault(teamStatsBean.Assists);               //助攻
                itemInfo.rebounds = setDefault(teamStatsBean.Rebounds);               //篮板
                itemInfo.steals = setDefault(teamStatsBean.Steals);                      //抢断
                itemInfo.turnovers = setDefault(teamStatsBean.Turnovers);        //失误

                itemInfo.offensive_rebounds = setDefault(teamStatsBean.ReboundsOffensive);                         //进攻篮板
                itemInfo.defensive_rebounds = setDefault(teamStatsBean.ReboundsDefensive);                         //防守篮板

                // Made and attempted are joined with a dash; for example, 38 and 80 give "38-80".
                itemInfo.field_goals_made = setDefault(teamStatsBean.FieldGoals) + "-" + setDefault(teamStatsBean.FieldGoalsAttempted);     //投篮
                // Only values starting with "0." are multiplied by 100 and passed to
                // ConvertUtils.getOneDecimal; for example, "0.5" becomes "50.0" before formatting.
                // Anything else, including a value such as "1" or "1.0", shows "-".
                if (!TextUtils.isEmpty(teamStatsBean.FieldGoalsPercentage) && teamStatsBean.FieldGoalsPercentage.startsWith("0.")) {
                    itemInfo.field_goals_pct = ConvertUtils.getOneDecimal(String.valueOf(Float.parseFloat(teamStatsBean.FieldGoalsPercentage) * 100));
                } else {
                    itemInfo.field_goals_pct = "-";
                }

                itemInfo.three_points_made = setDefault(teamStatsBean.ThreePointGoals) + "-" + setDefault(teamStatsBean.ThreePointAttempted);      //三分
                // The three-point rate follows the same "0." rule and scaling as the field-goal
                // rate.
                if (!TextUtils.isEmpty(teamStatsBean.ThreePointPercentage) && teamStatsBean.ThreePointPercentage.startsWith("0.")) {
                    itemInfo.three_points_pct = ConvertUtils.getOneDecimal(String.valueOf(Float.parseFloat(teamStatsBean.ThreePointPercentage) * 100));
                } else {
                    itemInfo.three_points_pct = "-";
                }

                itemInfo.free_throws_made = setDefault(teamStatsBean.FreeThrows) + "-" + setDefault(teamStatsBean.FreeThrowsAttempted);     //罚球
                // The free-throw rate follows the same "0." rule and scaling as the field-goal
                // rate.
                if (!TextUtils.isEmpty(teamStatsBean.FreeThrowsPercentage) && teamStatsBean.FreeThrowsPercentage.startsWith("0.")) {
                    itemInfo.free_throws_pct = ConvertUtils.getOneDecimal(String.valueOf(Float.parseFloat(teamStatsBean.FreeThrowsPercentage) * 100));                                    //罚球命中率%
                } else {
                    itemInfo.free_throws_pct = "-";                                    //罚球命中率%
                }
                itemInfo.personal_fouls = setDefault(teamStatsBean.PersonalFouls);   //个人犯规

                // The caller's teamName is stored on every row, and a null or empty name becomes
                // "-".
                itemInfo.team_name = setDefault(teamName);   //所属球队

                mTeamLastBeanList.add(itemInfo);
        }
        return mTeamLastBeanList;
    }
}
