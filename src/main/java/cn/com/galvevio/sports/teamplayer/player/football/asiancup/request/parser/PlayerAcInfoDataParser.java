/*
 * Parses a team roster response and keeps the statistics of the one player whose id was given to
 * the constructor. parse checks the base code, then reads the "data" object. parseJson scans its
 * "players" array for a matching pid, and the getters expose the values found, with empty
 * statistic fields shown as "-".
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAcInfoDataParser extends BaseParser implements Cloneable {
    private String playerId;

    private String tid;
    private String position;
    private String order;//号码
    private String appearance;//出场
    private String goal;//进球
    private String assists;//助攻
    private boolean isContainId;

    public PlayerAcInfoDataParser() {

    }

    /**
     * With the no-argument constructor playerId stays null, so no entry can match and the
     * statistic fields stay null.
     */
    public PlayerAcInfoDataParser(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            try {
                JSONObject s = getObj().getJSONObject("data");
                parseJson(s);
            } catch (JSONException e) {
                // Reached when "data" is absent or not an object, or when a player entry is not an
                // object.
                setCode(-2);
            }
        } else {
            // Any non-zero code from the base parse is replaced by -1.
            setCode(-1);
        }
    }

    private void parseJson(JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }
        tid = obj.optString("tid");
        JSONArray array = obj.optJSONArray("players");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {

            JSONObject item = array.getJSONObject(i);
            String pid = item.optString("pid");
            // isContainId follows the entry last checked, and the break keeps a match final.
            // Example: for pids "7" then "9" with playerId "9", it is set false, then true, and
            // the loop stops. With no match it ends false, and an empty array leaves it unchanged.
            if (!TextUtils.isEmpty(pid) && pid.equals(playerId)) {
                isContainId = true;
                // Position is not passed through setDefault, so it can stay an empty string.
                position = item.optString("position");
                order = setDefault(item.optString("teamNum"));
                appearance = setDefault(item.optString("CAP"));
                goal = setDefault(item.optString("gn"));
                assists = setDefault(item.optString("pa"));
                break;
            } else {
                isContainId = false;
            }
        }
    }

    public String getAppearance() {
        return appearance;
    }

    public String getAssists() {
        return assists;
    }

    public String getGoal() {
        return goal;
    }

    public String getOrder() {
        return order;
    }


    public String getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return position;
    }

    public String getTid() {
        return tid;
    }

    public boolean isContainId() {
        return isContainId;
    }

    public String setDefault(String string) {
        return TextUtils.isEmpty(string) ? "-" : string;
    }

    @Override
    public PlayerAcInfoDataParser clone() {
        PlayerAcInfoDataParser clone = null;
        try {
            clone = (PlayerAcInfoDataParser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
