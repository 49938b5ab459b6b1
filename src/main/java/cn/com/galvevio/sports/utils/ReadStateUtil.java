/*
 * Passes the url straight to StaticVariable.addReaded, the same list that ReadStatusUtils fills by
 * id.
 */
package cn.com.galvevio.sports.utils;

/**
 * Marks an item as read, in the read list of StaticVariable.
 */
public class ReadStateUtil {

    public static void markSeen(String url) {
        StaticVariable.addReaded(url);
    }
}
