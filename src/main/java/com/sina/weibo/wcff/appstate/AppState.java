/*
 * Process-wide tracker of whether any activity is started, fed by Application activity lifecycle
 * callbacks. init registers an inner callbacks object that counts created and started activities.
 * That object notifies listeners of foreground on the first start while the app is flagged
 * background, and of background when the started count falls to zero outside a configuration
 * change. Before init the queries report 0 and not-foreground.
 */
package com.sina.weibo.wcff.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppState {
    private static AppState mInstance;

    private AppState() {
    }
    /**
     * A copy-on-write list is iterated over a snapshot, so a listener can register or unregister
     * during a dispatch without breaking the loop.
     */
    private List<AppStateListener> mListeners = new CopyOnWriteArrayList<>();
    private void dispatchOnBackground() {
        for (AppStateListener listener : mListeners) {
            if (listener != null) {
                listener.onBackground();
            }
        }
    }
    private void dispatchOnForeground() {
        for (AppStateListener listener : mListeners) {
            if (listener != null) {
                listener.onForeground();
            }
        }
    }
    public static AppState getInstance() {
        if (mInstance == null) {
            mInstance = new AppState();
        }
        return mInstance;
    }
    public int getExistCount(){
        if(mForegroundCallbacks == null){
            return 0;
        }
        return mForegroundCallbacks.getExistCount();
    }

    /**
     * Each call creates and registers a new callbacks object, but only the newest one is kept in
     * the field and queried.
     */
    public void init(Application application){
        mForegroundCallbacks = new ActivityLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(mForegroundCallbacks);
    }

    public boolean isForeground() {
        if(mForegroundCallbacks == null){
            return false;
        }
        return mForegroundCallbacks.isForeground();
    }
    public void registerAppStateListener(AppStateListener listener) {
        mListeners.add(listener);
    }
    public void unRegisterAppStateListener(AppStateListener listener) {
        mListeners.remove(listener);
    }

    public ActivityLifecycleCallbacks mForegroundCallbacks;
    public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

        private int startedCount = 0;
        private boolean isForeground;
        private int existCount = 0;

        public int getExistCount() {
            return existCount;
        }

        public boolean isForeground() {
            return isForeground;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            existCount ++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            existCount --;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // The flag rather than the count guards the dispatch. With two activities started,
            // only the first start sends a foreground event.
            if (!isForeground) {
                isForeground = true;
                dispatchOnForeground();
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // When the last stop belongs to an activity being recreated for a configuration change
            // such as rotation, no background event is sent and isForeground stays true. The
            // recreated activity's start then finds the flag already set and sends no second
            // foreground event.
            if (startedCount == 0 && !activity.isChangingConfigurations()) {
                isForeground = false;
                dispatchOnBackground();
            }
        }
    }

}
