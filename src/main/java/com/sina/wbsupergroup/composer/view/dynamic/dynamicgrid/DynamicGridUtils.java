/*
 * Helper that moves one element of a list to a new index.
 */
package com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid;

import java.util.List;

public class DynamicGridUtils {
    /**
     * Moves the item at indexFrom to indexTo; the items between shift by one.
     */
    @SuppressWarnings("unchecked")
    public static void reorder(List list, int indexFrom, int indexTo) {
        // indexTo counts in the list after the removal: with [a,b,c,d], reorder(1,3) removes b to
        // give [a,c,d], then inserts it at 3 to give [a,c,d,b].
        Object item = list.remove(indexFrom);
        list.add(indexTo, item);
    }
}
