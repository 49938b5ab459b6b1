/*
 * Writes debug and info messages under the "<WS>" tag only while Config.isDebug is set; otherwise
 * both calls do nothing.
 */
package com.lorlator.match.livenew.websocket;

import android.util.Log;

import com.base.log.Config;

public class WsLog {
    private static final String TAG = "<WS>";

    public static void d(String msg) {
        if (Config.isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (Config.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
