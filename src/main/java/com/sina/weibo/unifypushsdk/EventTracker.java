/*
 * Builds one info line for PushLogUtil: the event name followed by " key=value" for each bundle
 * entry, such as "bind token=t code=0". A null bundle logs the event name alone.
 */
package com.sina.weibo.unifypushsdk;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

/**
 * Records the unified push SDK's events (registration, bind, received message) in its log, with
 * the event's values.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void track(Context context, String event, Bundle values) {
        StringBuilder builder = new StringBuilder(event);
        if (values != null) {
            for (String key : values.keySet()) {
                builder.append(' ').append(key).append('=').append(values.get(key));
            }
        }
        PushLogUtil.i(TAG, builder.toString());
    }
}
