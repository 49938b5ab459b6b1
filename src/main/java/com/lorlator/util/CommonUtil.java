/*
 * setSignTime and isTodaySign share one preference entry per type, keyed KEY_PREFIX plus the type
 * and stored as a decimal string through PreferDefaultUtils.
 */
package com.lorlator.util;

import com.lorlator.LorlaTor;

import java.util.Calendar;

/**
 * Remembers when the user last signed in (checked in) for a team or discipline, to allow one
 * sign-in a day.
 */
public class CommonUtil {

    private static final String KEY_PREFIX = "sign_time_";

    /**
     * The time is in epoch milliseconds; a later call for the same type overwrites the earlier
     * value.
     */
    public static void setSignTime(String type, long time) {
        PreferDefaultUtils.setPrefString(LorlaTor.getContext(), KEY_PREFIX + type, String.valueOf(time));
    }

    /**
     * Whether the last sign-in for this type was today (local time).
     */
    public static boolean isTodaySign(String type) {
        String value = PreferDefaultUtils.getPrefString(LorlaTor.getContext(), KEY_PREFIX + type, "");
        long last;
        // A missing entry reads as the empty string, which fails to parse and counts as not signed
        // today.
        try {
            last = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(last);
        Calendar now = Calendar.getInstance();
        // Compares year and day of year in the default time zone. For example, 23:50 on 31 Dec and
        // 00:10 on 1 Jan differ in year, so the result is false.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
