/*
 * Reports whether the app is in the foreground by reading a static volatile flag that starts as
 * true. As an Application.ActivityLifecycleCallbacks implementation, it receives activity
 * lifecycle events from whichever Application it is registered with.
 */
package com.sina.snbaselib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static AtomicInteger sRefCount = new AtomicInteger(0);

    /**
     * Volatile, so a read from any thread sees the latest write without locking.
     * AppForeground.isForeground reads this flag.
     */
    private static volatile boolean sAppWentToForeground = true;

    public static boolean isForeground() {
        return sAppWentToForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
