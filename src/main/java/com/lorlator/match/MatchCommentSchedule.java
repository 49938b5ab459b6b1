/*
 * Drives the periodic comment-count refresh of a match page on the shared default scheduled
 * executor. start() first cancels any earlier schedule. For any status other than null or FINISH,
 * it then ticks the listener every minute until cancel() stops it.
 */
package com.lorlator.match;

import com.lorlator.bean.MatchItem;
import com.lorlator.threadpool.CommonThreadPoolFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Asks for a comment-count refresh once a minute until cancelled; nothing is scheduled for a
 * finished match or an unknown status.
 */
public class MatchCommentSchedule {
    private final MatchItem.Status status;
    private final OnMatchCommentRefreshCallbackListener listener;
    private ScheduledFuture<?> future;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPostExecute();
            }
        }
    };

    public MatchCommentSchedule(MatchItem.Status status, OnMatchCommentRefreshCallbackListener listener) {
        this.status = status;
        this.listener = listener;
    }

    public void start() {
        // Cancelling first keeps a repeated start() from stacking two schedules.
        cancel();
        if (status == null || status == MatchItem.Status.FINISH) {
            return;
        }
        // The first tick comes after a full 60 000 ms, not at once; the fixed delay counts from
        // the end of one tick to the start of the next.
        future = CommonThreadPoolFactory.getDefaultExecutor().scheduleWithFixedDelay(tickTask, 60 * 1000, 60 * 1000, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (future != null) {
            // false lets a tick that is already running finish rather than interrupting it.
            future.cancel(false);
            future = null;
        }
    }
}
