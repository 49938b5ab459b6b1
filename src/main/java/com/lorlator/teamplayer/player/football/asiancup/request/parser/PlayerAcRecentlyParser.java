/*
 * Parses a recent-matches response for one player. The data object holds players keyed by player
 * id, and the array under this parser's id becomes AcMatchItem rows in mMatchItemList. parse reads
 * the envelope through BaseParser and calls parseJson only when the code is 0. Failures are
 * reported through the code rather than thrown.
 */
package com.lorlator.teamplayer.player.football.asiancup.request.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAcRecentlyParser extends BaseParser {
    private String tid;
    private String playerId;

    /**
     * Public and reused across parses. It is cleared only when the response contains this player's
     * key, so otherwise earlier rows stay.
     */
    public List<AcMatchItem> mMatchItemList = new ArrayList<>();

    /**
     * One match row; every field is copied as a string by optString, so a missing key gives "".
     */
    public static class AcMatchItem {
        public String pid;
        public String cnName;
        public String date;
        public String type;
        public String winlossdraw;
        public String home;
        public String away;
        public String homescore;
        public String awayscore;
        public String minutes;
        public String points;
        public String assists;
        public String livecastid;
    }

    public PlayerAcRecentlyParser() {
    }

    public PlayerAcRecentlyParser(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public void parse(String str) {
        super.parse(str);
        if (getCode() == 0) {
            try {
                JSONObject jsonObject = getObj().getJSONObject("data");
                parseJson(jsonObject);
            } catch (JSONException e) {
                // -2 covers a missing or non-object data and any entry under the player's key that
                // is not an object; -1 replaces any non-zero envelope code.
                setCode(-2);
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return;
        tid = jsonObject.optString("tid");
        JSONObject json = jsonObject.optJSONObject("players");
        if (json == null)
            return;
        // A players object without this id leaves the list unchanged; only tid is updated.
        if (json.has(playerId)) {
            //清除集合内容
            mMatchItemList.clear();
            JSONArray jsonArray = json.optJSONArray(playerId);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    AcMatchItem acMatchItem = new AcMatchItem();
                    acMatchItem.pid = json.optString("pid");
                    acMatchItem.cnName = json.optString("cnName");
                    acMatchItem.date = json.optString("date");
                    acMatchItem.type = json.optString("type");
                    acMatchItem.winlossdraw = json.optString("winlossdraw");
                    acMatchItem.home = json.optString("home");
                    acMatchItem.away = json.optString("away");
                    acMatchItem.homescore = json.optString("homescore");
                    acMatchItem.awayscore = json.optString("awayscore");
                    acMatchItem.minutes = json.optString("minutes");
                    acMatchItem.points = json.optString("points");
                    acMatchItem.assists = json.optString("assists");
                    acMatchItem.livecastid = json.optString("livecastid");
                    mMatchItemList.add(acMatchItem);
                }
            }
        }
    }
}
