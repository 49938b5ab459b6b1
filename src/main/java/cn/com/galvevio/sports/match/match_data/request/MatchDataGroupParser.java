/*
 * Parses a cup-style competition response into ScoreRankBean rows, either as a knockout bracket or
 * as group tables depending on type. The type starts as MATCH_TYPE1, which selects knockout. To
 * get group tables, setType must be called with any other value before parse. The constructor's
 * nav id only affects the final-round display in the knockout path. Rows are appended to mList and
 * read with getList.
 */
package cn.com.galvevio.sports.match.match_data.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataGroupParser extends BaseMatchDataParser {
    private List<ScoreRankBean> mList = new ArrayList<ScoreRankBean>();
    public static final int MATCH_TYPE1 = 1;
    public static final int MATCH_TYPE2 = 2;
    private int type = MATCH_TYPE1;

    /**
     * Compared with "europa" and "uefa" when the knockout period is the final.
     */
    private String firstNavId;
    public MatchDataGroupParser(String display_new) {
        this.firstNavId = display_new;
    }

    @Override
    public void parse(String data) {
        // "data" is read only when the base parse leaves a zero code; otherwise the code becomes
        // -1.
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
        if (type == MATCH_TYPE1) {
            parseKonckoutJson(object);
        } else {
            parseGroupJson(object);
        }
    }



    /**
     * Builds one title row per period, followed by one row per team in each series. Periods are
     * walked from the last array entry to the first, so the period at the end of the array is
     * shown first. When mList started empty, that period's title row is mList.get(0).
     */
    private void parseKonckoutJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        JSONArray ardArray = obj.optJSONArray("periods");
        if (ardArray == null) {
            return;
        }
        for (int i = ardArray.length() - 1; i >= 0; i--) {
            JSONObject ardObj = ardArray.optJSONObject(i);
            String period = ardObj.optString("period");

            ScoreRankBean rankPeriodBean = new ScoreRankBean();
            rankPeriodBean.titleLeft = setDefalt(period);
            rankPeriodBean.mViewHolderTag = "match_data_knockout_title";
            mList.add(rankPeriodBean);

            JSONArray series = ardObj.optJSONArray("series");
            if (series != null) {
                for (int j = 0; j < series.length(); j++) {
                    JSONObject seriesObj = series.optJSONObject(j);
                    JSONArray matchs = seriesObj.optJSONArray("matchs");
                    JSONArray teams = seriesObj.optJSONArray("teams");
                    String winner = seriesObj.optString("winner");
                    // A series missing either array is skipped entirely, but its period title row
                    // has already been added.
                    if (matchs == null || teams == null) continue;
                    // Holds one bean per match, with score1 and score2 as that match's two sides.
                    // An empty score becomes "-".
                    ArrayList<ScoreRankBean> list = new ArrayList<>();
                    for (int k = 0; k < matchs.length(); k++) {
                        ScoreRankBean rankBean = new ScoreRankBean();
                        JSONObject matchObj = matchs.optJSONObject(k);

                        String score1 = matchObj.optString("score1");
                        String score2 = matchObj.optString("score2");
                        if (TextUtils.isEmpty(score1)) {
                            score1 = "-";
                        }
                        rankBean.firstScore = score1;

                        if (TextUtils.isEmpty(score2)) {
                            score2 = "-";
                        }
                        rankBean.secondScore = score2;
                        list.add(rankBean);
                    }

                    for (int t = 0; t < teams.length(); t++) {
                        ScoreRankBean rankBean = new ScoreRankBean();
                        rankBean.mViewHolderTag = "match_data_knockout_item";
                        JSONObject teamObj = teams.optJSONObject(t);
                        rankBean.logo = setDefalt(teamObj.optString("team_logo"));
                        rankBean.name = setDefalt(teamObj.optString("team"));
                        rankBean.teamId = setDefalt(teamObj.optString("tid"));

                        // Only the teams at index 0 and 1 receive per-match scores. Team 0 takes
                        // score1 of matches 0 and 1, and team 1 takes score2 of them. With matches
                        // {score1 2, score2 1} and {score1 0, score2 3}, team 0 gets 2 and 0 and
                        // team 1 gets 1 and 3. A single match leaves the second value as "-".
                        if (!list.isEmpty()) {

                            if (t == 0) {
                                rankBean.firstScore = list.size() > 0 ? list.get(0).firstScore : "-";
                                rankBean.secondScore = list.size() > 1 ? list.get(1).firstScore : "-";
                            } else if (t == 1) {
                                rankBean.firstScore = list.size() > 0 ? list.get(0).secondScore : "-";
                                rankBean.secondScore = list.size() > 1 ? list.get(1).secondScore : "-";
                            }

                        }

                        // The total is the sum of whichever of the two scores are all digits, or
                        // "-" if neither is. For "2" and "-" the total is 2, for "-" and "1" it is
                        // 1, and for "2" and "1" it is 3. For "-" and "-" it stays -1 and shows
                        // "-".
                        int total = -1;
                        int s1 = 0;
                        int s2 = 0;
                        if (rankBean.firstScore.matches("^[0-9]\\d*$")) {
                            s1 = Integer.parseInt(rankBean.firstScore);
                            total = s1;
                        }
                        if (rankBean.secondScore.matches("^[0-9]\\d*$")) {
                            s2 = Integer.parseInt(rankBean.secondScore);
                            total = s1 + s2;
                        }
                        if (total == -1) {
                            rankBean.score = "-";
                        } else {
                            rankBean.score = String.valueOf(total);
                        }

                        // This case is the period 决赛 (final) under the europa or uefa nav with
                        // fewer than two matches. There the per-match scores are blanked, leaving
                        // only the total, and the first row in mList has its title hidden.
                        if (!TextUtils.isEmpty(firstNavId) && !TextUtils.isEmpty(period) &&
                                period.equals("决赛")
                                && (firstNavId.equals("europa") || firstNavId.equals("uefa")) && list.size() < 2) {
                            rankBean.firstScore = "";
                            rankBean.secondScore = "";
                            ScoreRankBean rb = mList.get(0);
                            rb.isShowTitle = false;
                        }

                        // The team whose tid equals the series winner gets FIRST in the final and
                        // SECOND in any other period. Every other team gets NONE.
                        rankBean.sign = ScoreRankBean.Sign.NONE;
                        if (!TextUtils.isEmpty(winner) && winner.equals(rankBean.teamId)) {
                            if (period.equals("决赛")) {
                                rankBean.sign = ScoreRankBean.Sign.FIRST;
                            } else {
                                rankBean.sign = ScoreRankBean.Sign.SECOND;
                            }
                        }
                        mList.add(rankBean);
                    }
                }
            }

        }
    }

    /**
     * Reads in this order: display name and year, then the group tables, then the caption, which
     * needs rows to already exist.
     */
    private void parseGroupJson(JSONObject object) {
        if (object == null) {
            return;
        }
        parseDisplayNameYearJson(object);
        parseGroupsJson(object);
        parseCaption(object);
    }

    private void parseGroupsJson(JSONObject obj) {
        JSONArray ardArray = obj.optJSONArray("groups");
        // With no groups nothing is added, and parseCaption then finds mList empty unless earlier
        // parse calls left rows.
        if (ardArray == null || ardArray.length() == 0) {
            return;
        }

        // One header row comes before all groups.
        ScoreRankBean rankGroupBean = new ScoreRankBean();
        rankGroupBean.mViewHolderTag = "match_data_group";
        mList.add(rankGroupBean);

        for (int i = 0; i < ardArray.length(); i++) {
            JSONObject ardObj = ardArray.optJSONObject(i);
            String group = ardObj.optString("group");
            JSONArray teams = ardObj.optJSONArray("teams");
            if (teams == null) {
                continue;
            }
            ScoreRankBean rankGroupNameBean = new ScoreRankBean();
            // The group value from JSON with 组 appended, so "A" gives "A组".
            rankGroupNameBean.titleLeft = group + "组";
            rankGroupNameBean.mViewHolderTag = "match_data_group_title";
            mList.add(rankGroupNameBean);

            for (int j = 0; j < teams.length(); j++) {
                ScoreRankBean rankBean = new ScoreRankBean();
                rankBean.mViewHolderTag = "match_data_group_item";
                JSONObject teamObj = teams.optJSONObject(j);
                rankBean.order = setDefalt(teamObj.optString("order"));
                rankBean.logo = setDefalt(teamObj.optString("team_logo"));
                rankBean.name = setDefalt(teamObj.optString("team_name"));
                rankBean.number = setDefalt(teamObj.optString("played"));


                String win = setDefalt(teamObj.optString("win"));
                String lose = setDefalt(teamObj.optString("lose"));
                String draw = setDefalt(teamObj.optString("draw"));
                rankBean.winLoseFlat = setDefalt(win) + "/" + setDefalt(draw) + "/" + setDefalt(lose);

                String goal = setDefalt(teamObj.optString("goal"));
                String losegoal = setDefalt(teamObj.optString("losegoal"));
                rankBean.getLose = setDefalt(goal) + "/" + setDefalt(losegoal);

                rankBean.score = setDefalt(teamObj.optString("score"));
                rankBean.teamId = setDefalt(teamObj.optString("tid"));
                // The raw area code is stored without being mapped to a label.
                rankBean.groupName = teamObj.optString("area");

                mList.add(rankBean);
            }

            // A divider follows each group except the last array entry. The index also counts
            // skipped groups, so if the last group is skipped, a divider still follows the group
            // before it.
            if (i < ardArray.length() - 1) {
                ScoreRankBean rankDivideBean = new ScoreRankBean();
                rankDivideBean.mViewHolderTag = "match_data_group_divide";
                mList.add(rankDivideBean);
            }

        }

    }


    /**
     * Empty rules are dropped. The caption row is added only if rows already exist and a title or
     * rule remains.
     */
    private void parseCaption(JSONObject object) {
        if (!mList.isEmpty()) {
            JSONObject json = object.optJSONObject("caption");
            if (json != null) {
                ScoreRankBean rankBean = new ScoreRankBean();
                String title = json.optString("title");
                JSONArray rules = json.optJSONArray("rules");
                ArrayList<String> list = new ArrayList<String>();
                if (rules != null) {
                    for (int i = 0; i < rules.length(); i++) {
                        String rule = rules.optString(i);
                        if (!TextUtils.isEmpty(rule)) {
                            list.add(rule);
                        }
                    }
                }
                if (!TextUtils.isEmpty(title) || !list.isEmpty()) {
                    rankBean.bottomTitle = title;
                    rankBean.bottomText = list;
                    rankBean.mViewHolderTag = "match_data_bottom_text";
                    mList.add(rankBean);
                }
            }
        }

    }

    /**
     * Must be called before parse. MATCH_TYPE1 selects knockout, and any other value selects group
     * tables.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<ScoreRankBean> getList() {
        return mList;
    }
}
