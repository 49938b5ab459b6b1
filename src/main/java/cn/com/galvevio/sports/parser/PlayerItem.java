/*
 * Holds one player's details read from JSON, either with fixed key names or with key names the
 * caller supplies in a fixed order. toString gives compact JSON carrying only the id, type and
 * sport_s.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerItem {
    private String play_id;            //球员ID  
    private String team_name;        //球队名称
    private String team_logo;        //球队头像地址
    private String player_name;    //球员名称
    private String player_logo;    //球员照片
    private String position_cn;        //球员位置中文
    private String number;            //球员号码
    private String position;
    private String sport_s;
    private String teamid;
    private String type ;// 标示是哪个接口过来的
    private String player_name_cn;    //球员中文名称


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Missing keys become empty strings. player_name_cn is not touched here.
     */
    public void parseDetail(JSONObject jo) {
        if (jo != null) {
            play_id = jo.optString("play_id");
            sport_s = jo.optString("sport_s");
            team_name = jo.optString("team_name");
            team_logo = jo.optString("team_logo");
            player_name = jo.optString("player_name");
            player_logo = jo.optString("player_logo");
            position_cn = jo.optString("position_cn");
            number = jo.optString("number");
            type = jo.optString("type");
            position = jo.optString("position");
            teamid = jo.optString("teamid");
        }
    }

    /**
     * paramValues lists key names by position: 0 id, 1 team name, 2 team logo, 3 Chinese player
     * name, 4 player photo, 5 Chinese position, 6 number, 7 position, 8 player name, 9 team id. A
     * null argument or fewer than ten entries leaves every field unchanged. This variant never
     * sets sport_s or type.
     */
    public void parseDetail(JSONObject jo,String[] paramValues) {
        if(jo!= null && paramValues != null && paramValues.length>=10){
            play_id =jo.optString(paramValues[0]);
            team_name  = jo.optString(paramValues[1]);
            team_logo = jo.optString(paramValues[2]);
            player_name_cn = jo.optString(paramValues[3]);
            player_logo = jo.optString(paramValues[4]);
            position_cn = jo .optString(paramValues[5]);
            number = jo.optString(paramValues[6]);
            position = jo.optString(paramValues[7]);
            // An empty key name at index 8 leaves player_name as it was.
            if (!TextUtils.isEmpty(paramValues[8])) {
                player_name = jo.optString(paramValues[8]);
            }
            teamid = jo.optString(paramValues[9]);
        }
    }
    public String getSport_s() {
        return sport_s;
    }

    public void setSport_s(String sport_s) {
        this.sport_s = sport_s;
    }

    public String getPlay_id() {
        return play_id;
    }

    public void setPlay_id(String play_id) {
        this.play_id = play_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public void setPlayer_logo(String player_logo) {
        this.player_logo = player_logo;
    }

    public void setPosition_cn(String position_cn) {
        this.position_cn = position_cn;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getPlayer_logo() {
        return player_logo;
    }

    public String getPosition_cn() {
        return position_cn;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        // Only these three fields are written. org.json's put removes the key for a null value, so
        // fields never filled are left out. Example: after the paramValues variant with no setters
        // called, only play_id appears.
        JSONObject jo = new JSONObject();
        try {
            jo.put("play_id", play_id);
            jo.put("type", type);
            jo.put("sport_s", sport_s);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getPlayer_name_cn() {
        return player_name_cn;
    }

    public void setPlayer_name_cn(String player_name_cn) {
        this.player_name_cn = player_name_cn;
    }
}
