/*
 * Adds no behavior of its own. The three constructors pass straight to the pullrefresh package's
 * layout of the same name, so layouts that name this class get that class unchanged.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down refresh container under its older name (the team schedule screens):
 * cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout.
 */
public class NestedScrollPullRefreshLayout extends cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout {

    public NestedScrollPullRefreshLayout(Context context) {
        super(context);
    }

    public NestedScrollPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
