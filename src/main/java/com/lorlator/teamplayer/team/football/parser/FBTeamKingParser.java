/*
 * Reads the "kings" array of a successful response into KingsBean objects using Gson. parse checks
 * getCode() first, and parseData maps JSON keys to fields through the @SerializedName annotations.
 */
package com.lorlator.teamplayer.team.football.parser;

import com.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class FBTeamKingParser extends BaseParser {

    /**
     * Stays null until a response with code 0 is parsed.
     */
    @SerializedName("kings")
    public List<KingsBean> kings;

    public static class KingsBean extends BaseBean {
        @SerializedName("item")
        public String item;
        @SerializedName("pid")
        public String pid;
        @SerializedName("logo")
        public String logo;
        @SerializedName("name")
        public String name;
        @SerializedName("stats")
        public String stats;
        @SerializedName("name_cn")
        public String nameCn;
    }

    /**
     * Expects both "data" and its "kings" array to be present. The array is turned back into a
     * string so that Gson can build the typed list.
     */
    private void parseData(JSONObject data) {
        Gson gson = new Gson();
        kings = gson.fromJson(data.optJSONArray("kings").toString(), new TypeToken<List<KingsBean>>() {
        }.getType());
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
