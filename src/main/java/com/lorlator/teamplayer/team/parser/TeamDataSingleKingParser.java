/*
 * Parses a single-game data-king response into items, each an item name with its players. A player
 * here carries mid, rank, score, host, pid, names, team name and points, plus the opponent's team
 * name and points. parse reads the base code and parses only when it is 0.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamDataSingleKingParser extends BaseParser {

    /**
     * parseData replaces this list before its null check, so a response with no data object leaves
     * items empty rather than holding earlier results.
     */
    public List<ItemsBean> items = new ArrayList<>();

    private void parseData(JSONObject obj){
        items = new ArrayList<>();
        if (obj == null){
            return;
        }
        JSONArray jsonArray = obj.optJSONArray("items");
        for (int i=0;i<jsonArray.length();i++){
            ItemsBean itemInfo = new ItemsBean().parseData(jsonArray.optJSONObject(i));
            if (itemInfo!=null){
                items.add(itemInfo);
            }
        }
    }



    public class ItemsBean{
        public String item;
        public List<PlayersBean> players ;

        /**
         * obj is read without a null check and must be non-null; a missing "item" key gives "".
         */
        public ItemsBean parseData(JSONObject obj){
            item = obj.optString("item");
            players = new ArrayList<>();
            JSONArray playersArr = obj.optJSONArray("players");
            for (int i =0;i<playersArr.length();i++){
                PlayersBean playerInfo = new PlayersBean().parseData(playersArr.optJSONObject(i));
                if (playerInfo!=null){
                    players.add(playerInfo);
                }
            }
            return this;
        }

        public class PlayersBean {
            public String mid;
            public String rank;
            public String score;
            public String host;
            public String pid;
            public String first_name;
            public String last_name;
            public String team_name;
            public String points;
            public String opp_team_name;
            public String opp_points;

            /**
             * A null obj returns a bean with every field null; a present obj gives "" for each
             * missing key.
             */
            private PlayersBean parseData(JSONObject obj){
                if (obj ==null){
                    return this;
                }
                mid = obj.optString("mid");
                rank = obj.optString("rank");
                score = obj.optString("score");
                host = obj.optString("host");
                pid = obj.optString("pid");
                first_name = obj.optString("first_name");
                last_name = obj.optString("last_name");
                team_name = obj.optString("team_name");
                points = obj.optString("points");
                opp_team_name = obj.optString("opp_team_name");
                opp_points = obj.optString("opp_points");
                return this;
            }
        }
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
