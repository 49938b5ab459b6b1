/*
 * Holds one player event in a live match: the event id, sport, team, player and position details,
 * and an event type. parse reads fixed JSON key names, while parseByKeys takes the key names from
 * an array the caller supplies, so differently shaped JSON fills the same fields. toString writes
 * out only play_id, type and sport_s as a JSON string.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerEvent {

	private String playId;
    private String sport;

    private String teamName;
    private String teamLogo;
    private String teamId;

    private String playerId;
    private String playerName;
    private String playerLogo;

    private String positionCn;
    private String number;
    private String position;

    
    private String type;
    
    public LivePlayerEvent() {
	}
    
    public void parse(JSONObject obj){
    	// A null object leaves every field unchanged. playerId is not set here, because only
    	// parseByKeys fills it.
    	if(obj == null){
    		return;
    	}
    	playId = obj.optString("play_id");
        sport = obj.optString("sport_s");
        
        teamName = obj.optString("team_name");
        teamLogo = obj.optString("team_logo");
        
        playerName = obj.optString("player_name");
        playerLogo = obj.optString("player_logo");
        positionCn = obj.optString("position_cn");
        number = obj.optString("number");
        
        type = obj.optString("type");
        position = obj.optString("position");
        teamId = obj.optString("teamid");
    }
	
    public void setSport(String sport) {
        this.sport = sport;
    }
    
    public String getPlayerLogo() {
        return playerLogo;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getPlayerName() {
        return playerName;
    }
    public String getPlayerId(){
    	return playerId;
    }


    public String getPosition() {
        return position;
    }
    
    public String getPositionCn() {
        return positionCn;
    }

    public String getSport() {
        return sport;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getType() {
        return type;
    }
    
    @Override
    public String toString() {
        // JSONObject.put removes the key for a null value, so unset fields are absent. For
        // example, playId "p1", type "goal" and a null sport give {"play_id":"p1","type":"goal"}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("play_id", playId);
            obj.put("type", type);
            obj.put("sport_s", sport);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public String getPlayId() {
        return playId;
    }

    public void parseByKeys(JSONObject json, String[] keys) {
        if(json == null){
            return;
        }

        // keys is positional: 0 playId, 1 team name, 2 team logo, 3 playerId, 4 player logo, 5
        // positionCn, 6 number, 7 position, 8 player name, 9 teamId. A null array or one with
        // fewer than 10 entries changes nothing, and sport and type are never set by this method.
        if(keys==null||keys.length<10){
            return;
        }

        playId = json.optString(keys[0]);

        teamName=json.optString(keys[1]);
        teamLogo=json.optString(keys[2]);

        playerId=json.optString(keys[3]);
        playerLogo=json.optString(keys[4]);
        positionCn = json.optString(keys[5]);
        number=json.optString(keys[6]);
        position=json.optString(keys[7]);

        // A null or empty name key keeps the current playerName, such as one set earlier by parse.
        if(!TextUtils.isEmpty(keys[8])) {
            playerName = json.optString(keys[8]);
        }
        teamId=json.optString(keys[9]);
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

	public String getNumber() {
		return number;
	}
}
