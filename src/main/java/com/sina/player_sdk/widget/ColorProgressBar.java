/*
 * Every constructor forces the platform's horizontal progress style, so it draws a determinate bar
 * rather than a spinner whatever attributes are passed.
 */
package com.sina.player_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin play-progress bar shown while the controls are hidden.
 */
public class ColorProgressBar extends ProgressBar {
    public ColorProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
