/*
 * Adds removeString, another name for the inherited removePrefix with the same arguments, to
 * com.base.util.StringUtils's helpers.
 */
package com.base.utils;

/**
 * Text helpers (com.base.util.StringUtils).
 */
public class StringUtils extends com.base.util.StringUtils {

    /** The text without the prefix when it starts with it. */
    public static String removeString(String text, String prefix) {
        return removePrefix(text, prefix);
    }
}
