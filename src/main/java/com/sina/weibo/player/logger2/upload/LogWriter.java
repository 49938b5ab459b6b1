/*
 * Final sink for records; PlayLogUploader.write calls it once the filter allows a record.
 */
package com.sina.weibo.player.logger2.upload;

/**
 * Where the app stores or sends the player's logs; handed in through WBPlayerSDK's logger factory.
 */
public interface LogWriter {
    void write(LogRecord record);
}
