/*
 * Turns a football league standings response into one flat list of ScoreRankBean rows, each tagged
 * with a holder tag. Once the base parse leaves the code at zero, it reads the "data" object and
 * then runs three steps in order: display name and year through the base class, the team rows, and
 * an optional caption footer. A header row is put at index 0 only after the team rows exist, and
 * the footer is appended last. getTeamList relies on that layout to strip both. parse only appends
 * to mList and never clears it.
 */
package com.lorlator.matchdata.request;

import android.text.TextUtils;

import com.lorlator.bean.ScoreRankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataFootballParser extends BaseMatchDataParser {
    private List<ScoreRankBean> mList = new ArrayList<>();

    public List<ScoreRankBean> getList() {
        return mList;
    }

    /**
     * Skips index 0, where parserTeams puts the header, and drops the last row if it is the
     * caption footer; e.g. [header, A, B, footer] (size 4) gives subList(1, 3) = [A, B]. The
     * result is a view backed by mList, not a copy. A list of size 0 or 1 is returned whole.
     */
    public List<ScoreRankBean> getTeamList() {
        if (mList.size() > 1) {
            int end = "match_data_bottom_text".equals(mList.get(mList.size() - 1).mAHolderTag)
                    ? mList.size() - 1 : mList.size();
            return mList.subList(1, end);
        }
        return mList;
    }

    @Override
    public void parse(String in) {
        // getJSONObject throws when "data" is missing or is not an object; the catch prints it and
        // leaves the list and code as they were.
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
            // Any nonzero code from the base parse is replaced by -1, and nothing is parsed.
            setCode(-1);
        }
    }

    private void parseJson(JSONObject obj) {
        if (obj == null) {
            setCode(-3);
            return;
        }
        // The order matters: parseCaption returns early on an empty list, so it must run after
        // parserTeams.
        parseDisplayNameYearJson(obj);

        parserTeams(obj);

        parseCaption(obj);
    }


    /**
     * Maps an area code to a fixed zone label; an empty or null area, or any code not listed,
     * gives "".
     */
    private String groupName(String area) {
        //匹配组别
        if (TextUtils.isEmpty(area)) {
            return "";
        }
        String name = "";
        switch (area) {
            case "euro":
                name = "欧冠区";
                break;
            case "euro_qualify":
                name = "欧冠资格赛区";
                break;
            case "afc":
                name = "亚冠区";
                break;
            case "afc_qualify":
                name = "亚冠附加赛区";
                break;
            case "relegate":
                name = "降级区";
                break;
            case "pr_playoff":
                name = "升降级附加赛区";
                break;
        }
        return name;
    }

    /**
     * 解析caption
     */
    private void parseCaption(JSONObject obj) {
        // A caption is only added below existing rows, so an empty table gets no footer.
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
        // Empty rule strings are dropped, so a rules array holding only blanks counts as no rules.
        if (rules != null) {
            for (int j = 0; j < rules.length(); j++) {
                String opt = rules.optString(j);
                if (!TextUtils.isEmpty(opt)) {
                    list.add(opt);
                }

            }
        }
        // The footer needs a nonempty title or at least one kept rule. Its tag is the one
        // getTeamList looks for to trim it.
        if (!TextUtils.isEmpty(title) || !list.isEmpty()) {
            bean.bottomTitle = title;
            bean.bottomText = list;
            bean.mAHolderTag = "match_data_bottom_text";
            mList.add(bean);
        }
    }

    private void parserTeams(JSONObject obj) {
        JSONArray teams = obj.optJSONArray("teams");
        if (teams == null) {
            setCode(-3);
            return;
        }
        for (int j = 0; j < teams.length(); j++) {
            JSONObject jsonTeam = teams.optJSONObject(j);
            ScoreRankBean bean = new ScoreRankBean();

            bean.mAHolderTag = "match_data_score_item";

            // Each field goes through the base setDefalt before it is stored.
            bean.order = setDefalt(jsonTeam.optString("order"));
            bean.logo = setDefalt(jsonTeam.optString("team_logo"));
            bean.name = setDefalt(jsonTeam.optString("team_name"));

            bean.number = setDefalt(jsonTeam.optString("played"));

            String mWin = setDefalt(jsonTeam.optString("win"));
            String mLose = setDefalt(jsonTeam.optString("lose"));
            String draw = setDefalt(jsonTeam.optString("draw"));
            // Joined in win, draw, lose order; e.g. win 10, draw 3, lose 2 read "10/3/2" after
            // setDefalt.
            bean.winLoseFlat = setDefalt(mWin) + "/" + setDefalt(draw) + "/" + setDefalt(mLose);

            String goal = setDefalt(jsonTeam.optString("goal"));
            String losegoal = setDefalt(jsonTeam.optString("losegoal"));
            // Goals scored, then goals conceded, e.g. "25/12".
            bean.getLose = setDefalt(goal) + "/" + setDefalt(losegoal);

            bean.score = setDefalt(jsonTeam.optString("score"));

            bean.groupName = groupName(jsonTeam.optString("area"));

            bean.teamId=setDefalt(jsonTeam.optString("tid"));

            // These two fields are stored raw, without setDefalt.
            bean.direType = jsonTeam.optString("dire_type");
            bean.direNum = jsonTeam.optString("dire_num");

            mList.add(bean);

        }
        // The header goes in at index 0 after the loop, which shifts every team row down by one.
        // This is the position getTeamList skips.
        if (!mList.isEmpty()) {
            ScoreRankBean bean = new ScoreRankBean();
            bean.groupName = "";
            bean.mAHolderTag = "match_data_score_title";
            mList.add(0, bean);

        }
    }

}
