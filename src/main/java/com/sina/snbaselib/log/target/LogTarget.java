/*
 * Contract for a log sink. Logger2 calls isEnabled first and calls write only when it returns
 * true. The message is non-null, while the throwable and context may be null.
 */
package com.sina.snbaselib.log.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.snbaselib.log.utils.LogContext;
import com.sina.snbaselib.log.utils.SinaLogLevel;

/**
 * 定义 Logging 的模块，代表 Log 的写入操作
 */
public interface LogTarget {

    /**
     * 是否启用， subscriber 是否处理
     */
    boolean isEnabled();

    void write(LogTag logTag, SinaLogLevel level, @NonNull String message,
               @Nullable Throwable throwable, @Nullable LogContext context);

}
