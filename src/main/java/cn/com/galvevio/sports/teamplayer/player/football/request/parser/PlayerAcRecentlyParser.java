/*
 * Collects one player's recent matches from a team response in which "players" is an object keyed
 * by player id, with each value an array of match objects. parse follows the same pattern as the
 * info parser: after BaseParser reads the JSON, a code of 0 leads to parseJson, a nonzero code
 * becomes -1 and a JSON error becomes -2. Each array entry becomes a MatchItem2 appended to the
 * public mMatchItemList.
 */
package cn.com.galvevio.sports.teamplayer.player.football.request.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAcRecentlyParser extends BaseParser {
    private String playerId;
    /**
     * Public and reused across parse calls; it is cleared only when the response holds this
     * player's key, so a response without that key leaves earlier items in place.
     */
    public List<MatchItem2> mMatchItemList = new ArrayList<>();

    private String tid;

    public PlayerAcRecentlyParser() {
    }

    public PlayerAcRecentlyParser(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public void parse(String jsonString) {
        super.parse(jsonString);

        int code = getCode();
        if (code == 0) {
            try {
                JSONObject obj = getObj();
                JSONObject data = obj.getJSONObject("data");
                parseJson(data);
            } catch (JSONException e) {
                setCode(-2);
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONObject data) throws JSONException {
        if (data != null) {
            tid = data.optString("tid");
            JSONObject playersJsonObj = data.optJSONObject("players");
            // For example, with playerId "12" only players["12"] is read; the arrays of other
            // players are ignored.
            if (playersJsonObj != null && playersJsonObj.has(playerId)) {
                mMatchItemList.clear();
                JSONArray playerJson = playersJsonObj.optJSONArray(playerId);
                if (playerJson != null) {
                    for (int i = 0; i < playerJson.length(); i++) {
                        // A non-object entry throws here and parse turns that into -2, leaving the
                        // items added so far in the list.
                        JSONObject player = playerJson.getJSONObject(i);
                        MatchItem2 mi = new MatchItem2();
                        // Every field is read with optString, so a missing key comes out as an
                        // empty string rather than null.
                        mi.pid = player.optString("pid");
                        mi.cnName = player.optString("cnName");
                        mi.date = player.optString("date");
                        mi.type = player.optString("type");
                        mi.winLossDraw = player.optString("winlossdraw");
                        mi.home = player.optString("home");
                        mi.away = player.optString("away");
                        mi.homeScore = player.optString("homescore");
                        mi.awayScore = player.optString("awayscore");
                        mi.minutes = player.optString("minutes");
                        mi.points = player.optString("points");    //进球
                        mi.assists = player.optString("assists"); //助攻
                        mi.liveCastId = player.optString("livecastid"); //ID

                        mMatchItemList.add(mi);
                    }
                }
            }
        }
    }

    /**
     * Plain holder for one match row; every value, scores and minutes included, is kept as the raw
     * string from the response.
     */
    public static class MatchItem2 {
        public String pid;
        public String cnName;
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
