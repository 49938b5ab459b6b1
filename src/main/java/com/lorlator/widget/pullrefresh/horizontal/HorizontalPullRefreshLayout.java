/*
 * Adds no behaviour of its own: each constructor passes its arguments unchanged to the superclass.
 * Layouts and code can therefore use this package's class name, while all drag and loading logic
 * stays in the superclass.
 */
package com.lorlator.widget.pullrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sideways pull-to-load container (OnPullSuccessListener, max pull length): the app's
 * cn.com.galvevio.sports.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout under this
 * module's name.
 */
public class HorizontalPullRefreshLayout extends cn.com.galvevio.sports.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout {

    public HorizontalPullRefreshLayout(Context context) {
        super(context);
    }

    public HorizontalPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
