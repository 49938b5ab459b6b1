/*
 * Names the three kinds a push status record can have.
 */
package com.sina.push.utils;

/**
 * The kind of a push status record; PushLogReporter keeps one list of records per kind.
 */
public enum LogLevel {
    INFO, ERROR, SERVICE_DESTROY
}
