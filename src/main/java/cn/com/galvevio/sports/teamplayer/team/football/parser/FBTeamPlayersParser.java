/*
 * Reads a successful response into a list of leagues, each with a name, an id and its own list of
 * players. Gson parses the whole leagues array in one pass, so the nested players lists are filled
 * as well.
 */
package cn.com.galvevio.sports.teamplayer.team.football.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.aholder.AHolderBean;
import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class FBTeamPlayersParser extends BaseParser {

    @SerializedName("leagues")
    public List<LeaguesBean> leagues;

    private void parseData(JSONObject data) {
        leagues = (new Gson()).fromJson(data.optJSONArray("leagues").toString(), new TypeToken<List<LeaguesBean>>() {
        }.getType());
    }

    @Override
    public void parse(String json) {
        super.parse(json);

        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    public static class LeaguesBean extends BaseBean {

        @SerializedName("name")
        public String name;
        @SerializedName("lid")
        public String lid;
        @SerializedName("players")
        public List<PlayersBean> players;

        /**
         * Player fields are all strings, so values such as played, number, goals and saves stay as
         * text. goal_assist and total_clearance map to camelCase fields.
         */
        public static class PlayersBean extends AHolderBean {

            @SerializedName("pid")
            public String pid;
            @SerializedName("country")
            public String country;
            @SerializedName("name")
            public String name;
            @SerializedName("logo")
            public String logo;
            @SerializedName("position")
            public String position;
            @SerializedName("played")
            public String played;
            @SerializedName("number")
            public String number;
            @SerializedName("goal_assist")
            public String goalAssist;
            public String coach;
            public String assistant;
            @SerializedName("goals")
            public String goals;
            @SerializedName("saves")
            public String saves;
            @SerializedName("total_clearance")
            public String totalClearance;
        }
    }
}
