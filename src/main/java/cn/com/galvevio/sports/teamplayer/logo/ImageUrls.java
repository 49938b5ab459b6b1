/*
 * Builds image URLs by inserting an id into fixed format strings. Only nbaTeamLogoUrl checks for a
 * null or empty id, and it returns an empty string; the other two format any value, so null
 * becomes the text null.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import android.text.TextUtils;

public class ImageUrls {
    public static String nbaPlayerAvatarUrl(String playerId) {
        return String.format("https://images.example/ty/nba/player/NBA_1_1/%s.png", playerId);
    }

    public static String nbaTeamLogo220Url(String teamId) {
        return String.format("https://images.example/lf/sports/2017nba/220/%s.png", teamId);
    }

    public static String nbaTeamLogoUrl(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return "";
        }
        return String.format("https://images.example/lf/sports/2017nba/%s.png", teamId);
    }

}
