/*
 * Adapts the nested-scroll layout's refresh listener callbacks to PullLoading. The view is made
 * visible while pulling or refreshing, and hidden after each reset on finish or completion.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loading;

import android.content.Context;

import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;

public class SportsPullLoading extends PullLoading implements NestedScrollPullRefreshLayout.RefreshListener {

    public SportsPullLoading(Context context, PullStyle style){
        super(context, style);
    }

    @Override
    public void onPullToRefresh(float pullPixels) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // The float pull distance is truncated to whole pixels before the animation sees it.
        pullDistanceHeight((int)pullPixels);
    }

    @Override
    public void onFinishPull() {
        reset();
        setVisibility(INVISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        reset();
        setVisibility(INVISIBLE);
    }

    @Override
    public void onRefresh() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        refresh();
    }

    /**
     * Runs the end animation only and leaves visibility unchanged.
     */
    public void onFinish() {
        endAnimation();
    }
}
