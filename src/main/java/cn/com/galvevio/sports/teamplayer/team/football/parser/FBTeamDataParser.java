/*
 * Turns a team statistics response into a season label and four display rows, one per category.
 * When the code is 0, parse hands the data object to parseJson. parseJson reformats season, then
 * matches each item's id against the four itemId arrays and writes its score and a rank string
 * into the slot with the same index. The title and project arrays give each row its label and stat
 * names, and results stay in the public season and list fields.
 */
package cn.com.galvevio.sports.teamplayer.team.football.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamDataBean;

import com.base.util.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBTeamDataParser extends BaseParser {

    public String season;
    /**
     * title, projectN and itemIdN are parallel: group N uses title[N-1], and index j ties the name
     * projectN[j] to the JSON id itemIdN[j] and to slot j of valuesOne and valuesThree.
     */
    public final String[] title = {"进攻", "组织", "防守", "纪律"};
    public final String[] project1 = {"进球", "点球", "场均射门", "场均射正"};
    public final String[] project2 = {"场均传球", "助攻", "传球成功率", "关键传球"};
    public final String[] project3 = {"失球", "抢断", "拦截", "解围"};
    public final String[] project4 = {"犯规", "被犯规", "黄牌", "红牌"};

    public final String itemId1[] = {"goals", "penalty_won", "total_scoring_att_game", "ontarget_scoring_att_game"};
    public final String itemId2[] = {"total_pass_game", "goal_assist", "accurate_pass_pct", "total_att_assist"};
    public final String itemId3[] = {"goals_conceded", "won_tackle", "interception", "total_clearance"};
    public final String itemId4[] = {"fk_foul_lost", "fk_foul_won", "total_yel_card", "total_red_card"};

    /**
     * Each parse that finds an items array appends four rows, and nothing clears the list, so
     * parsing twice on one instance leaves eight.
     */
    public ArrayList<TeamDataBean.SeasonRow> list = new ArrayList<>();


    private void parseJson(JSONObject data) {
        if (data == null) return;

        season = data.optString("season");
        // season is a single start year, shown as "year/year+1"
        if(!TextUtils.isEmpty(season)) {
            // A non-numeric season makes Integer.parseInt throw NumberFormatException, which is
            // not caught here.
            int year = Integer.parseInt(season);
            season = year + "/" + (year + 1);
        }

        JSONArray items = data.optJSONArray("items");
        if (items == null) return;

        TeamDataBean.SeasonRow row1 = new TeamDataBean.SeasonRow();
        TeamDataBean.SeasonRow row2 = new TeamDataBean.SeasonRow();
        TeamDataBean.SeasonRow row3 = new TeamDataBean.SeasonRow();
        TeamDataBean.SeasonRow row4 = new TeamDataBean.SeasonRow();

        JSONObject object;
        String item, score, rank;
        // Each non-empty item is tested against all four groups, but the sixteen ids are distinct,
        // so at most one slot is written per item. An unknown id is skipped, and a repeated id
        // overwrites the earlier value.
        for (int i = 0; i < items.length(); i++) {
            object = items.optJSONObject(i);
            item = object.optString("item");
            // A missing or empty score or rank becomes "-", and rank is then wrapped in fixed
            // text. So rank "3" gives prefix, 3, suffix, and an absent rank puts "-" where the
            // number goes.
            score = setDefaut(object.optString("score"));
            rank = "赛事第" + setDefaut(object.optString("rank")) + "名";
            if (!TextUtils.isEmpty(item)) {
                //进攻
                row1.label = title[0];
                // valuesTwo gets the project array itself, not a copy, so every row1 shares
                // project1. Labels are reassigned with the same values on each non-empty item.
                row1.valuesTwo = project1;
                if (item.equals(itemId1[0])) {//进球
                    row1.valuesOne[0] = score;
                    row1.valuesThree[0] = rank;
                } else if (item.equals(itemId1[1])) {//点球
                    row1.valuesOne[1] = score;
                    row1.valuesThree[1] = rank;
                } else if (item.equals(itemId1[2])) {//场均射门
                    row1.valuesOne[2] = score;
                    row1.valuesThree[2] = rank;
                } else if (item.equals(itemId1[3])) {//场均射正
                    row1.valuesOne[3] = score;
                    row1.valuesThree[3] = rank;
                }
                //组织
                row2.label = title[1];
                row2.valuesTwo = project2;
                if (item.equals(itemId2[0])) {//场均传球
                    row2.valuesOne[0] = score;
                    row2.valuesThree[0] = rank;
                } else if (item.equals(itemId2[1])) {//助攻
                    row2.valuesOne[1] = score;
                    row2.valuesThree[1] = rank;
                } else if (item.equals(itemId2[2])) {//传球成功率
                    // Only pass accuracy is reformatted: its score goes through
                    // NumberUtils.formatTwoDecimals and gets "%" appended, while its rank is
                    // stored as is.
                    row2.valuesOne[2] = NumberUtils.formatTwoDecimals(score) + "%";
                    row2.valuesThree[2] = rank;
                } else if (item.equals(itemId2[3])) {//关键传球
                    row2.valuesOne[3] = score;
                    row2.valuesThree[3] = rank;
                }
                //防守
                row3.label = title[2];
                row3.valuesTwo = project3;
                if (item.equals(itemId3[0])) {//失球
                    row3.valuesOne[0] = score;
                    row3.valuesThree[0] = rank;
                } else if (item.equals(itemId3[1])) {//抢断
                    row3.valuesOne[1] = score;
                    row3.valuesThree[1] = rank;
                } else if (item.equals(itemId3[2])) {//拦截
                    row3.valuesOne[2] = score;
                    row3.valuesThree[2] = rank;
                } else if (item.equals(itemId3[3])) {//解围
                    row3.valuesOne[3] = score;
                    row3.valuesThree[3] = rank;
                }
                //纪律
                row4.label = title[3];
                row4.valuesTwo = project4;
                if (item.equals(itemId4[0])) {//犯规
                    row4.valuesOne[0] = score;
                    row4.valuesThree[0] = rank;
                } else if (item.equals(itemId4[1])) {//被犯规
                    row4.valuesOne[1] = score;
                    row4.valuesThree[1] = rank;
                } else if (item.equals(itemId4[2])) {//黄牌
                    row4.valuesOne[2] = score;
                    row4.valuesThree[2] = rank;
                } else if (item.equals(itemId4[3])) {//红牌
                    row4.valuesOne[3] = score;
                    row4.valuesThree[3] = rank;
                }
            }
        }
        // Rows are appended even if no item matched, in which case label and names stay as
        // SeasonRow created them.
        list.add(row1);
        list.add(row2);
        list.add(row3);
        list.add(row4);
    }

    private String setDefaut(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }


    @Override
    public void parse(String json) {
        super.parse(json);

        if(getCode() == 0) {
            parseJson(getObj().optJSONObject("data"));
        }
    }
}
