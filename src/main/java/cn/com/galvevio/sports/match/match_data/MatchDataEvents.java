/*
 * Holds only string constants, which callers pass straight to the click statistics as event ids.
 * Changing a value renames that event in the statistics.
 */
package cn.com.galvevio.sports.match.match_data;

/**
 * Statistics event ids of the match-data screens: team and player clicks of the basketball ("b") and the
 * other ("s") leagues, and the league click. The same ids as matchdata.MatchDataCache.
 */
public class MatchDataEvents {

    public static final String LEAGUE_CLICK = "CL_data_match";

    public static final String BASKETBALL_TEAM_CLICK = "CL_data_bteam";
    public static final String BASKETBALL_PLAYER_CLICK = "CL_data_bplayer";

    public static final String TEAM_CLICK = "CL_data_steam";
    public static final String PLAYER_CLICK = "CL_data_splayer";
}
