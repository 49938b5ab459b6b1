/*
 * Tracks whether the app is in the foreground by asking ProcessUtil at each activity resume and
 * stop, and tells registered listeners when that state flips. One shared instance holds the
 * current flag, the last enter and exit timestamps and the listener list. A resume that finds the
 * app in front records the entry time and reports the time spent in the background, with code 1. A
 * stop that finds it gone records the exit time and reports the time spent in front, with code 2.
 */
package com.base.app;

import android.content.Context;

import com.base.log.Config;
import com.base.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 切记：
 * 必须在 Activity 中的 onResume() 和 onStop() 中调用 activityResume（Context） 和 activityStop（Context）<br>
 */
public class APPForegroundStatusObserver {

    private static APPForegroundStatusObserver mInstance = new APPForegroundStatusObserver();

    public static APPForegroundStatusObserver getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (APPForegroundStatusObserver.class) {
            if (mInstance != null) {
                return mInstance;
            }
            mInstance = new APPForegroundStatusObserver();
            return mInstance;
        }
    }

    private APPForegroundStatusObserver() {
    }

    private boolean isAppOnForeground = false;
    private long enterForegroundTime = 0;
    private long exitForegroundTime = 0;
    private final List<OnAppForegroundChangedListener> listenerList = new ArrayList<>();

    /**
     * 必须在 Activity 的 resume 的地方使用
     */
    public void activityResume(Context context) {
        // Once in the foreground, resumes of further activities are ignored, so listeners get one
        // event per transition.
        if (isAppOnForeground) {
            return;
        }

        // If ProcessUtil still reports background, the flag stays false and no listener is called.
        isAppOnForeground = ProcessUtil.isAppOnForeground(context);
        if (isAppOnForeground) {
            enterForegroundTime = System.currentTimeMillis();
            // Zero on the first entry, since exitForegroundTime starts at 0; an exit at 10000 ms
            // and an entry at 15000 ms gives 5000.
            long inBackgroundDuration = exitForegroundTime > 0 ? enterForegroundTime - exitForegroundTime : 0;
            Config.e("APPGround: foreground--APPForegroundStatusObserver");
            Config.e("APPGround: in_background_duration = " + inBackgroundDuration);
            for (OnAppForegroundChangedListener listener : listenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onAppForegroundChanged(context, 1, inBackgroundDuration);
            }
        }
    }

    /**
     * 必须在 Activity 的 stop 的地方使用
     */
    public void activityStop(Context context) {
        if (!isAppOnForeground) {
            return;
        }

        // Stopping one activity while another stays visible leaves the flag true, so no event
        // fires.
        isAppOnForeground = ProcessUtil.isAppOnForeground(context);
        if (!isAppOnForeground) {
            exitForegroundTime = System.currentTimeMillis();
            // An entry at 1000 ms and an exit at 4000 ms gives 3000.
            long inForegroundDuration = exitForegroundTime - enterForegroundTime;
            Config.e("APPGround: background--APPForegroundStatusObserver");
            Config.e("APPGround: in_foreground_duration = " + inForegroundDuration);
            for (OnAppForegroundChangedListener listener : listenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onAppForegroundChanged(context, 2, inForegroundDuration);
            }
        }
    }

    public void register(OnAppForegroundChangedListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates, by equals, are skipped, so each listener is called once per event.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void unRegister(OnAppForegroundChangedListener listener) {
        if (listener == null) {
            return;
        }
        listenerList.remove(listener);
    }

}
