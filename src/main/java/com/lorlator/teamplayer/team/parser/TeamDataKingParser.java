/*
 * Parses a data-king response. Each entry of "items" under "data" becomes an ItemsBean holding an
 * item name and a list of players, and each player carries rank, score, pid, names and a StatsBean
 * of points, rebounds and assists. parse reads the base code first and parses only when it is 0. A
 * static parserList is exposed through getParserList and clearParserList, and in this class it is
 * only returned and cleared.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamDataKingParser extends BaseParser {
    /**
     * Because this list is static, every instance sees the same list, and clearing it through any
     * instance empties it for all of them.
     */
    private static List<TeamDataKingParser> parserList = new ArrayList<>();
    public List<ItemsBean> items;
    /**
     * The constructor overwrites this value, so the "reg" default is replaced on every
     * construction.
     */
    public String season_type = "reg";

    public TeamDataKingParser(String type) {
        this.items = new ArrayList<>();
        this.season_type = type;
    }

    /**
     * A non-null data object replaces items with a new list rather than appending to it; a null
     * one keeps the previous list.
     */
    private void parseData(JSONObject obj) {
        if (obj == null) {
            return;
        }
        JSONArray jsonArray = obj.optJSONArray("items");
        this.items = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            // ItemsBean is a non-static inner class, so each one is created through this parser
            // instance.
            ItemsBean itemInfo = new ItemsBean().parseData(jsonArray.optJSONObject(i));
            if (itemInfo != null) {
                this.items.add(itemInfo);
            }
        }
    }

    public void clearParserList() {
        parserList.clear();
    }

    public List<TeamDataKingParser> getParserList() {
        return parserList;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    public class ItemsBean {
        public String item;
        public List<PlayersBean> players;

        public class PlayersBean {
            public String first_name;
            public String last_name;
            public String pid;
            public String rank;
            public String score;
            public StatsBean stats;

            public class StatsBean {
                public String assists;
                public String points;
                public String rebounds;

                /**
                 * A null stats object returns the bean with all three fields null, so a player's
                 * stats field is never null after parsing.
                 */
                private StatsBean parseData(JSONObject obj) {
                    if (obj == null) {
                        return this;
                    }
                    this.rebounds = obj.optString("rebounds");
                    this.assists = obj.optString("assists");
                    this.points = obj.optString("points");
                    return this;
                }
            }

            /**
             * optString returns "" for a missing key, so absent fields become empty strings rather
             * than null.
             */
            private PlayersBean parseData(JSONObject obj) {
                if (obj == null) {
                    return this;
                }
                this.rank = obj.optString("rank");
                this.score = obj.optString("score");
                this.pid = obj.optString("pid");
                this.first_name = obj.optString("first_name");
                this.last_name = obj.optString("last_name");
                this.stats = new StatsBean().parseData(obj.optJSONObject("stats"));
                return this;
            }
        }

        /**
         * Unlike the nested parseData methods, this one reads obj without a null check, so obj
         * must be non-null. players is rebuilt on each call.
         */
        public ItemsBean parseData(JSONObject obj) {
            this.item = obj.optString("item");
            this.players = new ArrayList();
            JSONArray playersArr = obj.optJSONArray("players");
            for (int i = 0; i < playersArr.length(); i++) {
                PlayersBean playerInfo = new PlayersBean().parseData(playersArr.optJSONObject(i));
                if (playerInfo != null) {
                    this.players.add(playerInfo);
                }
            }
            return this;
        }
    }
}
