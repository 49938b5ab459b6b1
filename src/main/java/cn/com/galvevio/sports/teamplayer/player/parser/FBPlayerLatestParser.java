/*
 * Parses a footballer's latest-games response into a win/draw/loss record and a list of match
 * rows. parse lets BaseParser read the response and, only when getCode() is 0, hands the data
 * object to parseData, which converts record and matchs with Gson.
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBPlayerLatestParser extends BaseParser {

    @SerializedName("record")
    public RecordBean2 record;
    @SerializedName("matchs")
    public List<MatchBean> matchs;

    /**
     * Each part is set only when its key is present; a missing key leaves the field at its
     * previous value, which is null on a new parser. A null data object changes nothing.
     */
    private void parseData(JSONObject data) {
        Gson gson = new Gson();
        if (data == null) {
            return;
        }
        JSONObject recordObj = data.optJSONObject("record");
        if (recordObj != null) {
            record = gson.fromJson(recordObj.toString(), FBPlayerLatestParser.RecordBean2.class);
        }
        JSONArray matchsArr = data.optJSONArray("matchs");
        if (matchsArr != null) {
            // The TypeToken keeps the element type, so Gson builds MatchBean objects rather than
            // generic maps.
            matchs = gson.fromJson(matchsArr.toString(), new TypeToken<List<MatchBean>>() {
            }.getType());
        }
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
     * One match row, filled by Gson from keys matching the annotations; every value stays the
     * string sent, with no "-" default for missing keys, so a missing key leaves the field null.
     */
    public static class MatchBean {
        @SerializedName("home_name")
        public String homeName;//主队
        @SerializedName("league")
        public String league;
        @SerializedName("time")
        public String time;
        @SerializedName("away_name")
        public String awayName;//客队
        @SerializedName("date")
        public String date;
        @SerializedName("mid")
        public String matchId;
        @SerializedName("round_cn")
        public String round;
        @SerializedName("host")
        public String host;
        @SerializedName("mins_played")
        public String minsPlayed;//分钟
        @SerializedName("home_score")
        public String homeScore;//主队得分
        @SerializedName("away_score")
        public String awayScore;//客队得分
        @SerializedName("goals")
        public String goals;//进球
        @SerializedName("goal_assist")
        public String goalAssists;//助攻
        @SerializedName("total_clearance")
        public String totalClearance;//解围
        @SerializedName("saves")
        public String saves;//扑救


    }

    /**
     * Win, draw and loss counts as strings, filled only from the record object.
     */
    public static class RecordBean2 {
        @SerializedName("draw")
        public String draw;
        @SerializedName("lose")
        public String lose;
        @SerializedName("win")
        public String win;
    }






}
