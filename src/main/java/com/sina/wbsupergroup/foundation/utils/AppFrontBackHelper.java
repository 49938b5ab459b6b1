/*
 * Keeps running counts of started-but-not-stopped activities, fed by the lifecycle callbacks, and
 * turns the 0-to-1 and 1-to-0 transitions into listener events. A second count does the same for
 * activities whose class names start with the app's package prefix. The listener field is shared
 * with the anonymous callbacks object and is read on every start and stop.
 */
package com.sina.wbsupergroup.foundation.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Listens to activity lifecycle callbacks and reports when the app, and its own
 * activities, go to the foreground or background. Registering again replaces the
 * previous listener.
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mOnAppStatusListener;

    /**
     * The callbacks object is unregistered first so it is not added twice. unRegister leaves the
     * listener field set.
     */
    public void register(Application application, OnAppStatusListener onAppStatusListener) {
        if (this.mOnAppStatusListener != null) {
            this.unRegister(application);
        }
        this.mOnAppStatusListener = onAppStatusListener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Only onActivityStarted and onActivityStopped change these counts; every other callback
        // is empty.
        private int activityCount = 0;
        private int chaohuaActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts (1, onFront), B starts (2), A stops (1), B stops (0, onBack).
            activityCount++;
            if (activityCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
            if (isChaohuaActivity(activity)) {
                chaohuaActivityCount++;
                if (chaohuaActivityCount == 1 && mOnAppStatusListener != null) {
                    mOnAppStatusListener.onChaoHuaFront();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // Clamped so that a stop with no matching counted start, such as one for an activity
            // already running at registration, cannot push the count below zero and delay the next
            // onBack.
            if (activityCount < 0) {
                activityCount = 0;
            }
            if (activityCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
            if (isChaohuaActivity(activity)) {
                chaohuaActivityCount--;
                if (chaohuaActivityCount < 0) {
                    chaohuaActivityCount = 0;
                }
                if (chaohuaActivityCount == 0 && mOnAppStatusListener != null) {
                    mOnAppStatusListener.onChaoHuaBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        private boolean isChaohuaActivity(Activity activity) {
            // Matched by fully qualified class name, so activity classes from other packages never
            // move this count.
            return activity != null && activity.getClass().getName().startsWith("com.sina.wbsupergroup");
        }
    };


    public interface OnAppStatusListener {
        void onFront();

        void onBack();

        void onChaoHuaFront();

        void onChaoHuaBack();
    }

}
