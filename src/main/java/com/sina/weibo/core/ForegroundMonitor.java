/*
 * Tracks whether the host app is in the foreground and tells registered AppStateListener2
 * observers through a ForegroundNotifier. getInstance hands out a lazily built singleton. init
 * must run first, with a context that is an Application, because it creates the notifier and
 * registers activity lifecycle callbacks on it; addObserver, removeObserver and dispose all use
 * the notifier without a null check. The lifecycle callbacks count started activities, reporting
 * true on the first start and false when the count returns to zero. A screen and user broadcast
 * receiver can report the same states, and notifyState is the single path both use to reach
 * observers.
 */
package com.sina.weibo.core;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.sina.weibo.core.utils.AppUtil;
import com.sina.weibo.core.utils.LogUtil;

public class ForegroundMonitor {

    private static final String TAG = "GroundStateMonitor";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ForegroundMonitor instance;
    private Context context;
    private ForegroundNotifier observable;
    private BroadcastReceiver screenReceiver = null;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    private ForegroundMonitor() {
        screenReceiver = null;
        lifecycleCallbacks = null;
        observable = null;
    }

    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (ForegroundMonitor.class) {
                // This second check, inside the lock, keeps two racing threads from both creating
                // an instance.
                if (instance == null) {
                    instance = new ForegroundMonitor();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Stored because dispose and the lifecycle registration both cast this field to
        // Application.
        this.context = context;
        observable = new ForegroundNotifier(context);
        registerLifecycleCallbacks(context);
    }

    /**
     * Removes all observers and detaches the lifecycle callbacks. The notifier itself is kept, and
     * calling init again builds a fresh one.
     */
    public void dispose() {
        observable.deleteObservers();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addObserver(AppStateListener2 observer) {
        observable.addObserver(observer);
    }

    public void removeObserver(AppStateListener2 observer) {
        observable.deleteObserver(observer);
    }

    /**
     * Registers on the stored context field rather than the parameter, so the assignment in init
     * must come before this call.
     */
    private void registerLifecycleCallbacks(Context context) {
        // Activity lifecycle callbacks exist only from API 14, so older devices log an error and
        // get no foreground tracking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            LogUtil.e(TAG, "android API < 14,not support the registerActivityLifecycleCallbacks");
        } else {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                // Counts activities between onStart and onStop. For example, starting A then B
                // gives 2; stopping B then A brings the count to 0 and fires a single background
                // notification.
                private int startedActivities = 0;
                private boolean started = false;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivities++;
                    // started stops the foreground notification from repeating when a second
                    // activity starts while one is already visible.
                    if (!started) {
                        started = true;
                        notifyState(true);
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
                    startedActivities--;
                    if (startedActivities == 0) {
                        started = false;
                        notifyState(false);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            ((Application) this.context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void registerScreenReceiver(Context context) {
        screenReceiver = new BroadcastReceiver() {
            private KeyguardManager keyguardManager = null;

            // SCREEN_ON, user foreground and user initialize count as coming back. USER_PRESENT
            // counts only when the keyguard no longer restricts input. keyguardManager is set in
            // onReceive before this runs.
            private boolean isScreenOnOrUnlocked(Intent intent) {
                String action = intent.getAction();
                return (Intent.ACTION_SCREEN_ON.equals(action))
                        || (Intent.ACTION_USER_PRESENT.equals(action) && !keyguardManager.inKeyguardRestrictedInputMode())
                        || (Intent.ACTION_USER_FOREGROUND.equals(action))
                        || (Intent.ACTION_USER_INITIALIZE.equals(action));
            }

            private boolean isScreenOffOrBackground(Intent intent) {
                String action = intent.getAction();
                return (Intent.ACTION_SCREEN_OFF.equals(action))
                        || (Intent.ACTION_USER_BACKGROUND.equals(action));
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // The keyguard service is looked up once, on the first broadcast, and reused
                // afterwards.
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                }
                if (isScreenOnOrUnlocked(intent)) {
                    // Screen-on alone does not mean the app is visible, so foreground is reported
                    // only when AppUtil confirms it. Screen-off and user background are reported
                    // as background unconditionally.
                    if (AppUtil.isForeground(context)) {
                        notifyState(true);
                    }
                } else if (isScreenOffOrBackground(intent)) {
                    notifyState(false);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // The user background, foreground and initialize actions are added only on API 17 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intentFilter.addAction(Intent.ACTION_USER_BACKGROUND);
            intentFilter.addAction(Intent.ACTION_USER_FOREGROUND);
            intentFilter.addAction(Intent.ACTION_USER_INITIALIZE);
        }
        context.registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * Exceptions from observers are logged and dropped, so a failing listener does not propagate
     * into the lifecycle or broadcast callback that triggered it.
     */
    private void notifyState(boolean foreground) {
        try {
            observable.notifyObservers(foreground);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
