/*
 * Static lookups only: a fixed map from competition number to quarter page class, filled once in
 * the static block, plus two string mappings for shot events and quarter keys.
 */
package com.lorlator.quarter;

import android.util.SparseArray;

/**
 * The quarter pages by competition (0 basketball world cup, 1 CBA, 2 NBA), the quarter titles and
 * the shot results.
 */
public class QuarterUtil {

    /**
     * Public and mutable, so any caller can append or replace entries; get on an unmapped number
     * returns null.
     */
    public static final SparseArray<Class<? extends BaseQuarterFragment>> CompetitionPair = new SparseArray<>();

    static {
        CompetitionPair.append(0, QuarterBkwcFragment.class);
        CompetitionPair.append(1, QuarterCBAFragment.class);
        CompetitionPair.append(2, QuarterNBAFragment.class);
    }

    /**
     * Made two- and three-pointers give 3, misses 4, anything else 0.
     */
    public static int convertEventType(String eventType) {
        // Matching is exact and case-sensitive, and a null eventType gives 0.
        if ("twopointmade".equals(eventType) || "threepointmade".equals(eventType)) {
            return 3;
        } else if ("twopointmiss".equals(eventType) || "threepointmiss".equals(eventType)) {
            return 4;
        }
        return 0;
    }

    /**
     * "1" to "4" become "1节" to "4节", "5" to "7" the overtimes, anything else the whole match.
     */
    public static String getQuarterTitle(String quarter) {
        // Null is handled before the switch, because switching on a null String throws.
        if (quarter == null) {
            return "全场";
        }
        switch (quarter) {
            case "1":
            case "2":
            case "3":
            case "4":
                return quarter + "节";
            case "5":
                return "加时1";
            case "6":
                return "加时2";
            case "7":
                return "加时3";
            default:
                return "全场";
        }
    }
}
