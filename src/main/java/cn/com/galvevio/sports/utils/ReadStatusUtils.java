/*
 * Passes the id straight to StaticVariable.addReaded, the same list that ReadStateUtil fills by
 * url.
 */
package cn.com.galvevio.sports.utils;

/**
 * Marks an item as read, in the read list of StaticVariable.
 */
public class ReadStatusUtils {

    public static void markRead(String id) {
        StaticVariable.addReaded(id);
    }
}
