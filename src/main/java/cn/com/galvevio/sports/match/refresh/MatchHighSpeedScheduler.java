/*
 * Polls MatchHighSpeedLoader every 30 seconds for a match that has not finished, with the first
 * poll 30 seconds after start. Each run cancels the previous loader's requests and detaches its
 * listener before sending a new one. stop cancels both the schedule and any pending request.
 */
package cn.com.galvevio.sports.match.refresh;

import app.executor.ExecutorHolder;

import cn.com.galvevio.sports.parser.MatchItem;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MatchHighSpeedScheduler {

    private MatchItem matchItem;
    private MatchDataListener listener;
    private MatchHighSpeedLoader loader;

    private ScheduledFuture future;

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if(loader != null){
                loader.cancelTag("MatchHighSpeedRefreshHelper");
            }
            loader = new MatchHighSpeedLoader(matchItem, "MatchHighSpeedRefreshHelper", listener);
            loader.load();
        }
    };

    public MatchHighSpeedScheduler(MatchItem matchItem, MatchDataListener listener) {
        this.matchItem = matchItem;
        this.listener = listener;
    }

    public void start(){
        // Calling stop first keeps repeated start calls from stacking schedules.
        stop();
        // A finished match is not polled; its status is read only here, not on each run.
        if(matchItem == null || matchItem.getZbjztEnumValue() == MatchItem.Status.FINISH){
            return;
        }
        future = ExecutorHolder.getInstance().scheduleWithFixedDelay(refreshTask, 30 * 1000,30 * 1000, TimeUnit.MILLISECONDS);
    }

    public void stop(){
        if(future != null){
            // Passing false lets a refresh that is already running finish.
            future.cancel(false);
            future = null;
        }
        if(loader != null){
            loader.cancelTag("MatchHighSpeedRefreshHelper");
            loader = null;
        }
    }
}
