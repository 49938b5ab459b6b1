/*
 * Accepts only the five listed message types; every other value, 0 and negatives included, gives
 * false.
 */
package cn.com.galvevio.sports.utils;

/**
 * The kinds of live messages the live list can show: 1, 2 and 7 (action rows), 3 (text with a
 * picture) and 6 (two texts).
 */
public class CommentViewBinder {

    public static boolean isValid(int type) {
        return type == 1 || type == 2 || type == 3 || type == 6 || type == 7;
    }
}
