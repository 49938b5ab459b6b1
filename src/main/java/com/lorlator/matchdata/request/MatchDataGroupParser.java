/*
 * Parses a tournament response in one of two modes picked by the type field: knockout brackets
 * (MATCH_TYPE1, the default) or group tables (any other value). Call setType before parse, because
 * parse reads it once to choose the branch. Knockout mode builds a title row per period and one
 * row per team per series. It computes scores per leg and in total, and it uses firstNavId to spot
 * single-match finals. Group mode adds display name and year, a divider, a title and team rows per
 * group, and then an optional caption footer, all appended to mList.
 */
package com.lorlator.matchdata.request;

import android.text.TextUtils;

import com.lorlator.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组赛解析
 */
public class MatchDataGroupParser extends BaseMatchDataParser {
    /**
     * Set in the constructor. The knockout branch compares it with "europa" and "uefa" to decide
     * whether a final hides its per-leg scores.
     */
    private String firstNavId;

    public static final int MATCH_TYPE1 = 1;
    public static final int MATCH_TYPE2 = 2;
    private List<ScoreRankBean> mList = new ArrayList<>();
    /**
     * Any value other than MATCH_TYPE1 selects group parsing, not only MATCH_TYPE2.
     */
    private int type = MATCH_TYPE1;//1 淘汰赛 2 小组赛

    public MatchDataGroupParser(String firstNavId) {
        this.firstNavId = firstNavId;
    }

    public List<ScoreRankBean> getList() {
        return mList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void parse(String in) {
        super.parse(in);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            try {
                // A missing or non-object "data" throws JSONException, which is printed and leaves
                // mList unchanged.
                obj = obj.getJSONObject("data");

                parseJson(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A nonzero base code becomes -1, and the type branch is never reached.
            setCode(-1);
        }
    }

    //分类解析
    private void parseJson(JSONObject obj) {
        if (type == MATCH_TYPE1) {
            parseKonckoutJson(obj);
        } else {
            parseGroupJson(obj);
        }

    }

    /**
     * For each period it appends a title row, then walks each series. It gathers per-leg score
     * pairs from "matchs" and emits one row per entry in "teams", with leg scores, a total, a
     * winner sign and a background type.
     */
    private void parseKonckoutJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        JSONArray periods = obj.optJSONArray("periods");
        if (periods == null) {
            return;
        }
        // Iterates from the last period to the first, so the rows come out in reverse array order.
        for (int j = periods.length() - 1; j >= 0; j--) {
            JSONObject period = periods.optJSONObject(j);
            String periodStr = period.optString("period");
            //添加标题item
            ScoreRankBean titleBean = new ScoreRankBean();
            titleBean.titleLeft = setDefalt(periodStr);
            titleBean.mAHolderTag = "match_data_knockout_title";
            // The title row is added before series is checked, so a period with no series still
            // shows its title.
            mList.add(titleBean);
            JSONArray series = period.optJSONArray("series");
            if (series == null) {
                continue;
            }
            //具体队伍的解析
            for (int i = 0; i < series.length(); i++) {
                JSONObject serie = series.optJSONObject(i);
                JSONArray matchs = serie.optJSONArray("matchs");
                JSONArray teams = serie.optJSONArray("teams");
                String winner = serie.optString("winner");
                // A series missing either array is skipped entirely, with no team rows.
                if (matchs == null || teams == null) {
                    continue;
                }
                ArrayList<ScoreRankBean> infos = new ArrayList<>();
                for (int k = 0; k < matchs.length(); k++) {
                    ScoreRankBean info = new ScoreRankBean();
                    JSONObject ma = matchs.optJSONObject(k);
                    String score1 = ma.optString("score1");
                    String score2 = ma.optString("score2");
                    // A missing or empty leg score becomes "-".
                    if (TextUtils.isEmpty(score1)) {
                        score1 = "-";
                    }
                    if (TextUtils.isEmpty(score2)) {
                        score2 = "-";
                    }
                    info.firstScore = score1;
                    info.secondScore = score2;
                    infos.add(info);
                }

                //循环两只队伍
                for (int k = 0; k < teams.length(); k++) {
                    ScoreRankBean bean = new ScoreRankBean();
                    bean.mAHolderTag = "match_data_knockout_item";

                    JSONObject team = teams.optJSONObject(k);
                    String logo = team.optString("team_logo");
                    String name = team.optString("team");
                    String tid = team.optString("tid");

                    bean.logo = setDefalt(logo);
                    bean.name = setDefalt(name);
                    bean.teamId = setDefalt(tid);

                    //计算比分

                    if (!infos.isEmpty()) {
                        // Team 0 takes score1 from each leg and team 1 takes score2, and only the
                        // first two legs are used. For legs 2-1 and 0-3, team 0 gets "2"/"0" and
                        // team 1 gets "1"/"3". Teams past index 1 get no leg scores here.
                        if (k == 0) {//主        客
                            bean.firstScore = infos.size() > 0 ? infos.get(0).firstScore : "-";
                            bean.secondScore = infos.size() > 1 ? infos.get(1).firstScore : "-";
                        } else if (k == 1) {//主     客
                            bean.firstScore = infos.size() > 0 ? infos.get(0).secondScore : "-";
                            bean.secondScore = infos.size() > 1 ? infos.get(1).secondScore : "-";
                        }
                    }
                    //手动计算总比分
                    int firstValue = 0;
                    // result stays -1 unless a score is all digits. A numeric firstScore sets it,
                    // and a numeric secondScore adds to firstValue (0 if the first was not
                    // numeric). So "2"+"0" gives 2, "1"+"3" gives 4, "-"+"3" gives 3, and "-"+"-"
                    // shows "-".
                    int result = -1;
                    if (bean.firstScore.matches("^[0-9]\\d*$")) {
                        firstValue = Integer.parseInt(bean.firstScore);
                        result = firstValue;
                    }
                    if (bean.secondScore.matches("^[0-9]\\d*$")) {
                        result = firstValue + Integer.parseInt(bean.secondScore);
                    }

                    if (result == -1) {
                        bean.score = "-";
                    } else {
                        bean.score = String.valueOf(result);
                    }
                    // For a final under either nav id with fewer than two legs, both leg scores
                    // are blanked after the total has been computed, so the total still shows. The
                    // flag is cleared on the list's first row.
                    if (!TextUtils.isEmpty(firstNavId)&&!TextUtils.isEmpty(periodStr)&&periodStr.equals("决赛")&&(firstNavId.equals("europa")||firstNavId.equals("uefa"))&&infos.size()<2){
                        //单场决赛不展示序号与比分
                        bean.firstScore = "";
                        bean.secondScore = "";
                        mList.get(0).isShowTitle = false;
                    }
                    // A team whose tid equals "winner" is marked FIRST in the final and SECOND in
                    // any other period. An empty winner leaves every team at NONE.
                    bean.sign = ScoreRankBean.Sign.NONE;
                    if (!TextUtils.isEmpty(winner) && winner.equals(bean.teamId)) {
                        if (periodStr.equals("决赛")) {
                            bean.sign = ScoreRankBean.Sign.FIRST;

                        } else {
                            bean.sign = ScoreRankBean.Sign.SECOND;

                        }

                    }
                    // Final rows get their own background. Other rows alternate by series index: i
                    // = 0 gives (0+1)%2 = 1, which is Odd; i = 1 gives Even. Both teams of a
                    // series share the same type.
                    if (!TextUtils.isEmpty(periodStr) && periodStr.equals("决赛")) {
                        bean.bgType = ScoreRankBean.BgType.KnockoutFinal;
                    } else if ((i + 1) % 2 == 0) {
                        bean.bgType = ScoreRankBean.BgType.KnockoutIndexEven;
                    } else {
                        bean.bgType = ScoreRankBean.BgType.KnockoutIndexOdd;
                    }
                    mList.add(bean);
                }
            }
        }
    }

    private void parseGroupJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // The caption runs last because parseCaption returns early on an empty list.
        parseDisplayNameYearJson(obj);
        parseGroupsJson(obj);

        parseCaption(obj);
    }


    /**
     * 解析caption
     */
    private void parseCaption(JSONObject obj) {
        // No footer without earlier rows.
        if (mList.isEmpty()) {
            return;
        }
        JSONObject captionObj = obj.optJSONObject("caption");
        if (captionObj == null) {
            return;
        }
        ScoreRankBean bean = new ScoreRankBean();
        String title = captionObj.optString("title");
        JSONArray rules = captionObj.optJSONArray("rules");
        ArrayList<String> list = new ArrayList<>();
        if (rules != null) {
            for (int j = 0; j < rules.length(); j++) {
                String opt = rules.optString(j);
                // Blank rules are dropped, so a footer needs a nonempty title or at least one real
                // rule.
                if (!TextUtils.isEmpty(opt)) {
                    list.add(opt);
                }

            }
        }
        if (!TextUtils.isEmpty(title) || !list.isEmpty()) {
            bean.bottomTitle = title;
            bean.bottomText = list;
            bean.mAHolderTag = "match_data_bottom_text";
            mList.add(bean);
        }
    }

    private void parseGroupsJson(JSONObject obj) {
        JSONArray groups = obj.optJSONArray("groups");
        // A null or empty groups array adds nothing, not even the divider.
        if (groups == null || groups.length() == 0) {
            return;
        }
        //ADD NECESSARY DIVIDER
        ScoreRankBean divider = new ScoreRankBean();
        // A single divider goes before all the groups. It is still added if every group is later
        // skipped for lacking teams.
        divider.mAHolderTag = "match_data_group";
        mList.add(divider);

        for (int i = 0; i < groups.length(); i++) {
            JSONObject jsonObject = groups.optJSONObject(i);
            String group = jsonObject.optString("group");
            JSONArray teamList = jsonObject.optJSONArray("teams");
            // A group without a teams array gets no title row and no items.
            if (teamList == null) {
                continue;
            }
            //添加组标题
            ScoreRankBean time = new ScoreRankBean();
            // The title is the raw group value plus a suffix, e.g. "A" gives "A组". A missing group
            // yields just the suffix.
            time.titleLeft = group + "组";
            time.mAHolderTag = "match_data_group_title";
            mList.add(time);

            //添加Item
            for (int j = 0; j < teamList.length(); j++) {
                ScoreRankBean bean = new ScoreRankBean();
                bean.mAHolderTag = "match_data_group_item";

                JSONObject jsonTeam = teamList.optJSONObject(j);
                bean.order = setDefalt(jsonTeam.optString("order"));
                bean.logo = setDefalt(jsonTeam.optString("team_logo"));
                bean.name = setDefalt(jsonTeam.optString("team_name"));

                bean.number = setDefalt(jsonTeam.optString("played"));
                String mWin = setDefalt(jsonTeam.optString("win"));
                String mLose = setDefalt(jsonTeam.optString("lose"));
                String draw = setDefalt(jsonTeam.optString("draw"));
                bean.winLoseFlat = setDefalt(mWin) + "/" + setDefalt(draw) + "/" + setDefalt(mLose);

                String goal = setDefalt(jsonTeam.optString("goal"));
                String losegoal = setDefalt(jsonTeam.optString("losegoal"));
                bean.getLose = setDefalt(goal) + "/" + setDefalt(losegoal);

                bean.score = setDefalt(jsonTeam.optString("score"));
                bean.teamId = setDefalt(jsonTeam.optString("tid"));
                // Stored as the raw area code, not run through a label mapping.
                bean.groupName = jsonTeam.optString("area");
                // The background depends on position in the array, not on the order field: indexes
                // 0 and 1 are front-two and the rest are behind.
                if (j < 2) {
                    bean.bgType = ScoreRankBean.BgType.GroupFrontTwo;
                } else {
                    bean.bgType = ScoreRankBean.BgType.GroupBehind;
                }
                mList.add(bean);
            }


        }
    }
}
