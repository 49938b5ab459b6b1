/*
 * Reads a team's best single-game performances per stat category from a JSON response. parse
 * defers to BaseParser and fills items only when the code is 0, reading the "items" array inside
 * the "data" object. Each Item takes its category name and a list of Player entries. A Player
 * holds the match, both teams' names and points, and the player's rank and score. Every inner
 * parse method fills and returns its own object.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球队数据统计，最佳一场
 */
public class TeamDataSingleKingParser extends BaseParser {

    public List<Item> items = new ArrayList<>();

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject jSon) {
        // items is replaced before the null check, so a code-0 response without "data" leaves an
        // empty list instead of an earlier result.
        items = new ArrayList<>();
        if (jSon == null) return;
        JSONArray array = jSon.optJSONArray("items");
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
         * players is rebuilt for each item, in array order; absent keys read as empty strings
         * through optString.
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
            public String host;
            public String matchId;
            public String rank;
            public String score;
            public String playerId;
            public String firstName;
            public String lastName;
            public String teamName;
            public String points;
            public String oppTeamName;
            public String oppPoints;

            /**
             * A null array element leaves all fields null, but the object is still returned and
             * added to players.
             */
            private Player parsePlayer(JSONObject jSon) {
                if (jSon != null) {
                    this.matchId = jSon.optString("mid");
                    this.rank = jSon.optString("rank");
                    this.score = jSon.optString("score");
                    this.host = jSon.optString("host");
                    this.playerId = jSon.optString("pid");
                    this.firstName = jSon.optString("first_name");
                    this.lastName = jSon.optString("last_name");
                    this.teamName = jSon.optString("team_name");
                    this.points = jSon.optString("points");
                    this.oppTeamName = jSon.optString("opp_team_name");
                    this.oppPoints = jSon.optString("opp_points");
                }
                return this;
            }

        }
    }


}
