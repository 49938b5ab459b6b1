/*
 * Names here are record keys as PlayLogTransformer puts them, such as session_id, network and
 * firstframe_status.
 */
package com.sina.weibo.player.logger2.valid;

/**
 * The fields a play-log record must hold: always, and once the first frame was asked for.
 */
public class ValidConstants {
    public static final String[] LOG_NONNULL_FIELD_ARRAY = {"session_id", "media_id", "network"};
    public static final String[] LOG_NONNULL_FIELD_IF_STARTED_ARRAY = {"firstframe_status"};
}
