/*
 * Reads the sticky battery broadcast and scales the charge fraction by a caller-given factor, or
 * returns -1 on failure.
 */
package com.weibo.ssosdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 作用：获取电池相关信息。
 * 
 */
public final class BatteryUtils {

    /**
     * 按电量比例乘以给定系数。
     * 
     * @param context
     *            上下文
     * @param percentage
     *            结果所乘的系数
     * @return 当前电量，获取失败则返回-1
     */
    public static double getBatteryPercent(Context context, double percentage) {
        double res = -1.0D;
        try {
            Context appContext = context.getApplicationContext();
            // A null receiver only fetches the last sticky battery intent; a null result throws
            // and leaves -1.
            Intent intent = appContext.registerReceiver((BroadcastReceiver) null,
                    new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            int n = intent.getIntExtra("level", 0);
            int n2 = intent.getIntExtra("scale", 100);
            // Level 45, scale 100, factor 100 gives 45.0.
            res = percentage * n / n2;
        } catch (Exception e) {
        }
        return res;
    }
}
