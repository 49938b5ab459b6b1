/*
 * Serializes SportsToast display: one record can be current and one can wait as next. A new
 * request replaces the waiting one and first dismisses the current one. Toasts are identified by
 * their callbacks; the manager calls their show and dismiss and expects onShown and onDismissed
 * back, which start the timeout and promote the next record. A main-thread Handler delivers
 * timeouts keyed by the record object. currentActivityPaused and notifyActivityResumed move a
 * showInNext toast to a newly resumed activity.
 */
package com.lorlator.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlator.LorlaTor;

import java.lang.ref.WeakReference;

/**
 * Sports Toast管理器
 * <p>
 * 所有的Toast采用添加在当前的Activity的内容根视图中方案<br>
 * <p>
 * 除具有Toast并显隐移除逻辑外<br>
 * 加入了以下两种新特性
 * 1、无显示时长，一直显示<br>
 * 2、优先显示于下一个Activity<br>
 */
public class SportsToastManager {

    /**
     * Guards the record and activity fields below; the public state-changing methods all lock on
     * it.
     */
    private final Object mLock;
    private SportsToastRecord currentToast;
    /**
     * Activity that was current when currentToast was promoted; held weakly so the manager does
     * not keep it alive.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Copy of a showInNext current toast saved on pause, then consumed or cleared on the next
     * resume.
     */
    private SportsToastRecord unclosedToast;

    private static SportsToastManager toastManager;

    private final Handler mHandler;
    private SportsToastRecord nextToast;
    private static final int MSG_TIMEOUT = 0;
    /**
     * Delays used for duration 0 and for negative durations; see scheduleTimeoutLocked.
     */
    private static final int SHORT_DURATION_MS = 1500; // 1.5s
    private static final int LONG_DURATION_MS = 2000; // 2s

    interface Callback {
        void show();

        void dismiss();
    }

    private SportsToastManager() {
        mLock = new Object();
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        handleTimeout((SportsToastRecord) msg.obj);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Lazily creates the single instance on first call.
     */
    public static SportsToastManager getInstance() {
        if (toastManager == null) {
            toastManager = new SportsToastManager();
        }
        return toastManager;
    }

    /**
     * 外部销毁回调到内部取消
     */
    public void onDismissed(Callback callback) {
        // Only the current toast's dismissal clears state, and a report from any other callback is
        // ignored; the queued next toast is then promoted.
        synchronized (mLock) {
            if (isCurrentToastLocked(callback)) {
                currentToast = null;
                currentActivity = null;
                if (nextToast != null) {
                    showNextToastLocked();
                }
            }
        }
    }

    /**
     * Only a showInNext current toast is saved, and the copy drops that flag so it is shown
     * normally once re-queued.
     */
    public void currentActivityPaused() {
        synchronized (mLock) {
            if (currentToast != null && currentToast.showInNext) {
                //记录当前显示的`ShowInNext` Toast的duration及callback
                unclosedToast = new SportsToastRecord(currentToast.duration, currentToast.callback);
            }
        }
    }

    /**
     * If nothing is current or the same activity resumed, the saved copy is dropped. Otherwise the
     * current record is dismissed and the copy becomes next. It is shown when onDismissed promotes
     * it, and showNextToastLocked then captures the new activity.
     */
    public void notifyActivityResumed() {
        synchronized (mLock) {
            // 当前的显示的Activity与展示当前扩展Toast的Activity不同时
            if (currentActivity == null || currentActivity.get() == LorlaTor.getActivity()) {
                this.unclosedToast = null;
                return;
            }
            //先取消当前显示的Toast
            if (unclosedToast != null && cancelToastLocked(currentToast)) {
                nextToast = new SportsToastRecord(unclosedToast.duration, unclosedToast.callback);
            }
            this.unclosedToast = null;
        }
    }

    public void show(int duration, Callback callback) {
        show(duration, callback, false);
    }

    /**
     * Re-showing the current callback only updates its duration and restarts the timeout, and
     * re-showing the waiting one only updates its duration. A new callback becomes next, replacing
     * any earlier waiting request. If a toast is current it is dismissed and the new one waits for
     * onDismissed; otherwise the new one is promoted at once.
     */
    public void show(int duration, Callback callback, boolean showInNext) {
        synchronized (mLock) {
            if (isCurrentToastLocked(callback)) {
                currentToast.duration = duration;
                scheduleTimeoutLocked(currentToast);
            } else if (isNextToastLocked(callback)) {
                nextToast.duration = duration;
            } else {
                if (showInNext) {
                    nextToast = new SportsToastRecord(duration, callback, true);
                } else {
                    nextToast = new SportsToastRecord(duration, callback);
                }
                if (currentToast != null) {
                    if (cancelToastLocked(currentToast)) {
                        return;
                    }
                }
                currentToast = null;
                showNextToastLocked();
            }
        }
    }

    /**
     * Only asks the toast to hide; the state is cleared later through onDismissed.
     */
    public void dismiss(Callback callback) {
        synchronized (mLock) {
            if (isCurrentToastLocked(callback)) {
                cancelToastLocked(currentToast);
            } else if (isNextToastLocked(callback)) {
                cancelToastLocked(nextToast);
            }
        }
    }


    /**
     * The timeout starts when the toast reports it is attached, not when display was requested.
     */
    public void onShown(Callback callback) {
        synchronized (mLock) {
            if (isCurrentToastLocked(callback)) {
                scheduleTimeoutLocked(currentToast);
            }
        }
    }

    /**
     * A showInNext record becomes current without a show call and waits for notifyActivityResumed.
     * currentActivity is captured here even for it, and the resume check compares against that.
     */
    private void showNextToastLocked() {
        if (nextToast != null) {
            currentToast = nextToast;
            nextToast = null;
            currentActivity = new WeakReference<>(LorlaTor.getActivity());
            if (currentToast.showInNext) {
                return;
            }
            final Callback callback = currentToast.callback;
            if (callback != null) {
                callback.show();
            } else {
                currentToast = null;
            }
        }
    }

    /**
     * Removes pending timeout messages for this record before asking the toast to hide. Returns
     * false when there is no callback, so callers do not wait for an onDismissed that cannot come.
     */
    private boolean cancelToastLocked(SportsToastRecord sportsToastRecord) {
        final Callback callback = sportsToastRecord.callback;
        if (callback != null) {
            mHandler.removeCallbacksAndMessages(sportsToastRecord);
            callback.dismiss();
            return true;
        }
        return false;
    }

    /**
     * A timeout for a record that is no longer current or next is stale and ignored.
     */
    private void handleTimeout(SportsToastRecord sportsToastRecord) {
        synchronized (mLock) {
            if (currentToast == sportsToastRecord || nextToast == sportsToastRecord) {
                cancelToastLocked(sportsToastRecord);
            }
        }
    }

    private boolean isCurrentToastLocked(Callback callback) {
        return currentToast != null && currentToast.isToast(callback);
    }

    private boolean isNextToastLocked(Callback callback) {
        return nextToast != null && nextToast.isToast(callback);
    }


    /**
     * Example: 0 gives 1500 ms, -1 gives 2000 ms, 3000 stays 3000 ms. Earlier timeouts for the
     * same record are removed first, so a repeated show restarts the clock.
     */
    private void scheduleTimeoutLocked(SportsToastRecord sportsToastRecord) {
        int duration = sportsToastRecord.duration;
        if (duration <= 0) {
            if (duration == 0) {
                duration = SHORT_DURATION_MS;
            } else {
                duration = LONG_DURATION_MS;
            }
        }
        mHandler.removeCallbacksAndMessages(sportsToastRecord);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_TIMEOUT, sportsToastRecord), duration);
    }

    /**
     * duration stays mutable so a repeated show can change it.
     */
    private static class SportsToastRecord {
        final Callback callback;
        int duration;

        boolean showInNext = false;

        SportsToastRecord(int duration, Callback callback) {
            this.callback = callback;
            this.duration = duration;
        }

        SportsToastRecord(int duration, Callback callback, boolean showInNext) {
            this.callback = callback;
            this.duration = duration;
            this.showInNext = showInNext;
        }

        /**
         * Compares by identity; a null callback never matches.
         */
        boolean isToast(Callback callback) {
            return callback != null && this.callback == callback;
        }
    }


}
