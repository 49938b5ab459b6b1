/*
 * Holds one player's profile as strings and fills them from JSON in one of two ways.
 * parseDetail(JSONObject) reads fixed keys; it decodes the route argument that
 * PlayerFragment.onCreate receives. parseDetail(JSONObject, String[]) reads keys chosen by
 * PlayerParser for each data source. toString writes only play_id, type and sport_s, the same keys
 * the fixed-key parse reads back, so the id, league and source survive a round trip.
 */
package com.lorlator.teamplayer.old.player;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerItem {
    private String player_name;
    private String player_name_cn;
    private String player_logo;
    private String play_id;
    private String team_name;
    private String team_logo;
    private String number;
    private String position_cn;
    private String position;
    private String dataFrom;
    private String league;
    private String teamid;

    public String getDataFrom() {
        return dataFrom;
    }

    public String getLeague() {
        return league;
    }

    public String getNumber() {
        return number;
    }

    public String getPlay_id() {
        return play_id;
    }

    public String getPlayer_logo() {
        return player_logo;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getPlayer_name_cn() {
        return player_name_cn;
    }

    public String getPosition() {
        return position;
    }

    public String getPosition_cn() {
        return position_cn;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeamid() {
        return teamid;
    }

    /**
     * A null object leaves every field unchanged. The JSON "sport_s" becomes dataFrom and "type"
     * becomes league; optString gives "" for absent keys.
     */
    public void parseDetail(final JSONObject obj) {
        if (obj == null) {
            return;
        }
        play_id = obj.optString("play_id");
        dataFrom = obj.optString("sport_s");
        team_name = obj.optString("team_name");
        team_logo = obj.optString("team_logo");
        player_name = obj.optString("player_name");
        player_logo = obj.optString("player_logo");
        position_cn = obj.optString("position_cn");
        number = obj.optString("number");
        league = obj.optString("type");
        position = obj.optString("position");
        teamid = obj.optString("teamid");
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPlay_id(String play_id) {
        this.play_id = play_id;
    }

    public void setPlayer_logo(String player_logo) {
        this.player_logo = player_logo;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public void setPlayer_name_cn(String player_name_cn) {
        this.player_name_cn = player_name_cn;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosition_cn(String position_cn) {
        this.position_cn = position_cn;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    /**
     * The JSON keys mirror parseDetail(JSONObject), so that method can rebuild the id, league and
     * source from this output.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("play_id", play_id);
            object.put("type", league);
            object.put("sport_s", dataFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reads ten keys by index: id, team name, team logo, Chinese name, logo, Chinese position,
     * number, position, player name, team id. A null array or one shorter than ten leaves every
     * field as it was. An empty key at index 8 skips player_name, leaving it null on a new item.
     * dataFrom and league are not set here; the caller sets them afterwards.
     */
    public void parseDetail(final JSONObject obj, String[] columnKey) {
        if (obj == null) {
            return;
        }
        if (columnKey == null || columnKey.length < 10) {
            return;
        }
        play_id = obj.optString(columnKey[0]);
        team_name = obj.optString(columnKey[1]);
        team_logo = obj.optString(columnKey[2]);
        player_name_cn = obj.optString(columnKey[3]);
        player_logo = obj.optString(columnKey[4]);
        position_cn = obj.optString(columnKey[5]);
        number = obj.optString(columnKey[6]);
        position = obj.optString(columnKey[7]);
        if (!TextUtils.isEmpty((columnKey[8]))) {
            player_name = obj.optString(columnKey[8]);
        }
        teamid = obj.optString(columnKey[9]);
    }
}
