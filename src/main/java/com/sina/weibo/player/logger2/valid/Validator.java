/*
 * Runs a play log through a static, ordered list of rules, and separately checks a record for
 * required non-empty fields. verifyPlayLog tries each rule in list order and stops at the first
 * error with a non-zero code. checkNonNull looks up keys from ValidConstants and adds a second key
 * set only once the first frame has started.
 */
package com.sina.weibo.player.logger2.valid;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.logger2.model.VideoPlayLog;
import com.sina.weibo.player.logger2.upload.LogRecord;
import com.sina.weibo.player.logger2.valid.rules.EnumRule;
import com.sina.weibo.player.logger2.valid.rules.LogStatusRule;
import com.sina.weibo.player.logger2.valid.rules.PlayValidDurationRule;
import com.sina.weibo.player.logger2.valid.rules.QualityRule;

import java.util.LinkedList;
import java.util.List;

public class Validator {

    public static final String TAG = "Validator";

    /**
     * Shared by all callers; rules added later run after the four defaults, in the order they were
     * added.
     */
    private static List<ARule> mRules = new LinkedList<>();

    static {
        mRules.add(new EnumRule());
        mRules.add(new PlayValidDurationRule());
        mRules.add(new LogStatusRule());
        mRules.add(new QualityRule());
    }

    public static void addRule(@NonNull ARule rule) {
        mRules.add(rule);
    }

    public static void addRules(List<ARule> rules) {
        if (null != rules && !rules.isEmpty()) {
            mRules.addAll(rules);
        }
    }

    public static LogError verifyPlayLog(@NonNull VideoPlayLog playLog) {
        LogError logError = null;
        if (null != mRules && mRules.size() > 0) {
            for (ARule rule : mRules) {
                logError = rule.verifyVideoPlayLog(playLog);
                // An error with code 0 does not stop the loop, and a later rule's null result
                // replaces it, so such an error is returned only when the last rule gives it.
                if (null != logError && logError.code != 0) {
                    break;
                }
            }
        }
        return logError;
    }

    public static LogError checkNonNull(@NonNull LogRecord record, @NonNull VideoPlayLog videoPlayLog) {
        for (String key : ValidConstants.LOG_NONNULL_FIELD_ARRAY) {
            if (!record.contains(key)) {
                // A missing key and an empty string value both give code 1001 with the key as the
                // description, reported for the first failing key only.
                return new LogError(1001, key);
            } else {
                String value = record.get(key, String.class);
                if (TextUtils.isEmpty(value)) {
                    return new LogError(1001, key);
                }
            }
        }

        // 首帧开始时才校验
        if (videoPlayLog.firstFrameStartTime > 0) {
            for (String key : ValidConstants.LOG_NONNULL_FIELD_IF_STARTED_ARRAY) {
                if (!record.contains(key)) {
                    return new LogError(1001, key);
                } else {
                    String value = record.get(key, String.class);
                    if (TextUtils.isEmpty(value)) {
                        return new LogError(1001, key);
                    }
                }
            }
        }

        // Null means every required key was present with a non-empty value.
        return null;
    }

}
