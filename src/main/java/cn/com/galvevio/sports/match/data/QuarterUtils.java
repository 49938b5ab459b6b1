/*
 * Static helpers for the quarter screens. They map shot event text to an event code, keep a
 * registry from type code to fragment class, format quarter labels, open a player page by type,
 * and send two analytics events. The type codes 0, 1 and 2 match the ones
 * QuarterDataLoader.loadQuarter switches on.
 */
package cn.com.galvevio.sports.match.data;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

public class QuarterUtils {

    /**
     * Made shots of either kind return 3 and missed shots return 4. Example: "threepointmiss"
     * gives 4. Any other text, including null, gives 0.
     */
    public static int toEventType(String eText) {
        if ("twopointmade".equals(eText) || "threepointmade".equals(eText)) {
            return 3;
        } else if ("twopointmiss".equals(eText) || "threepointmiss".equals(eText)) {
            return 4;
        }
        return 0;
    }

    /**
     * This maps type codes to fragment classes and is filled once in the static block below.
     */
    public static final SparseArray<Class<? extends BaseQuarterFragment>> fragmentTypes
            = new SparseArray<>();

    static {
        fragmentTypes.append(0, QuarterBkwcFragment.class);
        fragmentTypes.append(1, QuarterCBAFragment.class);
        fragmentTypes.append(2, QuarterNBAFragment.class);
    }

    /**
     * "1" through "4" come back unchanged; every other value gives an empty string. A null
     * argument makes the String switch throw NullPointerException.
     */
    public static String formatQuarter(@NonNull String quarter) {
        String result = "";
        switch (quarter) {
            case "1":
            case "2":
            case "3":
            case "4":
                result = quarter + "";
                break;
            case "0":
                // 上面已经设置好
                break;
            case "5":
                result = "";
                break;
            case "6":
                result = "";
                break;
            case "7":
                result = "";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Type 0 opens a web page whose teamid parameter is compId. Type 1 also passes summaryUrl, and
     * type 2 passes only the player id. Any other type does nothing.
     */
    public static void openPlayerPage(Context context, int mType, String playerId, String compId
            , String summaryUrl) {
        switch (mType) {
            case 0:
                String url = String.format("https://events.example/bps/peony/nash/index#/player?teamid=%s&playerid=%s"
                        , compId, playerId);
                AppNavigator.openWebDetailWithTitle(context, url, "");
                break;
            case 1:
                AppNavigator.openBasketballPlayer(context, playerId, summaryUrl);
                break;
            case 2:
                AppNavigator.openBasketballPlayer(context, playerId);
                break;
        }
    }

    /**
     * The event name and attributes are fixed; no caller data is sent.
     */
    public static void trackLivePlayerCard() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_live_playercard"
                , "system", "", "", "", "sinasports", "", "");
    }

    public static void trackPlayerShare() {
        SimaManager.getInstance().sendEventWithAttribute("CL_live_playershare"
                , "custom" , "click", "", "", "sinasports", "", "");
    }
}
