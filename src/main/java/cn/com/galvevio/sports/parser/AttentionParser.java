/*
 * Parses follow-list responses and writes them to the local team and match tables. The no-argument
 * constructor selects full sync: the "team" array and the matches that MatchParser reads from
 * "data" replace every row of both tables in one transaction. The boolean constructor selects a
 * single update: one "team" object and its matches are inserted when operate is true or deleted
 * when it is false. Nothing is written unless the base code is 0 and "data" is an object.
 * getHostTeam is separate and marks host teams asynchronously.
 */
package cn.com.galvevio.sports.parser;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionsTable;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.request.RequestUrl;

import custom.android.net.HttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionParser extends BaseParser {
    /**
     * type is fixed by the constructor used and picks full sync or single update in parse.
     */
    private static final int TYPE_INSERT = 0;
    private static final int TYPE_UPDATE = 1;
    private final int type;
    private List<TeamItem> teamList = null;
    private List<MatchItem> matchList = null;

    public AttentionParser(){
        super();
        type = TYPE_INSERT;
    }

    public AttentionParser(boolean operate){
        type = TYPE_UPDATE;
        // Only read in update mode; true means follow and false means unfollow.
        isOrder = operate;
    }
    private boolean isOrder;

    @Override
    public void parse(String data) {
        super.parse(data);
        // On a non-zero code nothing is parsed and both lists stay null.
        if(getCode() != 0){
            return;
        }
        if(type == TYPE_INSERT){
            JSONObject dataObj = getObj().optJSONObject("data");
            parseData(dataObj);
        }else{
            JSONObject dataObj = getObj().optJSONObject("data");
            parseUpdateData(dataObj);
        }
    }

    private void parseData(JSONObject rootObj){
        if(rootObj == null){
            return;
        }
        // A missing "team" array leaves teamList null, and saveToDB still clears the team table.
        JSONArray array = rootObj.optJSONArray("team");
        teamList = parseTeamList(array);

        // MatchParser reads the same "data" object for the matches.
        MatchParser matchParser = new MatchParser();
        matchParser.parseData(rootObj);
        matchList = matchParser.getList();

        saveToDB();

    }

    private void parseUpdateData(JSONObject rootObj){
        if(rootObj == null){
            return;
        }
        // If "team" is absent, parseTeam returns and the matches below are still applied.
        JSONObject teamObj = rootObj.optJSONObject("team");
        parseTeam(teamObj);
        MatchParser matchParser = new MatchParser();
        matchParser.parseData(rootObj);
        matchList = matchParser.getList();
        updateMatchToDB();
    }

    private void parseTeam(JSONObject rootObj){
        if(rootObj == null){
            return;
        }

        TeamItem item = new TeamItem();
        item.parseDetail(rootObj);
        if(isOrder){
            ContentValues values = item.getContentValues();
            // Insert only if not already followed, so a repeated follow does not duplicate the
            // row; unfollow deletes by id unconditionally.
            if(!TeamAttentionsTable.isAttentioned(item.getId())){
                TeamAttentionsTable.insert(SportsApp.getDatabase().getDatabase(), values);
            }
        }else{
            TeamAttentionsTable.delete(item.getId());
        }

    }

    private List<TeamItem> parseTeamList(JSONArray array){
        if(array == null){
            // Returns null, not an empty list, for a missing array.
            return null;
        }
        List<TeamItem> list = new ArrayList<TeamItem>();
        for(int i = 0; i<array.length(); i++){
            JSONObject obj = array.optJSONObject(i);
            TeamItem item = new TeamItem();
            item.parseDetail(obj);
            list.add(item);
        }
        return list;
    }

    private void saveToDB(){
        if(getCode() != 0){
            return;
        }
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        // All deletes and inserts commit together; an exception inside try skips
        // setTransactionSuccessful, so endTransaction rolls back and the old rows remain.
        db.beginTransaction();
        try {
            // 先删除全部
            TeamAttentionsTable.deleteAll();
            if (teamList != null && teamList.size() > 0) {
                for (TeamItem team : teamList) {
                    TeamAttentionsTable.insert(db, team.getContentValues());
                }
            }
            // Matches are cleared even when the response lists none.
            MatchAttentionsTable.deleteAll();
            if (matchList != null && matchList.size() > 0){
                for(MatchItem match : matchList){
                    MatchAttentionsTable.insert(db, match.getContentValues());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        }
        db.endTransaction();
    }

    private void updateMatchToDB(){
        if(getCode() != 0){
            return;
        }
        // Nothing to change when the response has no matches.
        if(matchList == null || matchList.size() == 0){
            return;
        }
        // Each match is written separately, outside any transaction.
        for(MatchItem item : matchList){
            if(isOrder){
                SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
                ContentValues values = item.getContentValues();
                MatchAttentionsTable.insert(db,values);
            }else{
                // Unfollow removes a match by its livecast id.
                MatchAttentionsTable.delete(item.getLivecast_id());
            }
        }

    }

    /**
     * 获取主队: fetches the user's host teams (one per match type, see HostTeamParser) off the main
     * thread, marks them as host in the local team table, then tells the team and match listeners
     * to refresh, as AttentionListTask does when there is no host team to fetch.
     */
    public void getHostTeam() {
        // doInBackground makes the network request; onPostExecute runs on the main thread and does
        // the table updates and notifications.
        new AsyncTask<Void, Void, List<com.lorlator.bean.TeamItem>>() {
            @Override
            protected List<com.lorlator.bean.TeamItem> doInBackground(Void... params) {
                HostTeamParser parser = new HostTeamParser();
                try {
                    HttpResponse httpResponse = HttpClientManager.getHttpClient().execute(RequestUrl.getHostTeam());
                    parser.parse(HttpClientManager.getStringContent(httpResponse));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return parser.getmHostTeamList();
            }

            @Override
            protected void onPostExecute(List<com.lorlator.bean.TeamItem> hostTeams) {
                // A null list skips the host updates, but both listeners are still notified.
                if (hostTeams != null) {
                    for (com.lorlator.bean.TeamItem team : hostTeams) {
                        // The discipline is passed with each team id so the host flag is set per
                        // match type.
                        TeamAttentionsTable.updateHost(team.getId(), team.getDiscipline());
                    }
                }
                SportsApp.getInstance().AttentionChange(OnAttentionChangeListener.Type.Team, null);
                SportsApp.getInstance().AttentionChange(OnAttentionChangeListener.Type.Match, null);
            }
        }.execute();
    }

}
