/*
 * Gathers the MotionEvent action constants that multi-touch code needs, as aliases of the
 * platform's own values, under a nested holder class.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.view.MotionEvent;

public class MultiTouchUtils {
    /**
     * The MotionEvent constants for multi-touch handling.
     */
    public static class MotionEventUtils {
        public static final int ACTION_MASK = MotionEvent.ACTION_MASK;
        public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
        public static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
    }
}
