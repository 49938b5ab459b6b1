/*
 * Links the pull loading header to NestedScrollPullRefreshLayout's refresh callbacks. While the
 * view is pulled or refreshing, it is made visible and driven by the pull distance or the refresh
 * animation; when a pull ends or a refresh completes, it resets and becomes invisible.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.view.View;

public class SportsPullLoading extends PullLoading implements NestedScrollPullRefreshLayout.RefreshListener {
    public SportsPullLoading(Context context) {
        super(context);
    }

    @Override
    public void onPullToRefresh(float pullHeight) {
        if(this.getVisibility()!= View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        pullDistanceHeight((int) pullHeight);
    }

    @Override
    public void onFinishPull() {
        reset();
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        reset();
        setVisibility(View.INVISIBLE);
    }


    @Override
    public void onRefresh() {
        if(this.getVisibility()!= View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        refresh();
    }
}
