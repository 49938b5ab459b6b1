/*
 * Opens a team page from a click in the page. decodeJson reads the team id, falling back to
 * football_team_id, plus type and __dataType. executeAction first handles the CBA and football
 * data types directly. Otherwise it builds a TeamItem from the local TeamOfLeagueTable or from the
 * MatchItem passed as obj.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 *Action for js to team.
 */
public class ActionGoToTeam extends BaseJSAction {
    private String team_id = "";
    private String type = "";
    private String dataType;

    @Override
    protected void decodeJson(JSONObject json) {
        team_id = json.optString("team_id");
        // team_id ends up empty only when both keys are absent or empty, and the empty id is still
        // used below.
        if(TextUtils.isEmpty(team_id)){
            team_id = json.optString("football_team_id");
        }
        type = json.optString("type");
        dataType = json.optString("__dataType");
    }

    @Override
    protected void executeAction(Context context, Object obj, OnJSActionCallbackListener callback) {
        if(!TextUtils.isEmpty(dataType)){
            // These two data types return early with fixed arguments ("cba_1" and "213") and never
            // reach the TeamItem path.
            if(dataType.equals("cbaTeam")){
                JumpUtils.openCbaTeam(context, team_id, "cba_1");
                return;
            }

            if(dataType.equals("football_team")){
                JumpUtils.openFootballTeam(context, team_id, "213");
                return;
            }
        }

        // Without a MatchItem, league type and logo are looked up from TeamOfLeagueTable by team_id and
        // type.
        if(!(obj instanceof MatchItem)){
            TeamItem teamItem = new TeamItem();
            teamItem.setId(team_id);
            teamItem.setLeague_type(TeamOfLeagueTable.getLeagueType(team_id, type));
            teamItem.setLogo(TeamOfLeagueTable.getTeamLogoByLeague(team_id, type));
            JumpUtils.openTeam(context, teamItem);
        }else{
            MatchItem item = (MatchItem) obj;
            // team_id is checked against both sides of the match; when it equals neither, nothing
            // opens and no click is tracked.
            if (team_id.equals(item.getTeam1Id())) {
                startTeamActivity(context, item.getTeam1Id(), item.getTeam1(), item.getDiscipline(), item.getFlag1(), item.getLeagueType(),item.getData_from());
                // The MatchinfoToTeam click is tracked only after team_id has matched one side.
                ClickTracker.getInstance().track("MatchinfoToTeam");
            } else if (team_id.equals(item.getTeam2Id())) {
                startTeamActivity(context, item.getTeam2Id(), item.getTeam2(), item.getDiscipline(), item.getFlag2(), item.getLeagueType(),item.getData_from());
                ClickTracker.getInstance().track("MatchinfoToTeam");
            }
        }
    }

    /**
     * Copies the match-side fields into a new TeamItem, with log as its logo, and opens it; unlike
     * the table path, this also sets name, discipline and data source.
     */
    private void startTeamActivity(Context context, String id, String name, String discipline, String log, String leagueType, String event_data_from) {
        TeamItem teamItem = new TeamItem();
        teamItem.setId(id);
        teamItem.setName(name);
        teamItem.setDiscipline(discipline);
        teamItem.setLogo(log);
        teamItem.setLeague_type(leagueType);
        teamItem.setDataFrom(event_data_from);
        JumpUtils.openTeam(context, teamItem);
    }
}
