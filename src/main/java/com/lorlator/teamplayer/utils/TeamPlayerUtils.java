/*
 * Thin wrapper, so team and player code calls one local method instead of LeagueUtils directly.
 */
package com.lorlator.teamplayer.utils;

import cn.com.galvevio.sports.teamplayer.logo.LeagueUtils;

/**
 * League checks for the team and player pages; the rule itself lives in the app's LeagueUtils.
 */
public class TeamPlayerUtils {

    public static boolean isCBA(String leagueType) {
        return LeagueUtils.isCbaLeague(leagueType);
    }
}
