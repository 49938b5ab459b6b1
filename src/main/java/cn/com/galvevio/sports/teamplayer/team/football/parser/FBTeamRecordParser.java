/*
 * Reads the rank_near array of a successful response into a list of RankNearBean rows. Each row
 * holds order, team id, name and logo, win, draw, lose and played values, score and truegoal, all
 * as strings.
 */
package cn.com.galvevio.sports.teamplayer.team.football.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class FBTeamRecordParser extends BaseParser {

    @SerializedName("rank_near")
    public List<RankNearBean> rankNear;

    private void parseData(JSONObject data) {
        // Gson fills the list from the array's text form. With a non-zero code, parse skips this
        // and rankNear keeps its previous value.
        rankNear = (new Gson()).fromJson(data.optJSONArray("rank_near").toString(), new TypeToken<List<RankNearBean>>(){}.getType());
    }

    @Override
    public void parse(String json) {
        super.parse(json);

        if(getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    /**
     * team_name and team_logo map to teamName and teamLogo, and every other key matches its field
     * name.
     */
    public static class RankNearBean extends BaseBean {

        @SerializedName("order")
        public String order;
        @SerializedName("tid")
        public String tid;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("team_logo")
        public String teamLogo;
        @SerializedName("win")
        public String win;
        @SerializedName("draw")
        public String draw;
        @SerializedName("lose")
        public String lose;
        @SerializedName("played")
        public String played;
        @SerializedName("score")
        public String score;
        @SerializedName("truegoal")
        public String truegoal;
    }
}
