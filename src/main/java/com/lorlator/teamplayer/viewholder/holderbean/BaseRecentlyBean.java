/*
 * Shared base for recent-match rows. It holds a match id, a win/lose/draw status, a team id and
 * the loseWin fields, plus two helpers that subclasses call while building rows: getMatchType maps
 * a type id to a label, and setStatus compares two scores. Neither helper writes any field.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

public class BaseRecentlyBean extends BaseParser {
    public String id;
    public WinLoseStatus status;
    public String loseWin;
    public String loseWinNum;
    public boolean alwaysWin;
    public String tid;//球队id

    public String getMatchType(String typeId) {
        if(TextUtils.isEmpty(typeId)) return "常规赛";
        final String normalType = "1";
        final String backType = "2";
        final String seasonType = "3";
        final String allStar = "4";
        // Ids "1" to "4" each get their own label. An empty, null or unknown id falls back to the
        // same label as "1".
        switch (typeId) {
            case normalType:
                return "常规赛";
            case backType:
                return "季后赛";
            case seasonType:
                return "季前赛";
            case allStar:
                return "全明星";
            default:
                return "常规赛";
        }
    }

    public WinLoseStatus setStatus(String ownTeam, String theirTeam) {
        // A missing score on either side counts as LOSE, not DRAW.
        if(TextUtils.isEmpty(ownTeam) || TextUtils.isEmpty(theirTeam)) {
            return WinLoseStatus.LOSE;
        } else {
            // Both scores must be integer strings, or parseInt throws NumberFormatException. For
            // example "3" and "1" give WIN, and "2" and "2" give DRAW.
            int own = Integer.parseInt(ownTeam);
            int their = Integer.parseInt(theirTeam);
            if(own > their) return WinLoseStatus.WIN;
            else if(own < their) return WinLoseStatus.LOSE;
            else return WinLoseStatus.DRAW;
        }
    }

    public enum WinLoseStatus {
        WIN, LOSE, DRAW;
    }
}
