/*
 * Declaration order fixes each constant's ordinal, so reordering changes any ordinal comparison.
 */
package com.sina.snbaselib.log.utils;

/**
 * Log levels; crash and wtf always carry a context.
 */
public enum SinaLogLevel {
    v, d, i, w, e, crash, wtf
}
