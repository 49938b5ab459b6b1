package cn.com.galvevio.sports.widget.pullrefresh;

/**
 * The app's name for the pull-refresh listener of com.lorlator's NestedScrollPullRefreshLayout
 * (doRefresh when a pull passes the trigger distance or setRefreshing(true) is called).
 */
public interface OnDoRefreshListener extends com.lorlator.widget.pullrefresh.OnDoRefreshListener {
}
