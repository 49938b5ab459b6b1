/*
 * Parses a player-info response and keeps only the entry whose pid equals the player id given to
 * the constructor. parse lets BaseParser read the envelope, then walks the players array in data.
 * The matching entry fills position, number, appearances, goals and assists, and sets isContainId.
 * clone gives a shallow copy of these fields.
 */
package com.lorlator.teamplayer.player.football.asiancup.request.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAcInfoDataParser extends BaseParser implements Cloneable {
    private String tid;
    private String position;
    private String order; //号码
    private String appearance; //出场
    private String goal; //进球
    private String assists; //助攻

    private String playerId;
    /**
     * True only after a parse found a matching pid. It is set false on each non-matching entry and
     * left unchanged when players is absent or empty.
     */
    private boolean isContainId;

    public PlayerAcInfoDataParser() {
    }

    /**
     * With the no-arg constructor playerId stays null, so no entry can match.
     */
    public PlayerAcInfoDataParser(String playerId) {
        this.playerId = playerId;

    }

    public String getTid() {
        return tid;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return this.position;
    }

    public String getOrder() {
        return this.order;
    }

    public String getAppearance() {
        return this.appearance;
    }

    public String getGoal() {
        return this.goal;
    }

    public String getAssists() {
        return this.assists;
    }

    public boolean isContainId() {
        return isContainId;
    }

    @Override
    public PlayerAcInfoDataParser clone() {
        PlayerAcInfoDataParser playerAcInfoDataParser = null;
        try {
            // Object.clone copies each field, so the copy shares the same String instances; null
            // is returned only if cloning is refused.
            playerAcInfoDataParser = (PlayerAcInfoDataParser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return playerAcInfoDataParser;
    }

    @Override
    public void parse(String str) {
        super.parse(str);
        // -1 replaces any non-zero envelope code; -2 means data was missing or not an object, or
        // an entry of players was not an object.
        if (getCode() == 0) {
            try {
                JSONObject jsonObject = getObj().getJSONObject("data");
                parseJson(jsonObject);

            } catch (JSONException e) {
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
        JSONArray jsonArray = jsonObject.optJSONArray("players");
        if (jsonArray == null)
            return;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String pid = json.optString("pid");

            // Exact, case-sensitive match; the loop stops at the first hit, so later entries with
            // the same pid are ignored.
            if (!TextUtils.isEmpty(pid) && pid.equals(playerId)) {
                position = json.optString("position");
                order = setDefault(json.optString("teamNum"));
                appearance = setDefault(json.optString("CAP"));
                goal = setDefault(json.optString("gn"));
                assists = setDefault(json.optString("pa"));

                isContainId = true;
                break;
            } else
                isContainId = false;
        }
    }

    /**
     * optString gives "" for a missing key, and that shows as "-". For example, a missing "gn"
     * gives goal "-"; position is not passed through here.
     */
    public String setDefault(String str) {
        if (TextUtils.isEmpty(str))
            return "-";
        return str;
    }
}
