/*
 * The plain team page goes through JumpUtils and the basketball one through AppNavigator; both
 * take the same team id and league arguments.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

/**
 * Team pages by team id and league id.
 */
public class PageJumper {

    public static void openTeamPage(Context context, String teamId, String league) {
        JumpUtils.openTeam(context, teamId, league);
    }

    public static void openBasketballTeamPage(Context context, String teamId, String league) {
        AppNavigator.openBasketballTeam(context, teamId, league);
    }
}
