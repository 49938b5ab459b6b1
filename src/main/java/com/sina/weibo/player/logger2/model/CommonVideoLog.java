/*
 * Copies the identifying and summary fields of a finished VideoPlayLog into a small Serializable
 * object that can be sent without the full log.
 */
package com.sina.weibo.player.logger2.model;

import java.io.Serializable;

/**
 * The summary of a play log that is broadcast once the log is uploaded.
 */
public class CommonVideoLog implements Serializable {
    public String sessionId;
    public String mediaId;
    public String quitStatus;
    public long validPlayDuration;
    public int videoDuration;

    /**
     * log must not be null; strings and numbers are copied, so later changes to the log do not
     * reach the copy.
     */
    public static CommonVideoLog from(VideoPlayLog log) {
        CommonVideoLog c = new CommonVideoLog();
        c.sessionId = log.sessionId;
        c.mediaId = log.mediaId;
        c.quitStatus = log.quitStatus;
        c.validPlayDuration = log.validPlayDuration;
        c.videoDuration = log.videoDuration;
        return c;
    }
}
