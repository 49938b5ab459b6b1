/*
 * Returns the reference unchanged, or throws a NullPointerException with no message when it is
 * null.
 */
package com.sina.weibo.wcfc.utils;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
