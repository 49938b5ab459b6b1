/*
 * Adds no behavior of its own. The three constructors pass straight to the tabstrip package's
 * PagerSlidingTabStrip, so layouts that name this class get that strip unchanged.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the app's tab screens under its older name: the strip of the tabstrip package
 * (which also drives the app's ViewPager and tells PagerSelectedObserver pages of selections).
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
