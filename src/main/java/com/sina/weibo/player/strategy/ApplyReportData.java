/*
 * Copies three fields of a finished play log at construction, so the report stays fixed even if
 * the log changes later; the log must not be null.
 */
package com.sina.weibo.player.strategy;

import com.sina.weibo.player.logger2.model.VideoPlayLog;

/**
 * What a finished play tells the url-strategy service: the video, how it ended, and how long it
 * played.
 */
public class ApplyReportData {
    public final String mediaId;
    public final String quitStatus;
    public final long validPlayDuration;

    public ApplyReportData(VideoPlayLog log) {
        mediaId = log.mediaId;
        quitStatus = log.quitStatus;
        validPlayDuration = log.validPlayDuration;
    }
}
