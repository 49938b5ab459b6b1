/* Stand-in for the app's forked Volley HTTP library: its log, under the tag "Volley". */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
    private static final String TAG = "Volley";

    public static void e(String format, Object... args) {
        // Only the formatted text is logged; upstream Volley prefixes the thread id and the
        // calling method.
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, String.format(Locale.US, format, args));
    }
}
