/*
 * Calls a TickListener once a minute, the first time one minute after start, until cancel is
 * called; nothing is scheduled when the status given at construction is null or finished. The
 * status never changes after construction, so a match that ends needs an explicit cancel or a new
 * timer.
 */
package cn.com.galvevio.sports.match.refresh;

import app.executor.ExecutorHolder;

import cn.com.galvevio.sports.parser.MatchItem;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MatchStatusTimer {

    private TickListener listener;

    private ScheduledFuture future;

    private MatchItem.Status status;

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onTick();
            }
        }
    };

    public MatchStatusTimer(MatchItem.Status status, TickListener listener) {
        this.status = status;
        this.listener = listener;
    }

    public void start(){
        // Cancelling first keeps a second start call from adding another schedule.
        cancel();
        if(status == null || status == MatchItem.Status.FINISH){
            return;
        }
        future = ExecutorHolder.getInstance().scheduleWithFixedDelay(tickTask, 60 * 1000,60 * 1000, TimeUnit.MILLISECONDS);
    }

    public void cancel(){
        if(future != null){
            future.cancel(false);
            future = null;
        }
    }
}
