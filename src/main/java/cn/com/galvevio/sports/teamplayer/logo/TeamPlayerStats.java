/*
 * Each method sends one fixed analytics event through the SimaManager singleton and returns
 * nothing. Events named with CL_ pass custom and click, events named with SYS_ pass system and an
 * empty action, and every event passes exampleapp in the same position. Only the five methods that
 * take team_id add an attribute pair, the key type with that id as its value; the others leave
 * both empty.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import cn.com.galvevio.sports.stat.SimaManager;

public class TeamPlayerStats {

    /**
     * Differs from trackTeamsDataTab only in the event name and in leaving the attribute pair
     * empty, where the tab version attaches the team id.
     */
    public static void trackTeamsDataButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_bdatabutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsLineupButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_blineupbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsNewsButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_bnewsbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsScheduleButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_bschedulebutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersDissButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_players_dissbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersDataClick() {
        SimaManager.getInstance().sendEventWithAttribute("CL_players_bclickdata", "custom", "click", "", "", "exampleapp", "", "");
    }

    /**
     * A system event: the action argument is empty rather than click, unlike the neighbouring
     * player button events.
     */
    public static void trackPlayersHistoryButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_players_bhistory", "system", "", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersSupportButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_players_supportbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersMoreMatchButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_players_bmorematchbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersMoreDataButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_players_bmoredatabutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsDissButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_dissbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    /**
     * Named trackTeamsClickData but sends CL_teams_bclickdata, the team counterpart of
     * trackPlayersDataClick.
     */
    public static void trackTeamsClickData() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_bclickdata", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsSupportButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_supportbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsMoreMatchButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_bmorematchbutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsMoreDataButton() {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_bmoredatabutton", "custom", "click", "", "", "exampleapp", "", "");
    }

    /**
     * The SYS_ methods from here down to trackTeamsNbaButton take no arguments and send the system
     * category with an empty action.
     */
    public static void trackBestTeamsButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_teams_bbest", "system", "", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersCbaButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_players_cba", "system", "", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsCbaButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_teams_cba", "system", "", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersSoccerButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_players_soccer", "system", "", "", "", "exampleapp", "", "");
    }

    public static void trackPlayersNbaButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_players_nba", "system", "", "", "", "exampleapp", "", "");
    }

    public static void trackTeamsNbaButton() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_teams_nba", "system", "", "", "", "exampleapp", "", "");
    }

    /**
     * team_id is passed through without any check as the value paired with the type key.
     */
    public static void trackTeamsDataTab(String team_id) {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_sdatabutton", "custom", "click", "", "", "exampleapp", "type", team_id);
    }

    public static void trackTeamsLineupTab(String team_id) {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_slineupbutton", "custom", "click", "", "", "exampleapp", "type", team_id);
    }

    public static void trackTeamsNewsTab(String team_id) {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_snewsbutton", "custom", "click", "", "", "exampleapp", "type", team_id);
    }

    /**
     * The last of the four team tab events that share the custom click pattern with the team id
     * attached.
     */
    public static void trackTeamsScheduleTab(String team_id) {
        SimaManager.getInstance().sendEventWithAttribute("CL_teams_sschedulebutton", "custom", "click", "", "", "exampleapp", "type", team_id);
    }

    /**
     * The only method that attaches the team id to a system event rather than to a custom click.
     */
    public static void trackSoccerTeamsTab(String team_id) {
        SimaManager.getInstance().sendEventWithAttribute("SYS_teams_soccer", "system", "", "", "", "exampleapp", "type", team_id);
    }

}
