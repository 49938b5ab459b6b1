/*
 * Turns each call into one android.util.Log line: tag builds the tag and join builds the message.
 * The debug switch is read from the global config on every call, so switching it takes effect at
 * once.
 */
package com.sina.weibo.player.utils;

import android.util.Log;

import com.sina.weibo.player.WBPlayerSDK;

/**
 * The player SDK's log. The tag is a string given as is, or an object's class and identity, so
 * the lines of one player can be told apart; the messages are joined by " ". Verbose, debug and
 * info lines are written only while the SDK's debug switch is on.
 */
public class VLogger {
    private static final String PREFIX = "WBPlayer.";

    public static boolean debug() {
        return WBPlayerSDK.globalConfig().isDebugEnable();
    }

    private static String tag(Object o) {
        if (o instanceof String) {
            return PREFIX + o;
        }
        // A null tag gives just the prefix. An object gives a tag such as
        // "WBPlayer.Player@1a2b3c", whose identity hash tells instances of one class apart.
        return o == null ? PREFIX : PREFIX + o.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }

    private static String join(String... msgs) {
        StringBuilder sb = new StringBuilder();
        // Null varargs give an empty message; a null element is appended as "null".
        if (msgs != null) {
            for (String m : msgs) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(m);
            }
        }
        return sb.toString();
    }

    public static void v(Object tag, String... msgs) {
        if (debug()) Log.v(tag(tag), join(msgs));
    }

    public static void d(Object tag, String... msgs) {
        if (debug()) Log.d(tag(tag), join(msgs));
    }

    public static void i(Object tag, String... msgs) {
        if (debug()) Log.i(tag(tag), join(msgs));
    }

    public static void w(Object tag, String... msgs) {
        Log.w(tag(tag), join(msgs));
    }

    public static void e(Object tag, Throwable tr, String... msgs) {
        Log.e(tag(tag), join(msgs), tr);
    }
}
