/*
 * Queues in-app toasts with at most one current and one pending record, each identified by its
 * callback, and runs their timeouts on the main looper. show() replaces the pending record and
 * asks the current one to dismiss. The pending record is promoted only once onDismissed reports
 * the current view gone, and onShown starts the timeout that later cancels it. Records flagged
 * showInNext become current without being shown, and an activity switch re-queues a copy for the
 * new activity.
 */
package cn.com.galvevio.sports.widget.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.galvevio.sports.app.SportsApp;

import java.lang.ref.WeakReference;

/**
 * 管理 Toast 队列
 */

public class SportsToastManager {

    private static final int LONG_DURATION_MS = 2000;
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static SportsToastManager toastManager;
    private WeakReference<Activity> currentActivity;
    private SportsToastRecord currentToast;
    private SportsToastRecord nextToast;
    /**
     * Activity 暂停时记录的 toast，切换到其他 Activity 后重新排队展示
     */
    private SportsToastRecord unclosedToast;
    private final Object mLock = new Object();
    private final Handler mHandler;

    private SportsToastManager() {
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
     * Drops the record's pending timeouts, whose messages carry it as obj, then asks the toast to
     * dismiss; the record stays current until onDismissed. It returns false only for a record
     * without a callback, so callers can then promote at once.
     */
    private boolean cancelToastLocked(SportsToastRecord toast) {
        final Callback callback = toast.callback;
        if (callback != null) {
            mHandler.removeCallbacksAndMessages(toast);
            callback.dismiss();
            return true;
        }
        return false;
    }

    public static SportsToastManager getInstance() {
        if (toastManager == null) {
            toastManager = new SportsToastManager();
        }
        return toastManager;
    }

    /**
     * A timeout for a record that is neither current nor pending is ignored, so a late message
     * cannot close a newer toast.
     */
    private void handleTimeout(SportsToastRecord toastRecord) {
        synchronized (mLock) {
            if (currentToast == toastRecord || nextToast == toastRecord) {
                cancelToastLocked(toastRecord);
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
     * Example: duration 0 waits 1500 ms, -1 waits 2000 ms and 3000 waits 3000 ms. Older timeouts
     * for the record are removed first, so re-showing restarts the timer.
     */
    private void scheduleTimeoutLocked(SportsToastRecord toast) {
        int delay = toast.duration;

        if (delay <= 0) {
            if (delay == 0) {
                delay = SHORT_DURATION_MS;
            } else {
                delay = LONG_DURATION_MS;
            }
        }

        mHandler.removeCallbacksAndMessages(toast);
        Message msg = Message.obtain(mHandler, MSG_TIMEOUT, toast);
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * A showInNext record becomes current with no display and no timeout, so it waits for
     * notifyActivityResumed; a record without a callback is dropped.
     */
    private void showNextToastLocked() {

        if (nextToast != null) {
            currentToast = nextToast;
            nextToast = null;
            currentActivity = new WeakReference<>(SportsApp.getCurrentActivity());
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
     * The copy lacks the showInNext flag, so it is displayed when later promoted.
     */
    public void currentActivityPaused() {
        synchronized (mLock) {
            if (currentToast != null && currentToast.showInNext) {
                unclosedToast = new SportsToastRecord(currentToast.duration, currentToast.callback);
            }
        }
    }

    public void dismiss(Callback toastCallback) {
        synchronized (mLock) {

            if (isCurrentToastLocked(toastCallback)) {
                cancelToastLocked(currentToast);

            } else if (isNextToastLocked(toastCallback)) {
                cancelToastLocked(nextToast);

            }

        }
    }

    /**
     * Acts only when the resumed activity differs from the one recorded at promotion. The copy is
     * queued after cancelToastLocked because the dismissal is only posted, so it is already
     * pending when onDismissed runs.
     */
    public void notifyActivityResumed() {
        synchronized (mLock) {
            if (currentActivity != null && currentActivity.get() != SportsApp.getCurrentActivity()) {
                if (unclosedToast != null) {
                    if (unclosedToast != null && cancelToastLocked(currentToast)) {
                        nextToast = new SportsToastRecord(unclosedToast.duration, unclosedToast.callback);
                    }
                    unclosedToast = null;
                }
            }
        }
    }

    public void onDismissed(Callback callback) {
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

    public void onShown(Callback callback) {
        synchronized (mLock) {
            if (isCurrentToastLocked(callback)) {
                scheduleTimeoutLocked(currentToast);
            }
        }
    }

    /**
     * A callback that is already current only gets its duration updated and its timer restarted.
     * Otherwise the new record replaces any pending one, which is then never shown.
     */
    public void show(int duration, Callback toastCallback, boolean inNext) {
        synchronized (mLock) {

            if (isCurrentToastLocked(toastCallback)) {
                currentToast.duration = duration;
                scheduleTimeoutLocked(currentToast);
                return;
            } else if (isNextToastLocked(toastCallback)) {
                nextToast.duration = duration;
            } else {
                if (inNext) {
                    nextToast = new SportsToastRecord(duration, toastCallback, true);
                } else {
                    nextToast = new SportsToastRecord(duration, toastCallback);
                }
            }

            // With no current record, or one that cannot be cancelled, the pending record is
            // promoted immediately.
            if (currentToast == null || !cancelToastLocked(currentToast)) {
                currentToast = null;
                showNextToastLocked();
            }
        }
    }

    public void show(int duration, Callback toastCallback) {


        show(duration, toastCallback, false);
    }

    interface Callback {
        void dismiss();

        void show();
    }

    private static class SportsToastRecord {
        final Callback callback;
        int duration;
        boolean showInNext = false;

        SportsToastRecord(int duration, Callback callback) {
            this.callback = callback;
            this.duration = duration;
        }

        SportsToastRecord(int duration, Callback callback, boolean inNext) {
            this.callback = callback;
            this.duration = duration;
            this.showInNext = inNext;
        }

        /**
         * A null callback never matches.
         */
        boolean isToast(Callback callback) {
            return callback != null && this.callback == callback;
        }
    }
}
