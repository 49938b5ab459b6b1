/*
 * Base for the steps run on a finished play log: execute calls the subclass's handleLog, then
 * reports the step's name to the monitor held in WBPlayerSDK's global config, if one is set.
 */
package com.sina.weibo.player.logger2;

import androidx.annotation.NonNull;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.logger2.model.VideoPlayLog;

/**
 * One step of the work done on a finished play log; the app's TaskMonitor, when it gave one, is
 * told of each step done.
 */
public abstract class LogTask {

    /** Told of each log task done, with the log it worked on. */
    public interface TaskMonitor {
        void onTaskDone(String taskName, VideoPlayLog log);
    }

    /**
     * Name passed to the monitor; by default the class's simple name, so an anonymous subclass
     * gets an empty name.
     */
    private final String mName;

    /** A task named after its class. */
    public LogTask() {
        mName = getClass().getSimpleName();
    }

    public LogTask(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    protected abstract void handleLog(@NonNull VideoPlayLog log);

    /**
     * Final so every step reaches the monitor; if handleLog throws, the monitor is not told.
     */
    public final void execute(@NonNull VideoPlayLog log) {
        handleLog(log);
        TaskMonitor monitor = WBPlayerSDK.globalConfig().getLogTaskMonitor();
        if (monitor != null) {
            monitor.onTaskDone(mName, log);
        }
    }
}
