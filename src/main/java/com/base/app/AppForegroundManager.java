/*
 * Tracks whether the app is in the foreground, times how long each state lasted, and tells
 * registered observers about each switch. BaseActivity calls onEnterForeground from onResume and
 * onEnterBackground from onStop. Each method acts only when the flag holds the opposite state and
 * AppUtils3.isAppInForeground agrees that the state changed, so repeated calls in the same state
 * send nothing. Both methods share the two timestamps: each transition stamps its own start time
 * and measures from the other one.
 */
package com.base.app;

import android.content.Context;

import com.base.util.AppUtils3;

import java.util.ArrayList;
import java.util.List;

import app.res.log.Logger;

public class AppForegroundManager {
    private static AppForegroundManager instance=new AppForegroundManager();

    /**
     * Starts false, so an onEnterBackground that comes before any onEnterForeground does nothing.
     */
    private boolean inForeground=false;
    private long foregroundStartTime=0L;
    /**
     * Zero means the app has not yet gone to the background; onEnterForeground then reports a
     * duration of 0.
     */
    private long backgroundStartTime=0L;

    private List<AppForegroundObserver> observers=new ArrayList<>();

    private AppForegroundManager(){}

    public static AppForegroundManager getInstance(){
        if(instance!=null){
            return instance;
        }
        synchronized (AppForegroundManager.class){
            if(instance!=null){
                return instance;
            }
            instance=new AppForegroundManager();
            return instance;
        }
    }

    public void onEnterBackground(Context context) {
        if(inForeground){
            // The flag is set from the helper's answer rather than to false, so a stop that leaves
            // the app visible changes nothing and sends no notification.
            inForeground=AppUtils3.isAppInForeground(context);
            if(!inForeground){
                backgroundStartTime=System.currentTimeMillis();
                // Example: foreground at 1000 ms and background at 5000 ms give 4000.
                long inForegroundDuration=backgroundStartTime-foregroundStartTime;
                Logger.log("APPGround: background--"+"APPForegroundStatusObserver");
                Logger.log("APPGround: in_foreground_duration = "+inForegroundDuration);

                for(AppForegroundObserver observer:observers){
                    if(observer==null){
                        continue;
                    }
                    // 2: the app went to the background
                    observer.onForegroundChanged(context, 2,inForegroundDuration);
                }
            }
        }
    }

    public void onEnterForeground(Context context) {
        if(!inForeground){
            inForeground=AppUtils3.isAppInForeground(context);
            if(inForeground){
                foregroundStartTime=System.currentTimeMillis();
                long inBackgroundDuration=0L;
                // Without this guard, the first foreground entry would report the current clock
                // time as its background duration.
                if(backgroundStartTime>0L){
                    inBackgroundDuration=foregroundStartTime-backgroundStartTime;
                }

                Logger.log("APPGround: foreground--"+"APPForegroundStatusObserver");
                Logger.log("APPGround: in_background_duration = "+inBackgroundDuration);

                for(AppForegroundObserver observer:observers){
                    if(observer==null){
                        continue;
                    }
                    // 1: the app came to the foreground
                    observer.onForegroundChanged(context,1,inBackgroundDuration);
                }
            }
        }
    }

    /**
     * Null observers and ones already present (by equals) are ignored, so each observer is
     * notified at most once per change.
     */
    public void addObserver(AppForegroundObserver observer) {
        if(observer!=null&&!observers.contains(observer)){
            observers.add(observer);
        }
    }
}
