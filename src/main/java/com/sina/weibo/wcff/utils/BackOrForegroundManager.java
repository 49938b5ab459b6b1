/*
 * Tracks whether the app counts as foreground by combining screen-off, screen-on and unlock
 * broadcasts with a check of the top running task. One instance is built from the application
 * context, and its constructor registers the receiver. Screen off marks the user absent and flags
 * background, while screen on without a lock, or an unlock, marks the user present and flags
 * foreground. The flags change only while the top activity's class name starts with this package
 * name. Callers can also set the flag directly through goToBackground and backToForeground, and
 * destroy unregisters the receiver.
 */
package com.sina.weibo.wcff.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.List;

/**
 * description:用于判断应用当前状态处于前台还是后台
 */
public final class BackOrForegroundManager {

    private static BackOrForegroundManager mManager = null;

    private Context mContext = null;

    /**
     * Starts true, so the app counts as background until a broadcast or a caller flips it.
     */
    private boolean mIsBackground = true;

    private boolean mUserPresent = true;

    private KeyguardManager mKeyguardManager;

    /**
     * Static, so the receiver is built once; the anonymous class reads and writes the fields of
     * the instance that created it.
     */
    private static BroadcastReceiver mReceiver;

    private BackOrForegroundManager(Context context) {
        // The application context is kept, so the singleton does not hold on to whichever Activity
        // first asked for it.
        mContext = context.getApplicationContext();
        mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        registerBroadCast();
    }

    public static BackOrForegroundManager getInstance(Context context) {
        if(mManager == null) {
            mManager = new BackOrForegroundManager(context);
        }
        return mManager;
    }

    private void registerBroadCast() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        mUserPresent = false;
                        if (isForground() && !mIsBackground) {
                            goToBackground();
                        }
                    }
                    else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        // A screen turned on while the keyguard is still locked does not count as
                        // presence; the later USER_PRESENT broadcast on unlock covers that case.
                        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
                            mUserPresent = true;
                            if (isForground() && mIsBackground) {
                                backToForeground();
                            }
                        }
                    }
                    else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        mUserPresent = true;
                        if (isForground() && mIsBackground) {
                            backToForeground();
                        }
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    public void backToForeground() {
        if (mIsBackground) {
            mIsBackground = false;
        }
    }

    public void destroy() {
        mKeyguardManager = null;
        unregisterReceiver();
    }

    /**
     * Asks for just the top task; an empty list, a null top activity or any exception leaves the
     * result null.
     */
    public String getCurrentActivityName() {
        if (mContext == null) {
            return null;
        }
        String currentActivityName = null;
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = runningTasks.get(0);
            currentActivityName = info.topActivity.getClassName();
        }
        catch (Exception ignored) {
        }
        return currentActivityName;
    }

    public void goToBackground() {
        if (!mIsBackground) {
            mIsBackground = true;
        }
    }

    public boolean isBackground() {
        return mIsBackground;
    }

    /**
     * E.g. with package com.example.app, a top activity com.example.app.MainActivity gives true,
     * while another app's activity or a null name gives false.
     */
    public boolean isForground() {
        String currentActivityName = getCurrentActivityName();
        return !TextUtils.isEmpty(currentActivityName) &&
                ((currentActivityName.startsWith(mContext.getPackageName())));
    }

    public boolean isUserPresent() {
        return mUserPresent;
    }
}
