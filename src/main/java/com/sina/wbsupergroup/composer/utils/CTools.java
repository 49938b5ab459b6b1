/*
 * Static helpers that convert dp to px and show or hide the soft keyboard for a view; null views
 * are ignored.
 */
package com.sina.wbsupergroup.composer.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Sizes and the soft keyboard for the composer.
 */
public class CTools {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds the result: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The keyboard is shown for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard after the given delay, once the view can take focus.
     */
    public static void showSoftInput(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        // Posted on the view, so the call runs on its UI thread after the delay; null is checked
        // only before posting.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, delayMillis);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
