/*
 * Parses a recent-matches response keyed by player id and builds one MatchItem2 per match of the
 * player given to the constructor. parse checks the base code and reads "data". parseJson then
 * looks up the player's key under the "players" object and fills mMatchItemList, which callers
 * read directly.
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAcRecentlyParser extends BaseParser {
    /**
     * Starts empty and stays empty when the player has no key in the response.
     */
    public List<MatchItem2> mMatchItemList = new ArrayList<>();
    private String playerId;
    private String tid;

    public PlayerAcRecentlyParser() {
    }

    public PlayerAcRecentlyParser(String pid) {
        this.playerId = pid;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            try {
                JSONObject s = getObj().getJSONObject("data");
                parseJson(s);
            } catch (JSONException e) {
                // Thrown by getJSONObject when "data" is missing or not an object, or by
                // getJSONObject(i) when a match entry is not an object.
                setCode(-2);
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }
        tid = obj.optString("tid");
        JSONObject players = obj.optJSONObject("players");
        if (players == null) {
            return;
        }
        if (players.has(playerId)) {//若玩家已参赛，则有数据，否则无，默认为空
            // The list is cleared only when the key exists, so items from an earlier parse stay if
            // a later response lacks the player.
            mMatchItemList.clear();
            JSONArray arr = players.optJSONArray(playerId);
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    MatchItem2 matchItem2 = new MatchItem2();
                    item.optString("pid");
                    item.optString("cnName");
                    // optString yields an empty string for any missing field, so every MatchItem2
                    // field ends up non-null.
                    matchItem2.date = item.optString("date");
                    matchItem2.type = item.optString("type");
                    matchItem2.winLossDraw = item.optString("winlossdraw");
                    matchItem2.home = item.optString("home");
                    matchItem2.away = item.optString("away");
                    matchItem2.homeScore = item.optString("homescore");
                    matchItem2.awayScore = item.optString("awayscore");
                    matchItem2.minutes = item.optString("minutes");
                    matchItem2.points = item.optString("points");
                    matchItem2.assists = item.optString("assists");
                    matchItem2.liveCastId = item.optString("livecastid");
                    mMatchItemList.add(matchItem2);
                }
            }
        }
    }


    /**
     * One row of a player's recent match, with each value kept as the string from the response,
     * scores and minutes included.
     */
    public static class MatchItem2 {
        public String date;
        public String type;
        public String winLossDraw;
        public String home;
        public String away;
        public String homeScore;
        public String awayScore;
        public String minutes;
        public String points;
        public String assists;
        public String liveCastId;
    }
}
