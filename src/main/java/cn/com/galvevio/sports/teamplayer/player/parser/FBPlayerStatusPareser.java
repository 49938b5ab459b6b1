/*
 * Parses a footballer's per-season statistics into a list of SeasonsBean rows. parse lets
 * BaseParser read the response and, only when getCode() is 0, passes the data object to parseData,
 * which converts the seasons array with Gson.
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 赛季数据
 */

public class FBPlayerStatusPareser extends BaseParser {
    @SerializedName("seasons")
    public List<SeasonsBean> seasons;

    /**
     * After a parse with code 0, seasons is never null: a missing data object or a missing seasons
     * array gives an empty list. When the code is not 0 the field keeps its previous value, which
     * is null on a new parser.
     */
    private void parseData(JSONObject data) {
        Gson gson = new Gson();
        if (data == null || data.optJSONArray("seasons") == null) {
            seasons = new ArrayList<>();
            return;
        }
        // The TypeToken keeps the element type, so each array entry becomes a SeasonsBean.
        seasons = gson.fromJson(data.optJSONArray("seasons").toString(), new TypeToken<List<SeasonsBean>>() {
        }.getType());
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            parseData(data);
        }

    }

    /**
     * One season row, filled by Gson from keys matching the annotations. Every stat is kept as the
     * string sent, with no default for missing keys, so callers format or parse numbers themselves
     * and must allow for null.
     */
    public static class SeasonsBean extends BaseParser {
        @SerializedName("red_card")
        public String redCard;//红牌
        @SerializedName("goal_mins")
        public String goalMins;//进球时间
        @SerializedName("goals")
        public String goals;//进球
        @SerializedName("ontarget_scoring_att_pct")
        public String ontargetScoringAttPct;//射正率
        @SerializedName("goal_assist")
        public String goalAssist;//助攻
        @SerializedName("total_clearance")
        public String totalClearance;//总解围
        @SerializedName("total_offside")
        public String totalOffside;//越位
        @SerializedName("tid")
        public String tid;
        @SerializedName("accurate_pass")
        public String accuratePass;
        @SerializedName("ontarget_scoring_att")
        public String ontargetScoringAtt;//射正
        @SerializedName("season")
        public String season;//赛季
        @SerializedName("total_scoring_att")
        public String totalScoringAtt;//射门
        @SerializedName("interception")
        public String interception;//拦截
        @SerializedName("played")
        public String played;//出场
        @SerializedName("team_name")
        public String teamName;//球队名称
        @SerializedName("mins_played_game")
        public String minsPlayedGame;//出场时间
        @SerializedName("team_name_cn")
        public String teamNameCn;//中文球队名称
        @SerializedName("game_started")
        public String gameStarted;//首发
        @SerializedName("total_att_assist")
        public String totalAttAssist;
        @SerializedName("was_fouled")
        public String wasFouled;//被犯规
        @SerializedName("won_tackle")
        public String wonTackle;
        @SerializedName("yellow_card")
        public String yellowCard;//黄牌
        @SerializedName("total_pass")
        public String totalPass;//总传球
        @SerializedName("saves")
        public String saves;//扑救
        @SerializedName("mins_played")
        public String minsPlayed;//出场时间
        @SerializedName("accurate_pass_pct")
        public String accuratePassPct;//传球成功率
        @SerializedName("fouls")
        public String fouls;//犯规
        @SerializedName("total_tackle")
        public String totalTackle;//抢断
        @SerializedName("att_pen_goal")
        public String attPenGoal;
        /**
         * parseData does not assign this field directly; it starts false unless the JSON carries a
         * key with the same name, which Gson maps by field name.
         */
        public boolean isExpend;
    }
}
