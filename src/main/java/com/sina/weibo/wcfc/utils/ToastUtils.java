/*
 * Shows toasts through the application context from Utils.getContext. The plain forms call Toast
 * on the calling thread. The Safe forms wrap the call in a Runnable, which showToastSafe runs
 * inline on the main thread or posts to it. Resource ids become strings before showing, and a
 * missing context or empty text shows nothing.
 */
package com.sina.weibo.wcfc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context. The "Safe" forms may be called from any thread: they post to
 * the main thread.
 */
public class ToastUtils {
    /**
     * Created when the class loads and tied to the main looper, so posted toasts run on the main
     * thread whoever calls.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShortToastSafe(final String text) {
        showToastSafe(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }

    public static void showShortToastSafe(final int resId) {
        showToastSafe(new Runnable() {
            @Override
            public void run() {
                showShortToast(resId);
            }
        });
    }

    public static void showLongToastSafe(final String text) {
        showToastSafe(new Runnable() {
            @Override
            public void run() {
                showLongToast(text);
            }
        });
    }

    /**
     * Shown only while the debug log switch is on.
     */
    public static void showDebugToast(String text) {
        if (LogUtils.init().getLogSwitch()) {
            showShortToastSafe(text);
        }
    }

    /**
     * Runs the toast code on the main thread: at once when called there, else posted.
     */
    public static void showToastSafe(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Null when no context is available, which show then treats as nothing to display.
     */
    private static String getString(int resId) {
        Context context = Utils.getContext();
        return context == null ? null : context.getString(resId);
    }

    private static void show(String text, int duration) {
        Context context = Utils.getContext();
        // Nothing is shown without a context or for null or empty text, so a null from getString
        // is silently skipped.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
