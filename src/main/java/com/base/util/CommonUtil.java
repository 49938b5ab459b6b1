/*
 * Forwards formatting, keyboard, shortcut and media-scan calls to the inherited AppUtils2 methods,
 * one call per name. Each name behaves exactly as its AppUtils2 counterpart does.
 */
package com.base.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;

/**
 * The app's common helpers under the names its screens call; the work is done by AppUtils2.
 */
public class CommonUtil extends AppUtils2 {

    public static String getVersionNameByThree(Context context) {
        return getShortVersionName(context);
    }

    /** Play counts: "12345" gives "1.2w". */
    public static String getShowCount2(String count) {
        return formatTenThousand(count);
    }

    public static String getShowCount(String count) {
        // getShowCount2 and getShowCount are handled by different methods (formatTenThousand and
        // formatCountOrEmpty), so pick the one whose output the screen expects.
        return formatCountOrEmpty(count);
    }

    public static String getScanCount(String count) {
        return formatCommentCount(count);
    }

    public static String getGreatCount(String count) {
        return formatLikeCount(count);
    }

    public static String getPercent(int count, int total) {
        // count and total go straight to formatPercent, so the result for a zero total is decided
        // there.
        return formatPercent(count, total);
    }

    public static boolean isMobileNO(String number) {
        return isPhoneNumber(number);
    }

    public static Boolean hideInputMethod(Context context, View view) {
        // The boxed Boolean comes back from hideKeyboard as is.
        return hideKeyboard(context, view);
    }

    public static void addShortCut(Context context, String className) {
        createShortcut(context, className);
    }

    public static void updateGallery(Context context, String path,
                                     MediaScannerConnection.OnScanCompletedListener listener) {
        scanFile(context, path, listener);
    }
}
