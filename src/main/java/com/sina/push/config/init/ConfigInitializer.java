/*
 * Two static setup steps with no result; calling init again repeats both and reads the network
 * state once more.
 */
package com.sina.push.config.init;

import android.content.Context;

import com.sina.push.network.NetworkStatus;
import com.sina.push.utils.PushLog;

/**
 * Sets up what the push service reads before it builds its channel: the log location and the
 * current network state.
 */
public class ConfigInitializer {

    public static void init(Context context) {
        PushLog.init(context);
        NetworkStatus.refreshNetStatus(context);
    }
}
