/*
 * Holds the fields shared by recent-match rows and two helpers used while building them. One
 * helper maps a numeric type code to a Chinese competition label. The other compares two score
 * strings, taking the first as the player's side, to give a win, lose or draw status.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

public class BaseRecentlyBean extends BaseParser {
    public WinLoseStatus status;
    public String id;
    public String tid;
    public String loseWin;
    public boolean alwaysWin;
    public String loseWinNum;

    /**
     * A null, empty or unrecognised code falls back to the same label as code "1".
     */
    public String getMatchType(String type){
        if(TextUtils.isEmpty(type)){
            return "常规赛";
        }

        switch (type){
           case "1":
                return "常规赛";
            case "2":
                return "季后赛";
            case "3":
                return "季前赛";
            case "4":
                return "全明星";
            default:
                return "常规赛";
        }
    }
    public enum WinLoseStatus{
        WIN,
        LOSE,
        DRAW
    }

    /**
     * If either score is empty the result is LOSE, not DRAW. Scores are parsed as integers, so "3"
     * and "1" give WIN, and non-numeric text throws NumberFormatException.
     */
    public WinLoseStatus setStatus(String t1, String t2){
        if(TextUtils.isEmpty(t1)||TextUtils.isEmpty(t2)){
            return WinLoseStatus.LOSE;
        }else{
            int home = Integer.parseInt(t1);
            int away = Integer.parseInt(t2);
            if(home > away){
                return WinLoseStatus.WIN;
            }else if(home < away){
                return WinLoseStatus.LOSE;
            }else{
                return WinLoseStatus.DRAW;
            }
        }
    }
}
