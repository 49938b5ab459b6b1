/*
 * Adds nothing to SubViewPager. Both constructors pass straight through, so all behavior is the
 * parent's.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The against (bracket) screens' inner pager: a SubViewPager, so the outer tab pager leaves its
 * drags to it.
 */
public class MySubViewPager extends SubViewPager {

    public MySubViewPager(Context context) {
        super(context);
    }

    public MySubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
