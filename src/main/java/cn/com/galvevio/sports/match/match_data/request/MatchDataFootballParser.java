/*
 * Parses a football league standings response into a flat list of ScoreRankBean rows for a list
 * view, and each row's kind is set by its mViewHolderTag. The "data" object is read only after the
 * base parse leaves code 0. It is then read in this order: display name and year, then the team
 * rows with a title row put in front, then an optional caption row at the end. mList is never
 * cleared, so each parse call appends to the rows of earlier calls.
 */
package cn.com.galvevio.sports.match.match_data.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataFootballParser extends BaseMatchDataParser {
    /**
     * Rows in display order, read through getList after parse.
     */
    private List<ScoreRankBean> mList = new ArrayList<ScoreRankBean>();

    @Override
    public void parse(String data) {
        // The base parse sets the code and the root object. Any nonzero code is replaced by -1 and
        // nothing is read. A missing "data" key throws JSONException, which is only printed, so
        // the code stays as the base parse set it.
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
            // Teams must be parsed before parseCaption, because parseCaption adds its row only
            // when mList already holds rows.
            parserTeams(object);
            parseCaption(object);
        }
    }

    private void parserTeams(JSONObject object) {
        JSONArray teams = object.optJSONArray("teams");
        if (teams == null) {
            setCode(-3);
        } else {
            for (int i = 0; i < teams.length(); i++) {
                JSONObject jsonObject = teams.optJSONObject(i);
                ScoreRankBean scoreRankBean = new ScoreRankBean();
                scoreRankBean.mViewHolderTag = "match_data_score_item";
                scoreRankBean.order = setDefalt(jsonObject.optString("order"));
                scoreRankBean.logo = setDefalt(jsonObject.optString("team_logo"));
                scoreRankBean.name = setDefalt(jsonObject.optString("team_name"));
                scoreRankBean.number = setDefalt(jsonObject.optString("played"));

                String win = setDefalt(jsonObject.optString("win"));
                String lose = setDefalt(jsonObject.optString("lose"));
                String draw = setDefalt(jsonObject.optString("draw"));
                // Joined in win/draw/lose order, so win 10, draw 3, lose 2 gives "10/3/2", with
                // each part passed through setDefalt.
                scoreRankBean.winLoseFlat = setDefalt(win) + "/" + setDefalt(draw) + "/" + setDefalt(lose);

                String goal = setDefalt(jsonObject.optString("goal"));
                String losegoal = setDefalt(jsonObject.optString("losegoal"));
                // The goal value first, then losegoal, joined with a slash.
                scoreRankBean.getLose = setDefalt(goal) + "/" + setDefalt(losegoal);

                scoreRankBean.score = setDefalt(jsonObject.optString("score"));
                scoreRankBean.groupName = groupName(jsonObject.optString("area"));
                scoreRankBean.teamId = setDefalt(jsonObject.optString("tid"));
                mList.add(scoreRankBean);
            }
            // The title row goes to index 0 only when at least one team row exists. An empty teams
            // array therefore leaves mList empty, and no caption row is added either.
            if (!mList.isEmpty()) {
                ScoreRankBean rankBean = new ScoreRankBean();
                rankBean.groupName = "";
                rankBean.mViewHolderTag = "match_data_score_title";
                mList.add(0, rankBean);
            }
        }
    }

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
                        // Empty rule strings are dropped. The caption row is added if the title or
                        // at least one rule remains.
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
     * Maps the area code to a fixed Chinese zone label. An empty, null or unknown code gives an
     * empty string.
     */
    private String groupName(String s) {
        String ss = "";
        if (!TextUtils.isEmpty(s)) {
            switch (s) {
                case "euro":
                    ss = "欧冠区";
                    break;
                case "euro_qualify":
                    ss = "欧冠资格赛区";
                    break;
                case "afc":
                    ss = "亚冠区";
                    break;
                case "afc_qualify":
                    ss = "亚冠附加赛区";
                    break;
                case "relegate":
                    ss = "降级区";
                    break;
                case "pr_playoff":
                    ss = "升降级附加赛区";
                    break;
            }
        }
        return ss;
    }

    public List<ScoreRankBean> getList() {
        return mList;
    }
}
