package cn.com.galvevio.sports.ws;

import android.util.Log;

import app.res.log.Logger;

public class WsLog {
    private static final String TAG_WS = "<WS>";

    /**
     * Writes only while Logger.isDebug is set; otherwise the text is dropped.
     */
    public static void log(String text) {
        if (Logger.isDebug) {
            Log.d(TAG_WS, text);
        }
    }
}
