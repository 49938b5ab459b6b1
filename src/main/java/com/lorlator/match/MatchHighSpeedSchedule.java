/*
 * Runs a realtime score refresh loop for one match on the default scheduled executor. Each tick
 * replaces the previous MatchHighSpeedRequest with a new one tagged REQUEST_TAG, and that
 * request's result goes straight to the listener. start() restarts the loop, and cancel() ends
 * both the loop and any request in flight.
 */
package com.lorlator.match;

import com.lorlator.bean.MatchItem;
import com.lorlator.threadpool.CommonThreadPoolFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Polls a match's realtime score every 30 seconds (MatchHighSpeedRequest) until cancelled; a
 * finished match is not polled.
 */
public class MatchHighSpeedSchedule {
    /**
     * Tag shared by every request of this schedule, so cancel can name the request to drop.
     */
    private static final String REQUEST_TAG = "MatchHighSpeedSchedule";

    private final MatchItem matchItem;
    private final OnMatchHighSpeedRefreshCallbackListener listener;
    private MatchHighSpeedRequest request;
    private ScheduledFuture<?> future;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The previous request is dropped first, so at most one is in flight.
            if (request != null) {
                request.cancel(REQUEST_TAG);
            }
            request = new MatchHighSpeedRequest(matchItem, REQUEST_TAG, listener);
            request.start();
        }
    };

    public MatchHighSpeedSchedule(MatchItem matchItem, OnMatchHighSpeedRefreshCallbackListener listener) {
        this.matchItem = matchItem;
        this.listener = listener;
    }

    public void start() {
        cancel();
        // The status is read only once, here; the task itself never checks it, so a match that
        // finishes later keeps being polled until cancel().
        if (matchItem == null || matchItem.getZbjztEnumValue() == MatchItem.Status.FINISH) {
            return;
        }
        // The first refresh comes after 30 000 ms, then 30 000 ms after each tick ends.
        future = CommonThreadPoolFactory.getDefaultExecutor().scheduleWithFixedDelay(refreshTask, 30 * 1000, 30 * 1000, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        // The request in flight is cancelled as well, not only the future ticks.
        if (request != null) {
            request.cancel(REQUEST_TAG);
            request = null;
        }
    }
}
