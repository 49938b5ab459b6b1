/*
 * Forwards the event name to the SimaManager singleton, with the same fixed type and extra
 * arguments on every call.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

import cn.com.galvevio.sports.stat.SimaManager;

/**
 * Reports that a page was entered, as a custom SIMA event.
 */
public class PageEventTracker {

    public static void track(Context context, String event) {
        SimaManager.getInstance().sendEvent(event, "custom", "v", "", "", "sinasports");
    }
}
