/*
 * Routes a log type to its transformer. "video" and "video_autotest" go to the play-log
 * transformer, "actionlog" goes to the action-log transformer, and an empty, null or unknown type
 * throws IllegalArgumentException.
 */
package com.sina.weibo.player.logger2.transform;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.upload.LogRecord;

public class LogTransformHelper {

    public static LogRecord transform(String logType, @NonNull VideoPlayLog playLog) {
        if (TextUtils.isEmpty(logType)) {
            throw new IllegalArgumentException("Log type is NULL");
        }

        switch (logType) {
            case "video":
            case "video_autotest":
                return PlayLogTransformer.transform(logType, playLog);
            case "actionlog":
                return PlayActionLogTransformer.transform(logType, playLog);
            default:
                throw new IllegalArgumentException(String.format("Log type: %s is NOT supported",
                        logType));
        }
    }

}
