/*
 * Adds nothing to the superclass. Its two constructors let it be created in code or inflated from
 * layout XML, where the two-argument form is the one used.
 */
package cn.com.galvevio.sports.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list pull-to-refresh container (OnRefreshListener.onRefresh(type, direction),
 * onRefreshComplete, scroll-change listener): com.lorlator's PullRefreshLayout under the app's name.
 */
public class PullRefreshLayout extends com.lorlator.widget.pullrefresh.PullRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
