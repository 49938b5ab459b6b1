/*
 * Small view helpers: colour parsing with a fallback, and saving and restoring a view's four
 * paddings as an array.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class UIUtils {
    /**
     * Parses a colour string such as "#ff8200"; an empty or bad one gives the default.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        // Color.parseColor throws IllegalArgumentException for an unknown format, and that case
        // returns the default here.
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The view's left, top, right and bottom padding, to be put back after a background change.
     */
    public static int[] savePaddings(View view) {
        return new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    }

    /**
     * Expects the array from savePaddings, with at least four entries: index 0 left, 1 top, 2
     * right, 3 bottom.
     */
    public static void restorePaddings(View view, int[] paddings) {
        view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }
}
