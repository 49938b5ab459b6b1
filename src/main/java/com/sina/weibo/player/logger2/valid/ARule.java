/*
 * Base for log checks: verifyVideoPlayLog wraps a subclass's onVerify, times it in milliseconds
 * and logs the time under the rule's tag, then returns its error, or null when the log passes.
 */
package com.sina.weibo.player.logger2.valid;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.utils.VLogger;

public abstract class ARule {

    protected abstract LogError onVerify(@NonNull VideoPlayLog log);

    public final LogError verifyVideoPlayLog(@NonNull VideoPlayLog log) {
        long start = System.currentTimeMillis();

        LogError logError = onVerify(log);

        long duration = System.currentTimeMillis() - start;
        VLogger.v(Validator.TAG, tag(), duration+" ms");
        return logError;
    }

    public String tag() {
        return "ARule";
    }

}
