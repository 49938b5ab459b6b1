package com.sina.snbaselib.log.target;

/**
 * Log 事件代码
 */
public interface LogTag {
    // marker interface
}
