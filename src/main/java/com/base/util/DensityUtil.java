/*
 * Converts between dp, sp and pixels through the inherited DimenUtil methods, with many names
 * sharing the one dpToPx. It also adds two date helpers that use only the calendar and string
 * splitting.
 */
package com.base.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.Calendar;

/**
 * dp, sp and px conversions under the names the app uses (on top of DimenUtil), and two date
 * helpers that sit here.
 */
public class DensityUtil extends DimenUtil {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Resources res, float dp) {
        return dpToPx(res, dp);
    }

    public static int dip2px(Resources res, float dp) {
        return dpToPx(res, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2pxFloat(Context context, float dp) {
        // This returns the same int as dp2px, because it calls dpToPx as well.
        return dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return pxToDp(context, px);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    /** The month of today, 1 to 12. */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January reads 0 and the + 1 makes it 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** "2019-05-01" gives "2019年05月01日"; other text comes back unchanged. */
    public static String formatDate(String date) {
        if (date != null) {
            String[] value = date.split("-");
            // Only text with exactly two dashes is reworded, and the parts are not checked to be
            // numbers. "2019-05" gives 2 parts and comes back as given, while "a-b-c" gives
            // "a年b月c日".
            if (value.length == 3) {
                return value[0] + "年" + value[1] + "月" + value[2] + "日";
            }
        }
        return date;
    }
}
