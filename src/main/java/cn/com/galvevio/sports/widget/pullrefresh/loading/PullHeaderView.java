/*
 * Forwards all three constructors unchanged to the superclass, so app headers can extend this type
 * and still be built in code, from XML with attributes, or with a default style attribute. It adds
 * no behaviour of its own.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the app's pull headers (the theme package): com.lorlator's PullHeaderView, which
 * com.lorlator's NestedScrollPullRefreshLayout drives.
 */
public class PullHeaderView extends com.lorlator.widget.pullrefresh.loading.PullHeaderView {

    public PullHeaderView(@NonNull Context context) {
        super(context);
    }

    public PullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
