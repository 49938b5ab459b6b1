/*
 * Filled while a video's address is resolved; VideoPlayLog.calSourceResolveDuration adds
 * initDuration and antileechDuration for the total resolve time.
 */
package com.sina.weibo.player.logger2.model;

/**
 * How a video's play address was found: time spent (ms), the manifest's cache or load error, and
 * whether the address service wants a report after play (report 1).
 */
public class ResolveInfo {
    public long initDuration;
    public long antileechDuration;
    public String manifestCacheType;
    public int manifestLoadErrorCode;
    public String manifestLoadErrorMsg;
    public int report;
}
