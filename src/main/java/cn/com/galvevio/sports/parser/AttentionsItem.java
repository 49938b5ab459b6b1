/*
 * Holds a followed team, built either from a JSON object or from the current row of a database
 * cursor. Of the values read, only the team id and the host flag are stored in fields and exposed
 * through getters. Serializable lets the item be passed in serialized form, and the fixed
 * serialVersionUID keeps that form stable.
 */
package cn.com.galvevio.sports.parser;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AttentionsItem  implements Serializable{
    private static final long serialVersionUID = -419208994871024901L;
    private String teamId;
    /**
     * Host flag. The JSON constructor always sets it to 0, while the cursor constructor reads it
     * from the "host" column.
     */
    private int host;

    /**
     * 默认主队
     */
    public int getHost() {
        return host;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public AttentionsItem() { }

    public void setFlag(int flag) { }

    public void setAttenTime(Long attenTime) { }

    public void setMatchType(String matchType) { }

    public void setLeagueType(String leagueType) { }

    public void setTeamLogo(String teamLogo) { }

    public void setTeamName(String teamName) { }

    public AttentionsItem(JSONObject json) {
        if (json == null) {
            return;
        }
        teamId = json.optString("team_id");
        String strFlag = json.optString("flag");
        if (!TextUtils.isEmpty(strFlag)) {
            // Parses the flag only when it is non-empty. A non-numeric value throws
            // NumberFormatException, which aborts the construction.
            Integer.valueOf(strFlag);
        }
        json.optString("team_name");
        json.optString("team_logo");
        Long.valueOf(json.optLong("atten_time"));
        json.optString("match_type");
        json.optString("league_type");
        // The host value is not read from JSON here; it is fixed to 0.
        host = 0;
    }

    /**
     * Reads the row the cursor is currently positioned on. The caller must move the cursor onto a
     * row first, because a non-empty count alone does not position it.
     */
    public AttentionsItem(Cursor cursor){
        // A null or empty cursor leaves every field at its default, so teamId stays null and host
        // stays 0.
        if(null == cursor || 0 == cursor.getCount()){
            return;
        }
        setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
        setTeamId(cursor.getString(cursor.getColumnIndex("team_id")));
        setTeamName(cursor.getString(cursor.getColumnIndex("team_name")));
        setTeamLogo(cursor.getString(cursor.getColumnIndex("team_logo")));
        setAttenTime(Long.valueOf(cursor.getLong(cursor.getColumnIndex("atten_time"))));
        setMatchType(cursor.getString(cursor.getColumnIndex("match_type")));
        setLeagueType(cursor.getString(cursor.getColumnIndex("league_type")));
        // The value read from the "host" column is copied into the host field.
        setHost(cursor.getInt(cursor.getColumnIndex("host")));
    }
}
