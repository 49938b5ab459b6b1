/*
 * Checks first-frame status and request headers, but only for logs whose first frame has started;
 * every other log passes.
 */
package com.sina.weibo.player.logger2.valid.rules;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.valid.ARule;
import com.sina.weibo.player.logger2.valid.LogError;

import java.util.Map;

public class LogStatusRule extends ARule {

    @Override
    public LogError onVerify(@NonNull VideoPlayLog log) {
        // 首帧开始才判断后续的逻辑
        if (log.firstFrameStartTime > 0) {
            final String firstFrameStatus = log.parseFirstFrameStatus();
            if (!TextUtils.isEmpty(firstFrameStatus)) {
                // Reuses the enum check, so a non-empty parsed status outside cancel, error and
                // success fails with code 1002 under the name video_firstframe_status; an empty
                // status skips this check.
                EnumRule.AEnum<String> firstframeStatusRule = new EnumRule.AEnum<String>(EnumRule.FIRST_FRAME_STATUS_ENUM, "video_firstframe_status") {
                    @Override
                    protected String getFieldValue(@NonNull VideoPlayLog log) {
                        return firstFrameStatus;
                    }
                };
                LogError logError = firstframeStatusRule.verifyVideoPlayLog(log);
                if (logError != null) {
                    return logError;
                }
            }

            String quitStatus = log.quitStatus;
            boolean playEnd = "complete".equals(quitStatus) || "not_complete".equals(quitStatus);
            // Headers are required only for a successful first frame with cache type 0 that has
            // not ended as complete or not_complete; for example success, cache type 0 and a null
            // quit status needs headers, while complete does not.
            boolean needRequestHeader = "success".equals(log.parseFirstFrameStatus())
                    && log.cacheType == 0
                    && !playEnd;
            if (needRequestHeader) {
                Map<String, String> requestHeaders = log.requestHeaders;
                if (null == requestHeaders || requestHeaders.size() <= 0) {
                    // A null or empty header map gives code 8001.
                    return new LogError(8001, "request header not exists");
                }
            }
        }
        return null;
    }
}
