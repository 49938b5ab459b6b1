/*
 * Shows or hides the input method for a view through the system InputMethodManager, and reports
 * whether it is active. showSoftInput and hideSoftInput return at once on a null view.
 * hideKeyboard, showKeyboard and isKeyboardActive call getContext() on the view first, so they
 * need a non-null view.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus comes before the show request so that the view is the input target the request
        // applies to; SHOW_IMPLICIT lets the system decline the request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by the window token, so any view attached to the same window will do; 0
            // passes no hide flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 请求焦点、显示键盘
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Unlike showSoftInput, focus is requested only when a manager exists, and flag 0 asks
            // for a plain show.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 键盘是否打开
     */
    public static boolean isKeyboardActive(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without an argument reports whether any view is currently the input target,
        // not whether the keyboard is on screen; a missing manager gives false.
        return imm != null ? imm.isActive() : false;
    }
}
