/*
 * Static assertion and precondition helpers for Android code. The check* methods and the
 * single-argument debugAssert throw whenever their condition fails. The assert* methods and
 * debugAssert(boolean, String) throw only when the app is debuggable, and do nothing otherwise.
 * assertNotPossible throws in debuggable builds and logs the message otherwise. The debuggable
 * flag is read once at class initialisation from this package's ApplicationInfo. Main-thread tests
 * compare the main Looper with the calling thread's Looper.
 */
package com.sina.wbsupergroup.card.sdk.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.wcfc.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

/**
 * 微博debug工具集
 */
public class WBDebug {

    private static final String TAG = "wbdebug";

    /**
     * Fixed at class initialisation, so every assert* call in the process sees the same value; it
     * is computed from the context returned by Utils.getContext() at that moment.
     */
    private static boolean isDebug = isDebug();

    /**
     * 检验debug.
     */
    public static void debugAssert(boolean result) {
        // Unlike the two-argument overload, this one does not consult isDebug, so a false result
        // throws a message-less RuntimeException in release builds too.
        if (result) {
            return;
        }
        throw new RuntimeException();
    }

    /**
     * 主线程.
     */
    public static void checkMainThread() {
        // The check* family enforces its condition in every build type; only the assert* family is
        // gated on isDebug.
        if (!isMainThread()) {
            throw new IllegalThreadStateException("Invoke on main thread only!");
        }
    }

    /**
     * 非主线程.
     */
    public static void checkNotMainThread() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("CAN NOT invoke on main thread!");
        }
    }

    /**
     * 检测空对象.
     */
    public static void checkNotEmpty(Collection<?> col) {
        // Null and empty are rejected alike.
        if (col == null || col.isEmpty()) {
            throw new IllegalArgumentException("collection不能为空");
        }
    }

    public static void checkNotEmpty(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            throw new IllegalArgumentException("map不能为空");
        }
    }

    public static void checkNotEmpty(String str) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("str不能为空");
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("obj不能为null");
        }
    }

    public static void checkNotNull(Object obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
    }

    public static void debugAssert(boolean result, String msg) {
        // In release builds only the throw is skipped; the caller has already evaluated the
        // condition argument.
        if (!isDebug) {
            return;
        }
        if (result) {
            return;
        }
        throw new RuntimeException(msg);
    }

    public static void assertFalse(boolean result) {
        if (!isDebug) {
            return;
        }
        if (result) {
            throw new RuntimeException("value should be false");
        }
    }

    public static void assertFalse(boolean result, String msg) {
        if (!isDebug) {
            return;
        }
        if (result) {
            throw new RuntimeException(msg);
        }
    }

    public static void assertMainThread() {
        if (!isDebug) {
            return;
        }
        if (!isMainThread()) {
            throw new IllegalThreadStateException(
                    "Invoke on main thread only!");
        }
    }

    public static void assertNotEmpty(Collection<?> col) {
        if (!isDebug) {
            return;
        }
        if (col == null || col.isEmpty()) {
            throw new IllegalArgumentException("collection不能为空");
        }
    }

    public static void assertNotEmpty(String str) {
        if (!isDebug) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("str不能为空");
        }
    }

    public static void assertNotEmpty(Map<?, ?> map) {
        if (!isDebug) {
            return;
        }
        if (map == null || map.isEmpty()) {
            throw new IllegalArgumentException("map不能为空");
        }
    }

    public static void assertNotMainThread() {
        if (!isDebug) {
            return;
        }
        if (isMainThread()) {
            throw new IllegalThreadStateException(
                    "CAN NOT invoke on main thread!");
        }
    }

    public static void assertNotNull(Object obj) {
        if (!isDebug) {
            return;
        }
        if (obj == null) {
            throw new NullPointerException("obj不能为null");
        }
    }

    public static void assertNotNull(Object obj, String msg) {
        if (!isDebug) {
            return;
        }
        if (obj == null) {
            throw new NullPointerException(msg);
        }
    }

    /**
     * Marks a branch that must not be reached: it crashes with msg in debuggable builds, but only
     * logs at error level under TAG and returns otherwise, so callers must still handle
     * continuing.
     */
    public static void assertNotPossible(String msg) {
        if (isDebug) {
            throw new RuntimeException(msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    public static void assertNotPossible(String msg, Throwable e) {
        if (isDebug) {
            // The throwable is kept as the cause here and passed to Log.e in the release branch,
            // so its stack trace survives either way.
            throw new RuntimeException(msg, e);
        } else {
            Log.e(TAG, msg, e);
        }
    }

    public static void assertTrue(boolean result) {
        if (!isDebug) {
            return;
        }
        if (!result) {
            throw new RuntimeException("value should be true");
        }
    }

    public static void assertTrue(boolean result, String msg) {
        if (!isDebug) {
            return;
        }
        if (!result) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo; if the package lookup
     * fails, it treats the app as a release build.
     */
    private static boolean isDebug() {
        Context context = Utils.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread that has no Looper, so such threads count as not
        // the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Prints the full stack trace into an in-memory writer; any Throwable raised while doing so,
     * including a NullPointerException when e is null, yields the fixed fallback text instead.
     */
    public static String throwable2String(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Throwable e2) {
            return "No Memory, throwable2String failed";
        }
    }
}
