/*
 * Receives the SDK version and the raw action JSON of events that no local action handled.
 */
package com.qualevex;

import android.content.Context;

/**
 * 本地未处理的 JS 事件交给外部监听器
 */
public interface JSActionListener {
    void doAction(Context context, String sdkVer, String actionJson);
}
