/*
 * Factory that maps a PullHeaderViewTheme to a header view, building a new instance for the given
 * context on every call.
 */
package com.lorlator.widget.pullrefresh.loading;

import android.content.Context;

import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;
import com.lorlator.widget.pullrefresh.loading.theme.RedArcPullHeaderView;

/**
 * Makes the pull header of a theme (CARTOON when none is given).
 */
public class PullHeaderViewBuilder {

    /**
     * Themes are compared by reference, so a null theme and CARTOON both reach the final return
     * and get the cartoon header.
     */
    public static PullHeaderView build(Context context, PullHeaderViewTheme theme) {
        if (theme == PullHeaderViewTheme.PROGRESS_ICON) {
            return new ProgressIconPullHeaderView(context);
        } else if (theme == PullHeaderViewTheme.RED_ARC) {
            return new RedArcPullHeaderView(context);
        }
        return new CartoonPullHeaderView(context);
    }
}
