/*
 * Alias names over UIUtil's font padding helpers. Each Add and Extra pair returns identical
 * values.
 */
package com.base.util;

import android.widget.TextView;

/**
 * Font paddings under the names these callers use (UIUtil does the work).
 */
public class TextLineUtils extends UIUtil {

    public static int getTopPaddingAdd(TextView textView) {
        return getFontTopPadding(textView);
    }

    public static int getBottomPaddingAdd(TextView textView) {
        return getFontBottomPadding(textView);
    }

    public static int getTopExtra(TextView textView) {
        return getFontTopPadding(textView);
    }

    public static int getBottomExtra(TextView textView) {
        return getFontBottomPadding(textView);
    }

    /**
     * With baseline true the descent is subtracted, so margin 10 and descent 4 give a bottom
     * margin of 6.
     */
    public static void applyStyle(TextView textView, int margin, boolean baseline) {
        setTextViewNoPaddingAndBaseline(textView, margin, baseline);
    }
}
