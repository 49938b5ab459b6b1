/*
 * Every method ignores a null view, gets the InputMethodManager from the view's own context, and
 * skips the call when that service is null.
 */
package com.lorlator.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is focused first so the input method targets it. SHOW_IMPLICIT marks the
        // request as not explicitly made by the user, so the system may decline to show the
        // keyboard.
        view.requestFocus();
        InputMethodManager imm = imm(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view);
        if (imm != null) {
            // Uses the view's window token, which is null while the view is not attached to a
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the keyboard is open for this view.
     */
    public static boolean isActive(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = imm(view);
        // InputMethodManager.isActive(view) reports whether this view is the input method's
        // current target.
        return imm != null && imm.isActive(view);
    }
}
