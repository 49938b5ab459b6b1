/*
 * Adds no behaviour: each constructor passes its arguments straight to the app's tab strip of the
 * same simple name, so layouts can refer to the widget under this package and get all of the
 * parent's features.
 */
package com.lorlator.widget.tabstrip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The match module's tab strip: the app's cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip
 * (PagerStrip styles, OnTabClickListener, IconTabProvider, OnScrollChangeListener) under this
 * module's name, for its layouts.
 */
public class PagerSlidingTabStrip extends cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
