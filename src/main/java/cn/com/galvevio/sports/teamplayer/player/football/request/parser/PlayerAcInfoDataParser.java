/*
 * Reads one player's season summary out of a team response. parse lets BaseParser read the raw
 * JSON and its code, then, when that code is 0, hands the "data" object to parseJson. parseJson
 * scans the "players" array for the entry whose pid equals the id given to the constructor and
 * copies that entry's values into the string fields, with isContainId recording whether a match
 * was found. A nonzero base code is rewritten to -1 and malformed JSON to -2.
 */
package cn.com.galvevio.sports.teamplayer.player.football.request.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAcInfoDataParser extends BaseParser implements Cloneable {
    /**
     * Compared with each entry's pid; the no-argument constructor leaves it null, so no entry can
     * match.
     */
    private String playerId;

    private String tid;
    private String position;    //场上位置  名称 中文,例如 前锋
    private String order;       //球衣号码
    private String appearance;  //出场次数
    private String goal;        //进球
    private String assists;     //助攻
    private boolean isContainId;//json中是否包含当前id

    public PlayerAcInfoDataParser() {
    }

    public PlayerAcInfoDataParser(String playerId) {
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
                // A missing "data" object or a non-object entry in "players" throws and ends here
                // as -2, though tid may already have been set.
                setCode(-2);
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONObject data) throws JSONException {
        if (data != null) {
            tid = data.optString("tid");
            JSONArray players = data.optJSONArray("players");
            if (players != null) {
                for (int i = 0; i < players.length(); i++) {
                    JSONObject player = players.getJSONObject(i);
                    String thisPid = player.optString("pid");
                    // Entries with an empty pid never match, even when playerId is empty. Each
                    // non-matching entry resets isContainId to false, and the loop stops at the
                    // first match, so the flag ends true only after a match; an empty array leaves
                    // its earlier value.
                    if (!TextUtils.isEmpty(thisPid) && thisPid.equals(playerId)) {
                        // position is copied raw, while jersey number, appearances, goals and
                        // assists go through setDefault.
                        position = player.optString("position");
                        order = setDefault(player.optString("teamNum"));
                        appearance = setDefault(player.optString("CAP"));
                        goal = setDefault(player.optString("gn"));
                        assists = setDefault(player.optString("pa"));
                        isContainId = true;
                        break;
                    }
                    isContainId = false;
                }
            }
        }
    }

    @Override
    public PlayerAcInfoDataParser clone() {
        PlayerAcInfoDataParser o = null;
        try {
            o = (PlayerAcInfoDataParser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String setDefault(String str) {
        // Null or empty becomes "-"; for example "" gives "-" and "7" stays "7".
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    public String getTid() {
        return tid;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getAppearance() {
        return appearance;
    }

    public String getGoal() {
        return goal;
    }

    public String getAssists() {
        return assists;
    }

    public String getPosition() {
        return position;
    }

    public String getOrder() {
        return order;
    }

    public boolean isContainId() {
        return isContainId;
    }

}
