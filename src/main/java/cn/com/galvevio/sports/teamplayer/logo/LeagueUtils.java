/*
 * True only when the league code is exactly cba_1 or cba, case-sensitive; null or empty gives
 * false.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import android.text.TextUtils;

public class LeagueUtils {

    public static boolean isCbaLeague(String league) {
        if (TextUtils.isEmpty(league)) {
            return false;
        }

        return league.equals("cba_1") || league.equals("cba");
    }
}
