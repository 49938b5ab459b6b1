/*
 * Builds logo image URLs by putting an id into one of four fixed %s templates.
 */
package com.lorlator.teamplayer.utils;

import android.text.TextUtils;

/**
 * 格式化logo图片地址
 */
public class LogoFormatUtil {

    private static final String NBA_TEAM_BIG_LOGO = "https://images.example/lf/sports/2017nba/220/%s.png";
    private static final String FOOTBALL_TEAM_BIG_LOGO = "http://images.example/lf/sports/logo85/%s.png";
    private static final String NBA_TEAM_SMALL_LOGO = "https://images.example/lf/sports/2017nba/%s.png";
    private static final String NBA_PLAYER_LOGO = "https://images.example/ty/nba/player/NBA_1_1/%s.png";

    /**
     * 足球球队大图赛标
     */
    public static String getFootballTeamBigLogo(String uniq) {
        // Neither this method nor the next two checks for an empty id, so a null id is formatted
        // as the text "null" in the path.
        return String.format(FOOTBALL_TEAM_BIG_LOGO, uniq);
    }

    /**
     * nba球员赛标
     */
    public static String getNBAPlayerLogo(String uniq) {
        return String.format(NBA_PLAYER_LOGO, uniq);
    }

    /**
     * nba球队大图赛标
     */
    public static String getNBATeamBitLogo(String uniq) {
        return String.format(NBA_TEAM_BIG_LOGO, uniq);
    }

    /**
     * nba球队小图赛标
     */
    public static String getNBATeamSmallLogo(String uniq) {

        // Only this method returns an empty string for a null or empty id instead of formatting
        // it.
        if (TextUtils.isEmpty(uniq)) {
            return "";
        }

        return String.format(NBA_TEAM_SMALL_LOGO, uniq);
    }

}
