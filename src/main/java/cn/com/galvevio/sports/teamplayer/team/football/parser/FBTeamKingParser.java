/*
 * Reads the kings array of a successful response into a list of KingsBean entries via Gson, each
 * holding a player id, two names, an item, a logo and stats as strings.
 */
package cn.com.galvevio.sports.teamplayer.team.football.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class FBTeamKingParser extends BaseParser {

    @SerializedName("kings")
    public List<KingsBean> kings;

    private void parseData(JSONObject data) {
        // The JSONArray is turned back into text for Gson, which maps name_cn to nameCn and leaves
        // a field null when its key is absent.
        kings = new Gson().fromJson(data.optJSONArray("kings").toString(), new TypeToken<List<KingsBean>>(){}.getType());
    }

    @Override
    public void parse(String json) {
        super.parse(json);

        if(getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    public static class KingsBean extends BaseBean {

        @SerializedName("pid")
        public String pid;
        @SerializedName("name_cn")
        public String nameCn;
        @SerializedName("name")
        public String name;
        @SerializedName("item")
        public String item;
        @SerializedName("logo")
        public String logo;
        @SerializedName("stats")
        public String stats;
    }
}
