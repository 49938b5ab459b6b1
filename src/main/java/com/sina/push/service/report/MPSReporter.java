/*
 * Called whenever the push socket connects or sees traffic, it decides whether the stored daily
 * statistics belong to today. For today it refreshes the activity time, and on traffic it also
 * adds duration and counts packets. Otherwise it sends a copy of the old day through
 * BroadcastSender when isReportable passes, then resets. Each path loads, changes and saves
 * MPSDaily, and the methods that do so are synchronized on the singleton so these sequences never
 * interleave.
 */
package com.sina.push.service.report;

import android.content.Context;

import com.sina.push.channel.BroadcastSender;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetUtil;

public class MPSReporter {
    private final boolean reportEnable;
    /**
     * Built eagerly when the class initializes, so the enabled flag is read once and stays fixed.
     */
    private static MPSReporter instance = new MPSReporter();

    private MPSReporter() {
         reportEnable = NetUtil.isReportEnabled();
    }

    public static MPSReporter getInstance() {
        return instance;
    }

    /**
     * 建立连接时刷新时间锚点
     */
    public synchronized void onSocketEstablish(Context context) {

        LogUtil.info("MPSLogger onSocketEstablish: mReportEnable = " + reportEnable);
        if (!reportEnable || context == null) {
            return;
        }
        MPSDaily daily = MPSDaily.load(context);
        String before = daily.toString();
        String operation;
        // On connect, today's record only gets a fresh activity time; the time between connections
        // is not added to duration.
        if (daily.isActiveToday()) {
            operation = "updateActive";
            daily.markActive();
        } else {
            if (daily.isReportable()) {
                operation = "reportAndReset";
                // A copy is sent because daily is reset right after this and then saved.
                reportDaily(context, daily.copy());
            } else {
                operation = "reset";
            }
            daily.reset();
        }
        LogUtil.info(String.format("%s onSocketEstablish: operation=%s before=%s after=%s",
                "MPSLogger", operation, before, daily.toString()));
        daily.save(context);
    }

    /**
     * 刷新活动时间，互动时长=两次刷新时间的差
     */
    public synchronized void onSocketActive(Context context) {
        // A null action matches no counter in countPacket, so only the duration advances.
        onSocketActiveWithPacket(context, null);
    }

    /**
     * 服务意外销毁时调用
     */
    public void onDestroyUnexpected(Context context) {

        LogUtil.info("MPSLogger onDestroyUnexpected: mReportEnable = " + reportEnable);
        if (!reportEnable || context == null) {
            return;
        }
        // Touches no stored statistics, so it needs no synchronization; it only asks
        // BroadcastSender to send a signal.
        BroadcastSender.getInstance().sendSignal(context);
    }

    /**
     * @param action  统计包类型
     */
    public synchronized void onSocketActiveWithPacket(Context context, String action) {

        LogUtil.info("MPSLogger onSocketActive: mReportEnable=" + reportEnable + " packet=" + action);
        if (!reportEnable || context == null) {
            return;
        }
        MPSDaily daily = MPSDaily.load(context);
        String before = daily.toString();
        String operation;
        // Example: a record last saved yesterday with a duration of 120000 ms is reported, reset
        // and saved; this packet is neither timed nor counted.
        if (daily.isActiveToday()) {
            operation = "append";
            daily.updateDuration();
            daily.countPacket(action);
        } else {
            if (daily.isReportable()) {
                operation = "reportAndReset";
                reportDaily(context, daily.copy());
            } else {
                operation = "reset";
            }
            daily.reset();
        }
        LogUtil.info(String.format("%s onSocketActive: operation=%s before=%s after=%s",
                "MPSLogger", operation, before, daily.toString()));
        daily.save(context);
    }

    private void reportDaily(Context context, MPSDaily daily) {
        BroadcastSender.getInstance().sendDailyReport(context, daily);
    }
}
