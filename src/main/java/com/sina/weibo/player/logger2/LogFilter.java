/*
 * Lets the app veto records: PlayLogUploader.write drops any record for which accept returns
 * false.
 */
package com.sina.weibo.player.logger2;

import com.sina.weibo.player.logger2.upload.LogRecord;

/**
 * Decides which logs are written; handed in through WBPlayerSDK's logger factory.
 */
public interface LogFilter {
    boolean accept(LogRecord record);
}
