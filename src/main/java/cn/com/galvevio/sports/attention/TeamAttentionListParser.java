/*
 * Turns the server's followed-team response into TeamItem objects and replaces the local team
 * attention table with them. parse first lets BaseParser read the code and object, then reads
 * "data" through parseData, then calls saveToDB. parseData marks the "home" team as host. A team
 * in the "team" array gets host 1 only when its sl_id equals the home team's id. The home team is
 * not stored unless it also appears in that array.
 */
package cn.com.galvevio.sports.attention;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamAttentionListParser extends BaseParser {
    private static final long serialVersionUID = 7654332387034138947L;

    private TeamItem hostTeam;
    private List<TeamItem> attentionTeamList;

    /**
     * Maps a team to table columns; the discipline is stored as match_type.
     */
    private ContentValues getContentValues(TeamItem teamItem){
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", teamItem.getFlag());
        contentValues.put("team_id", teamItem.getId());
        contentValues.put("team_name", teamItem.getName());
        contentValues.put("team_logo", teamItem.getLogo());
        contentValues.put("atten_time",teamItem.getAtten_time());
        contentValues.put("match_type", teamItem.getDiscipline());
        contentValues.put("league_type", teamItem.getLeague_type());
        contentValues.put("host", teamItem.getHost());
        return contentValues;
    }

    private void parseData(JSONObject obj) throws JSONException {
        if(obj == null){
            return;
        }
        JSONObject homeObj = obj.optJSONObject("home");
        if(homeObj != null){
            hostTeam = new TeamItem();
            hostTeam.setHost(1);
            hostTeam.setFlag(1);
            hostTeam.setId(homeObj.optString("sl_id"));
            hostTeam.setName(homeObj.optString("name_cn"));
            hostTeam.setLogo(homeObj.optString("logo_big"));
            hostTeam.setLeague_type(homeObj.optString("LeagueType"));
            hostTeam.setDataFrom(homeObj.optString("data_from"));
            hostTeam.setDiscipline(homeObj.optString("Discipline"));
        }

        JSONArray teamObj = obj.optJSONArray("team");
        // A missing or empty array leaves attentionTeamList as it was, null on a first parse, and
        // saveToDB then clears the table without inserting anything.
        if(teamObj != null && teamObj.length() > 0){
            attentionTeamList = new ArrayList<TeamItem>();
            for(int i  = 0; i < teamObj.length(); i++){
                // An element that is not an object throws JSONException here, which ends parseData
                // before saveToDB and is caught in parse.
                JSONObject jsonObject = teamObj.getJSONObject(i);
                if(jsonObject != null){
                    TeamItem cloudTeamItem = new TeamItem();
                    cloudTeamItem.setFlag(1);
                    cloudTeamItem.setId(jsonObject.optString("sl_id"));
                    cloudTeamItem.setName(jsonObject.optString("name_cn"));
                    cloudTeamItem.setLogo(jsonObject.optString("logo_big"));
                    cloudTeamItem.setLeague_type(jsonObject.optString("LeagueType"));
                    cloudTeamItem.setDataFrom(jsonObject.optString("data_from"));
                    cloudTeamItem.setDiscipline(jsonObject.optString("Discipline"));
                    //设置云同步的主场球队
                    if(hostTeam != null && cloudTeamItem.getId().equals(hostTeam.getId())){
                        cloudTeamItem.setHost(1);
                    }else {
                        cloudTeamItem.setHost(0);
                    }
                    attentionTeamList.add(cloudTeamItem);
                }
            }
        }
    }

    /**
     * Deletes every row and then inserts the parsed list, so the table ends up matching the latest
     * response.
     */
    private void saveToDB() {
        SQLiteDatabase sqLiteDatabase = SportsApp.getDatabase().getDatabase();
        sqLiteDatabase.beginTransaction();
        TeamAttentionTable.deleteAll();
        if(attentionTeamList != null && attentionTeamList.size() > 0){
            for (TeamItem cloudTeamItem : attentionTeamList) {
                TeamAttentionTable.insert(sqLiteDatabase, getContentValues(cloudTeamItem));
            }
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public List<TeamItem> getAttentionTeamList() {
        return attentionTeamList;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if(getCode() == 0 && getObj() != null){
            try {
                // If "data" is absent, obj is null and parseData returns at once, but saveToDB
                // still runs and empties the table.
                JSONObject obj = getObj().optJSONObject("data");
                parseData(obj);
                saveToDB();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
