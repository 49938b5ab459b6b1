/*
 * Static helpers for basketball quarter data. getShotCode turns a shot-result string into a
 * numeric event code, and getQuarterLabel turns a quarter id into display text. Two methods report
 * player-card and player-share statistics events, and openPlayerLink sends a player tap to one of
 * three destinations. A SparseArray, filled once by the static initializer, maps the indices 0 to
 * 2 to quarter fragment classes. The QUARTER and EVENT constants are the inputs that
 * getQuarterLabel and getShotCode compare against, and their @StringDef checks happen only at
 * compile time.
 */
package cn.com.galvevio.sports.match.data;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.utils.PageNavigator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QuarterUtil {

    /**
     * Table from index to fragment class, filled by the static block below. The reference is
     * final, but the array itself is public and can still be changed by any caller.
     */
    public static final SparseArray<Class<? extends BaseQuarterFragment>> fragmentClasses = new SparseArray<>();

    static {
        // The keys are appended in ascending order, which is the case that SparseArray.append
        // handles without a search.
        fragmentClasses.append(0, QuarterBkwcFragment.class);
        fragmentClasses.append(1, QuarterCBAFragment.class);
        fragmentClasses.append(2, QuarterNBAFragment.class);
    }

    /**
     * Made shots of either value give 3, misses of either value give 4, and anything else gives 0.
     * For example, "threepointmiss" gives 4 and "freethrow" gives 0. A null result also gives 0,
     * because equals is called on the constant and not on the argument.
     */
    public static int getShotCode(String result) {
        int eventCode = 0;
        if (EVENT.TWO_POINT_MADE.equals(result)
                || EVENT.THREE_POINT_MADE.equals(result)) {
            eventCode = 3;
        } else if (EVENT.THREE_POINT_MISS.equals(result)
                || EVENT.TWO_POINT_MISS.equals(result)) {
            eventCode = 4;
        }
        return eventCode;
    }

    /**
     * Ids "1" to "4" become the digit followed by a fixed suffix, so "2" becomes "2节". Ids "5" to
     * "7" map to fixed overtime labels. A null argument throws NullPointerException, because a
     * switch on a String dereferences it.
     */
    public static String getQuarterLabel(@NonNull @QUARTER String quarter) {
        String quarterLabel = "";
        switch (quarter) {
            case QUARTER.FIRST:
            case QUARTER.SECOND:
            case QUARTER.THIRD:
            case QUARTER.FOURTH: {
                quarterLabel = quarter + "节";
                break;
            }
            case QUARTER.OVERTIME_1: {
                quarterLabel = "加时1";
                break;
            }
            case QUARTER.OVERTIME_2: {
                quarterLabel = "加时2";
                break;
            }
            case QUARTER.OVERTIME_3: {
                quarterLabel = "加时3";
                break;
            }
            // ALL shares the default branch, so an unrecognized id shows the full-game label
            // rather than an empty string.
            case QUARTER.ALL:
            default: {
                quarterLabel = "全场";
            }
        }
        return quarterLabel;
    }

    /**
     * Reports a system-type event with no action value.
     */
    public static void trackPlayerCard() {
        StatisticsManager.getInstance().reportEvent("SYS_live_playercard", "system", "", "", "", "sinasports", "", "");
    }

    /**
     * Reports a custom event with the action "click".
     */
    public static void trackPlayerShare() {
        StatisticsManager.getInstance().reportEvent("CL_live_playershare", "custom", "click", "", "", "sinasports", "", "");
    }

    /**
     * Case 0 builds a web URL from teamId and playerId only, and ignores mid. Case 1 opens the
     * in-match player page with playerId and mid. Case 2 opens the general player page. Any other
     * value does nothing. In case 0, String.format writes a null id as the text "null".
     */
    public static void openPlayerLink(Context context, int selectPlayerLink, String playerId, String teamId, String mid) {
        switch (selectPlayerLink) {
            case 0: {
                String url = String.format("https://events.sports.example/bps/peony/nash/index#/player?teamid=%s&playerid=%s", teamId, playerId);
                PageNavigator.openWebPage(context, url, "");
                break;
            }
            case 1: {
                PageNavigator.openMatchPlayerPage(context, playerId, mid);
                break;
            }
            case 2: {
                PageNavigator.openPlayerPage(context, playerId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Quarter ids are decimal strings from "0" to "7". SOURCE retention means no check happens at
     * runtime.
     */
    @StringDef({QUARTER.ALL,
            QUARTER.FIRST,
            QUARTER.SECOND,
            QUARTER.THIRD,
            QUARTER.FOURTH,
            QUARTER.OVERTIME_1,
            QUARTER.OVERTIME_2,
            QUARTER.OVERTIME_3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface QUARTER {
        String ALL = "0";
        String FIRST = "1";
        String SECOND = "2";
        String THIRD = "3";
        String FOURTH = "4";
        String OVERTIME_1 = "5";
        String OVERTIME_2 = "6";
        String OVERTIME_3 = "7";
    }

    /**
     * These are the exact lowercase result strings that getShotCode compares against.
     */
    @StringDef({EVENT.TWO_POINT_MADE, EVENT.THREE_POINT_MADE, EVENT.THREE_POINT_MISS, EVENT.TWO_POINT_MISS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT {
        String TWO_POINT_MADE = "twopointmade";
        String THREE_POINT_MADE = "threepointmade";
        String THREE_POINT_MISS = "threepointmiss";
        String TWO_POINT_MISS = "twopointmiss";
    }
}
