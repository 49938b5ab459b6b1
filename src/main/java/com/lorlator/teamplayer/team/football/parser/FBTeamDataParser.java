/*
 * Turns a team statistics response into four fixed display groups of four stats each. parse lets
 * BaseParser read the response and, only when getCode() is 0, passes the "data" object to
 * parseJson. parseJson formats the season, reads each entry of "items" and files its score and
 * rank into the group and slot that own its item id. It then appends the four groups to list in
 * title order.
 */
package com.lorlator.teamplayer.team.football.parser;

import android.text.TextUtils;

import com.base.util.ConvertUtils;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.viewholder.holderbean.TeamDataBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBTeamDataParser extends BaseParser {

    /**
     * These arrays run in parallel: group N uses title[N-1], projectN and itemIdN, and itemIdN[k]
     * fills slot k of that group, labelled projectN[k].
     */
    public final String[] title = {"进攻", "组织", "防守", "纪律"};
    public final String[] project1 = {"进球", "点球", "场均射门", "场均射正"};
    public final String[] project2 = {"场均传球", "助攻", "传球成功率", "关键传球"};
    public final String[] project3 = {"失球", "抢断", "拦截", "解围"};
    public final String[] project4 = {"犯规", "被犯规", "黄牌", "红牌"};

    public final String[] itemId1 = {"goals", "penalty_won", "total_scoring_att_game", "ontarget_scoring_att_game"};
    public final String[] itemId2 = {"total_pass_game", "goal_assist", "accurate_pass_pct", "total_att_assist"};
    public final String[] itemId3 = {"goals_conceded", "won_tackle", "interception", "total_clearance"};
    public final String[] itemId4 = {"fk_foul_lost", "fk_foul_won", "total_yel_card", "total_red_card"};

    /**
     * Stays null if parse never reaches parseJson, and becomes "" when the key is missing. A value
     * that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public String season;
    public ArrayList<TeamDataBean.ItemData> list = new ArrayList<>();

    /**
     * A null obj returns before any field is touched.
     */
    private void parseJson(JSONObject obj) {
        if (obj == null)
            return;
        season = obj.optString("season");
        if (!TextUtils.isEmpty(season)) {
            // e.g. "2019" -> "2019/2020"
            int s = Integer.parseInt(season);
            season = s + "/" + (s + 1);
        }
        // Without an "items" array the method returns before creating groups, so list is left
        // unchanged.
        JSONArray items = obj.optJSONArray("items");
        if (items == null)
            return;
        // All four groups are created up front so that one pass over items can fill whichever
        // group owns each id.
        TeamDataBean.ItemData itemData1 = new TeamDataBean.ItemData();
        TeamDataBean.ItemData itemData2 = new TeamDataBean.ItemData();
        TeamDataBean.ItemData itemData3 = new TeamDataBean.ItemData();
        TeamDataBean.ItemData itemData4 = new TeamDataBean.ItemData();

        for (int i = 0; i < items.length(); i++) {
            // obj is reused to hold the current array element from here on.
            obj = items.optJSONObject(i);
            String item = obj.optString("item");
            String score = setDefaut(obj.optString("score"));
            // The rank is wrapped in a fixed display phrase, so rank "3" becomes "赛事第3名" and a
            // missing rank becomes "赛事第-名".
            String rank = "赛事第" + setDefaut(obj.optString("rank")) + "名";
            // Items with an empty id are skipped. Every other item sets the titles and label
            // arrays of all four groups, so a response with no usable ids yields four groups with
            // neither set.
            if (!TextUtils.isEmpty(item)) {
                itemData1.title = title[0];
                itemData1.project = project1;
                // Each id sits in only one itemId array, so an item fills at most one slot
                // overall. An unknown id leaves every slot untouched.
                if (item.equals(itemId1[0])) {
                    itemData1.score[0] = score;
                    itemData1.rank[0] = rank;
                } else if (item.equals(itemId1[1])) {
                    itemData1.score[1] = score;
                    itemData1.rank[1] = rank;
                } else if (item.equals(itemId1[2])) {
                    itemData1.score[2] = score;
                    itemData1.rank[2] = rank;
                } else if (item.equals(itemId1[3])) {
                    itemData1.score[3] = score;
                    itemData1.rank[3] = rank;
                }

                itemData2.title = title[1];
                itemData2.project = project2;
                if (item.equals(itemId2[0])) {
                    itemData2.score[0] = score;
                    itemData2.rank[0] = rank;
                } else if (item.equals(itemId2[1])) {
                    itemData2.score[1] = score;
                    itemData2.rank[1] = rank;
                } else if (item.equals(itemId2[2])) {
                    // This is the only slot whose score is reformatted: it goes through
                    // ConvertUtils.getTwoDecimal and gets a "%" suffix.
                    itemData2.score[2] = ConvertUtils.getTwoDecimal(score) + "%";
                    itemData2.rank[2] = rank;
                } else if (item.equals(itemId2[3])) {
                    itemData2.score[3] = score;
                    itemData2.rank[3] = rank;
                }

                itemData3.title = title[2];
                itemData3.project = project3;
                if (item.equals(itemId3[0])) {
                    itemData3.score[0] = score;
                    itemData3.rank[0] = rank;
                } else if (item.equals(itemId3[1])) {
                    itemData3.score[1] = score;
                    itemData3.rank[1] = rank;
                } else if (item.equals(itemId3[2])) {
                    itemData3.score[2] = score;
                    itemData3.rank[2] = rank;
                } else if (item.equals(itemId3[3])) {
                    itemData3.score[3] = score;
                    itemData3.rank[3] = rank;
                }

                itemData4.title = title[3];
                itemData4.project = project4;
                if (item.equals(itemId4[0])) {
                    itemData4.score[0] = score;
                    itemData4.rank[0] = rank;
                } else if (item.equals(itemId4[1])) {
                    itemData4.score[1] = score;
                    itemData4.rank[1] = rank;
                } else if (item.equals(itemId4[2])) {
                    itemData4.score[2] = score;
                    itemData4.rank[2] = rank;
                } else if (item.equals(itemId4[3])) {
                    itemData4.score[3] = score;
                    itemData4.rank[3] = rank;
                }
            }
        }

        // Groups are appended even when partly filled. Slots with no matching item keep whatever
        // ItemData starts with.
        list.add(itemData1);
        list.add(itemData2);
        list.add(itemData3);
        list.add(itemData4);
    }

    /**
     * Maps null or "" to "-" so missing values show as a dash.
     */
    private String setDefaut(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        // A non-zero code skips parsing and leaves season and list as they were.
        if (getCode() == 0) {
            JSONObject object = getObj().optJSONObject("data");
            parseJson(object);
        }
    }
}
