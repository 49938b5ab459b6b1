/*
 * Holds string keys for two league groups and, given a league id and a data type, passes the
 * matching key to SimaEventReporter.reportCustomClick. MatchDataHelper.getLeagueType picks the
 * group: 1 selects the primary keys and 0 selects the secondary ones. No state is kept beyond
 * these static strings.
 */
package cn.com.galvevio.sports.match.matchdata;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.analytics.SimaEventReporter;

public class MatchDataCache {

    public static String matchKey = "CL_data_match";
    /**
     * Primary keys are used when getLeagueType returns 1, which happens only for lid "nba" or
     * "cba_1".
     */
    public static String primaryRankKey = "CL_data_brank";
    public static String primaryPlayerListKey = "CL_data_bplayerlist";
    public static String primaryTeamListKey = "CL_data_bteamlist";
    public static String primaryChinaPlayerListKey = "CL_data_chinaplayerlist";
    public static String primaryPlayerKey = "CL_data_bplayer";
    public static String primaryTeamKey = "CL_data_bteam";
    public static String primarySeasonKey = "CL_data_bseason";

    /**
     * Secondary keys are used when getLeagueType returns 0, which is every other lid.
     */
    public static String secondaryRankKey = "CL_data_srank";
    public static String secondaryPlayerListKey = "CL_data_splayerlist";
    public static String secondaryTeamListKey = "CL_data_steamlist";
    public static String secondaryPlayerKey = "CL_data_splayer";
    public static String secondaryTeamKey = "CL_data_steam";
    public static String secondarySeasonKey = "CL_data_sseason";

    /**
     * Reports one custom click chosen by league group and data type, and an unknown type reports
     * nothing. Example: lid "nba" with type "TEAM_RANK" gives leagueType 1 and reports
     * primaryTeamListKey.
     */
    public static void clearCacheByLeagueAndType(@NonNull String lid, @NonNull String type) {
        int leagueType = MatchDataHelper.getLeagueType(lid);
        if (leagueType == 1) {
            if ("STANDING".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.primaryRankKey);
            } else if ("PLAYER_RANK".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.primaryPlayerListKey);
            } else if ("TEAM_RANK".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.primaryTeamListKey);
            } else if ("CN_PLAYER_RANK".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.primaryChinaPlayerListKey);
            }
        }
        // The secondary group has no CN_PLAYER_RANK branch, so that type reports nothing for
        // leagues other than nba and cba_1.
        if (leagueType == 0) {
            if ("STANDING".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.secondaryRankKey);
            } else if ("PLAYER_RANK".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.secondaryPlayerListKey);
            } else if ("TEAM_RANK".equals(type)) {
                SimaEventReporter.reportCustomClick(MatchDataCache.secondaryTeamListKey);
            }
        }
    }

    /**
     * Reports the season key for the league's group; getLeagueType returns only 0 or 1, so exactly
     * one branch runs.
     */
    public static void clearCacheByLeague(@NonNull String lid) {
        int leagueType = MatchDataHelper.getLeagueType(lid);
        if (leagueType == 1) {
            SimaEventReporter.reportCustomClick(MatchDataCache.primarySeasonKey);
        }
        if (leagueType == 0) {
            SimaEventReporter.reportCustomClick(MatchDataCache.secondarySeasonKey);
        }
    }
}
