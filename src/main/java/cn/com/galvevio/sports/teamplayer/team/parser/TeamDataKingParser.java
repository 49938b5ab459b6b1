/*
 * Reads a team's stat leaders per category from a JSON response into a list of items, each with a
 * category name and its ranked players and their stats. parse hands the body to BaseParser first
 * and fills items only when the code is 0, taking the "items" array inside the "data" object.
 * Item, Player and Stats are inner classes; each fills itself from one JSON object and returns
 * itself. A static list of parsers is shared by every instance through getParserList and
 * clearParserList.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球队技术统计
 */
public class TeamDataKingParser extends BaseParser {

    /**
     * Static, so every instance of this parser sees and clears the same list.
     */
    private static List<TeamDataKingParser> parserList = new ArrayList<>();

    public List<Item> items = new ArrayList<>();
    /**
     * Defaults to "reg", but the only constructor replaces it with its argument.
     */
    public String season_type = "reg";

    public TeamDataKingParser(String s) {
        this.season_type = s;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    /**
     * A missing "data" object leaves items as it was; otherwise items is replaced by a new list
     * filled in array order.
     */
    private void parseData(JSONObject jSon) {
        if (jSon == null) return;
        JSONArray array = jSon.optJSONArray("items");
        items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Item item = new Item().parseItem(array.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
    }

    public class Item {
        public String itemName;
        public List<Player> players;

        /**
         * Missing keys become empty strings through optString; players is always a new list, in
         * the order of the JSON array.
         */
        public Item parseItem(JSONObject jSon) {
            this.itemName = jSon.optString("item");
            this.players = new ArrayList<>();
            JSONArray array = jSon.optJSONArray("players");
            for (int i = 0; i < array.length(); i++) {
                Player player = new Player().parsePlayer(array.optJSONObject(i));
                if (player != null) {
                    players.add(player);
                }
            }
            return this;
        }


        public class Player {
            public Stats stats;
            public String rank;
            public String score;
            public String playerId;
            public String firstName;
            public String lastName;

            /**
             * A null element leaves every field null but still returns this object, so it is still
             * added to players.
             */
            private Player parsePlayer(JSONObject jSon) {
                if (jSon != null) {
                    this.rank = jSon.optString("rank");
                    this.score = jSon.optString("score");
                    this.playerId = jSon.optString("pid");
                    this.firstName = jSon.optString("first_name");
                    this.lastName = jSon.optString("last_name");
                    this.stats = new Stats().parseStats(jSon.optJSONObject("stats"));
                }
                return this;
            }


            public class Stats {

                public String points;
                public String assists;
                public String lastPoints;

                /**
                 * When the player has no "stats" object, these fields stay null.
                 */
                private Stats parseStats(JSONObject jSon) {
                    if (jSon != null) {
                        this.points = jSon.optString("points");
                        this.assists = jSon.optString("assists");
                        this.lastPoints = jSon.optString("points");
                    }
                    return this;
                }
            }

        }
    }

    public List<TeamDataKingParser> getParserList() {
        return parserList;
    }

    /**
     * Clears the shared static list, which affects all instances.
     */
    public void clearParserList() {
        this.parserList.clear();
    }
}
