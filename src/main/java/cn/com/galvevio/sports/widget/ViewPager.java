/*
 * Subclasses AndroidX's ViewPager and adds only the two inflation constructors, so code can use
 * this name while getting the library pager's behaviour.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager: AndroidX's ViewPager under the app's name, so its listeners
 * (ViewPager.OnPageChangeListener, SimpleOnPageChangeListener, PageTransformer) and adapters are
 * AndroidX's, and the tab strips can drive it.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
