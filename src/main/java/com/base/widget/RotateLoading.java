/*
 * Each of the three view constructors passes straight to SportLoadingView, so layouts can inflate
 * this name with or without attributes and a default style.
 */
package com.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The spinning loading view under the name the base fragments use (SportLoadingView).
 */
public class RotateLoading extends SportLoadingView {

    public RotateLoading(Context context) {
        super(context);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
