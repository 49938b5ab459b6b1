/*
 * Reads a player's per-season football stats. parse lets BaseParser read the envelope and, when
 * the code is 0, Gson maps the seasons array in data into SeasonsBean entries. Every stat is kept
 * as a string, and some, such as saves and total_clearance, can be "--" instead of a number.
 * SeasonsBean extends BaseParser, so one season can be used directly as a list item.
 */
package com.lorlator.teamplayer.player.parser;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class FBPlayerStatusPareser extends BaseParser {
    /**赛季状态
     * {
     "data": {
       "seasons": [
         {
         "team_name": "巴黎圣日耳曼",
         "played": "18",
         "total_scoring_att": "82",
         "ontarget_scoring_att": "53",
         "team_name_cn": "巴黎圣日耳曼",
         "won_tackle": "22",
         "season": "2018",
         "total_pass": "502",
         "mins_played": "1240",
         "game_started": "15",
         "interception": "6",
         "goal_assist": "8",
         "fouls": "23",
         "total_tackle": "28",
         "was_fouled": "27",
         "goal_mins": "667",
         "accurate_pass": "441",
         "red_card": "1",
         "att_pen_goal": "2",
         "saves": "--",
         "accurate_pass_pct": "88",
         "tid": "t1555",
         "total_offside": "12",
         "yellow_card": "9",
         "goals": "19",
         "total_clearance": "--",
         "ontarget_scoring_att_pct": "65",
         "mins_played_game": "69"
         }
       ]
     },
     */

    @SerializedName("seasons")
    public List<SeasonsBean> seasons;

    /**
     * seasons keeps its previous value when data or its seasons array is missing; otherwise it is
     * replaced by a new list.
     */
    private void parseData(JSONObject data)  {
        if (data == null || data.optJSONArray("seasons") == null) return;
        seasons =new Gson().fromJson(data.optJSONArray("seasons").toString(),new TypeToken<List<SeasonsBean>>(){}.getType());

    }

    @Override
    public void parse(String str) {
        super.parse(str);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    public static class SeasonsBean extends BaseParser {
        /**
         * team_name : 巴黎圣日耳曼
         * played : 18
         * total_scoring_att : 82
         * ontarget_scoring_att : 53
         * team_name_cn : 巴黎圣日耳曼
         * won_tackle : 22
         * season : 2018
         * total_pass : 502
         * mins_played : 1240
         * game_started : 15
         * interception : 6
         * goal_assist : 8
         * fouls : 23
         * total_tackle : 28
         * was_fouled : 27
         * goal_mins : 667
         * accurate_pass : 441
         * red_card : 1
         * att_pen_goal : 2
         * saves : --
         * accurate_pass_pct : 88
         * tid : t1555
         * total_offside : 12
         * yellow_card : 9
         * goals : 19
         * total_clearance : --
         * ontarget_scoring_att_pct : 65
         * mins_played_game : 69
         */

        @SerializedName("team_name")
        public String teamName;
        /**
         * 18 in the sample, against game_started 15.
         */
        @SerializedName("played")
        public String played;
        @SerializedName("total_scoring_att")
        public String totalScoringAtt;
        /**
         * In the sample, 53 against total_scoring_att 82 gives 64.6, which matches
         * ontarget_scoring_att_pct 65 after rounding.
         */
        @SerializedName("ontarget_scoring_att")
        public String ontargetScoringAtt;
        @SerializedName("team_name_cn")
        public String teamNameCn;
        @SerializedName("won_tackle")
        public String wonTackle;
        @SerializedName("season")
        public String season;
        @SerializedName("total_pass")
        public String totalPass;
        /**
         * In the sample, 1240 over 18 played gives about 68.9, which matches mins_played_game 69.
         */
        @SerializedName("mins_played")
        public String minsPlayed;
        @SerializedName("game_started")
        public String gameStarted;
        @SerializedName("interception")
        public String interception;
        @SerializedName("goal_assist")
        public String goalAssist;
        /**
         * Not in the sample response, so it may be null after parsing.
         */
        @SerializedName("total_att_assist")
        public String totalAttAssist;
        @SerializedName("fouls")
        public String fouls;
        @SerializedName("total_tackle")
        public String totalTackle;
        @SerializedName("was_fouled")
        public String wasFouled;
        @SerializedName("goal_mins")
        public String goalMins;
        /**
         * In the sample, 441 against total_pass 502 gives 87.8, which matches accurate_pass_pct
         * 88.
         */
        @SerializedName("accurate_pass")
        public String accuratePass;
        @SerializedName("red_card")
        public String redCard;
        @SerializedName("att_pen_goal")
        public String attPenGoal;
        /**
         * Like total_clearance, this is "--" in the sample instead of a number, so numeric parsing
         * needs a check first.
         */
        @SerializedName("saves")
        public String saves;
        @SerializedName("accurate_pass_pct")
        public String accuratePassPct;
        @SerializedName("tid")
        public String tid;
        @SerializedName("total_offside")
        public String totalOffside;
        @SerializedName("yellow_card")
        public String yellowCard;
        @SerializedName("goals")
        public String goals;
        @SerializedName("total_clearance")
        public String totalClearance;
        @SerializedName("ontarget_scoring_att_pct")
        public String ontargetScoringAttPct;
        @SerializedName("mins_played_game")
        public String minsPlayedGame;

        /**
         * Has no SerializedName, so Gson fills it only from a key named isExpend; otherwise it
         * starts false.
         */
        public boolean isExpend;
    }
}
