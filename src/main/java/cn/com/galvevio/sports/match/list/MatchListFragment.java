/*
 * Shows a date-grouped list of matches in a RecyclerView and lets MatchListPresenter do the
 * loading, which answers through the MatchListView callbacks here. Request type 0 loads the
 * current page, 1 comes from pull-to-refresh and 2 loads the next page at the bottom. Earlier days
 * are prepended, later days appended, and a floating date bar tracks the first visible row. While
 * the fragment is visible and resumed, a fixed-delay task refreshes the list every 30 seconds.
 * Attention changes from the app object redraw the rows.
 */
package cn.com.galvevio.sports.match.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.base.BaseRecycleViewFragmentHasFooter;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchParser;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.GroupListItemDecorator;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.util.DensityUtil;
import com.base.util.DateUtil;
import com.base.util.FragmentStateUtils;

import com.lorlator.RequestMatchAllUrl;
import common.util.log.Logger;
import app.executor.ExecutorHolder;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@ARouter(uri = "sinasports://match.list", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class MatchListFragment extends BaseRecycleViewFragmentHasFooter implements MatchListView {

    private RecyclerView matchListRecyclerView;
    protected NestedScrollPullRefreshLayout pullToRefreshLayout;
    protected RelativeLayout todayRefreshLayout;
    private TextView dateBarTextView;
    /**
     * Given in milliseconds and used as both the initial delay and the gap between runs, so the
     * first automatic refresh comes 30 s after scheduling.
     */
    private static final int REFRESH_PERIOD = 30000; // 30秒刷新一次

    protected MatchListPresenter presenter;
    protected MatchListAdapter matchListAdapter;

    /**
     * Handle of the running auto-refresh schedule. Null means none is running, which
     * startAutoRefresh relies on to avoid scheduling twice.
     */
    private ScheduledFuture<?> scheduledFuture;
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // The schedule is only cancelled on pause, hide or losing visibility, so a tick can
            // still arrive after the activity is gone; this check skips it.
            if (FragmentStateUtils.isActivityInvalid(MatchListFragment.this.getActivity())) return;
            presenter.refresh();
        }
    };

    private final GroupListItemDecorator matchItemDecorator = new GroupListItemDecorator(new GroupListItemDecorator.DecorationCallback() {
        @Override
        public int getDataType(int position) {
            // Positions at or past the bean list size return -1 instead of throwing: with 10
            // beans, position 10 yields -1.
            List<MatchItemHolderBean> beanList = matchListAdapter.getBeanList();
            if (position >= beanList.size()) {
                return -1;
            } else {
                return beanList.get(position).mViewHolderType;
            }
        }
    });

    private final OnDoRefreshListener onDoRefreshListener = new OnDoRefreshListener() {

        @Override
        public void doRefresh() {
            // Pull-to-refresh uses type 1 without the page loading view; onLoadFinished stops the
            // pull header.
            requestData(1, false);
        }

    };

    public MatchListAdapter getMatchAdapter() {
        // Called once from initRecycleView. Each call builds a new adapter, so a subclass can
        // override it to supply its own.
        return new MatchListAdapter(mContext);
    }

    @Override
    public void refreshLoad() {
        requestData(0, true);
    }

    @Override
    public List<MatchItemHolderBean> getBeanList() {
        return matchListAdapter.getBeanList();
    }

    @Override
    public void emptyContentPage() {
        // An empty result changes nothing on screen; it is only logged.
        Logger.log("do nothing");
    }

    @Override
    public void onLoadNextPageSuccess(List<MatchItem> list) {
        // The current last bean is passed in so the appended beans are built relative to what the
        // list already ends with.
        List<MatchItemHolderBean> newBeanList = presenter.buildHolderBeans(matchListAdapter.getLastItem(), list);
        matchListAdapter.addAll(newBeanList);
        // The range starts at the old count: with 20 beans and 5 new ones, the count becomes 25
        // and the insert is reported at 20 with length 5.
        matchListAdapter.notifyItemRangeInserted(matchListAdapter.getBeanCount() - newBeanList.size(), newBeanList.size());

    }

    @Override
    public void onLoadPrePageSuccess(List<MatchItem> list) {
        List<MatchItemHolderBean> oldBeanList = matchListAdapter.getBeanList();
        List<MatchItemHolderBean> newBeanList;
        // Expects a non-empty list, since the last match here and the last new bean below are read
        // without a size check.
        MatchItem lastMatchItem = list.get(list.size() - 1);
        int newBeanCount;

        // 判断新数据最后一天是否与当前列表第一项的日期相同
        if (!oldBeanList.isEmpty() && oldBeanList.get(0).getDate().equals(DateUtil.formatDateWithWeekday(lastMatchItem.getDate()))) {
            //去掉原列表中的第一项，避免日期重复
            oldBeanList.remove(0);
            newBeanList = presenter.buildHolderBeans(null, list);
            newBeanCount = 0;
            // newBeanCount doubles as the insert index (0), so the beans still go to the top. A
            // full notify covers both the removal above and this insert, which one range insert
            // could not describe.
            matchListAdapter.addAll(newBeanCount, newBeanList);
            matchListAdapter.notifyDataSetChanged();
        } else {
            newBeanList = presenter.buildHolderBeans(null, list);
            newBeanCount = newBeanList.size();
            matchListAdapter.addAll(0, newBeanList);
            // With no shared day, a plain range insert works: 4 new beans are reported at
            // positions 0 to 3.
            matchListAdapter.notifyItemRangeInserted(0, newBeanCount);
        }

        //滚动到新加载数据的最后一项
        RecyclerView.LayoutManager layoutManager = matchListRecyclerView.getLayoutManager();
        // Scrolls so the last prepended bean sits just below the date bar, offset by the
        // dp_size_30 dimension, keeping the user at the seam between old and new days.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(newBeanList.size() - 1, ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dp_size_30));
        }
        dateBarTextView.setText(newBeanList.get(newBeanList.size() - 1).getDate());
    }

    @Override
    public void onLoadCurrentPageSuccess(List<MatchItem> list) {
        List<MatchItemHolderBean> newBeanList = presenter.buildHolderBeans(null, list);
        // The fresh set animates scores; the first scroll event turns this off again.
        matchListAdapter.setShowScoreAnimation(true);
        matchListAdapter.reset(newBeanList);
        matchListAdapter.notifyDataSetChanged();
        int position = presenter.findLastFinishedIndex();
        // An index of 0 or below leaves the list at its top and the date bar untouched.
        if (position > 0) {
            //滚动到今天的位置
            RecyclerView.LayoutManager layoutManager = matchListRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dp_size_30));
            }
            // Assumes the presenter's index refers to the beans just set by reset.
            dateBarTextView.setText(newBeanList.get(position).getDate());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //注册关注改变回调
        SportsApp.getInstance().addAttentionChangeListener(onAttentionChangeListener);

        //注册已选中标签的点击回调
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnCheckedTabClickListener() {
            @Override
            public void onCheckedTabClicked(String id) {
                //只有当前可见时才获取数据，否则不处理
                if (getUserVisibleHint() && id.equals("match")) {
                    requestData(0, false);
                }
            }
        });
        //获取列表数据
        requestData(0, true);

        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer taps retry the next-page load with the footer loading state.
                requestData(2, true);
            }
        });

        todayRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onLoadCurrentPageSuccess, this scrolls to the index even when it is 0.
                int postion = presenter.findLastFinishedIndex();
                RecyclerView.LayoutManager layoutManager = matchListRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(postion, ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dp_size_30));
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化presenter并设置id
        presenter = new MatchListPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments setChannel is never called.
            presenter.setChannel(bundle.getString("id"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_match_list, container, false);
        matchListRecyclerView = (RecyclerView) layout.findViewById(R.id.pull_list);

        pullToRefreshLayout = (NestedScrollPullRefreshLayout) layout.findViewById(R.id.pull_to_refresh_View);
        pullToRefreshLayout.setRefreshView(new ProgressIconPullHeaderView(mContext));
        pullToRefreshLayout.setOnRefreshListener(onDoRefreshListener);
        todayRefreshLayout = (RelativeLayout) layout.findViewById(R.id.today_refresh_layout);
        dateBarTextView = (TextView) layout.findViewById(R.id.date_bar_tv);
        // Returning true consumes every touch on the date bar, so touches there do not reach the
        // list underneath.
        dateBarTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The returned view is the base class's page-loading wrapper around the inflated layout.
        return onCreatePageLoadView(layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化recycleView
        initRecycleView();
    }

    private void initRecycleView() {
        // Push threshold in pixels. At density 3 it is 90 px; a second row whose top is at 60 px
        // moves the bar to Y = -30.
        final int offset = DensityUtil.dp2px(mContext, 30.0f);
        matchListAdapter = getMatchAdapter();
        matchListRecyclerView.setAdapter(matchListAdapter);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        matchListRecyclerView.setLayoutManager(linearLayoutManager);
        matchListRecyclerView.addItemDecoration(matchItemDecorator);

        matchListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // The bar is pushed only when the row after the first visible one has view type 0;
                // any other type snaps it back to 0.
                if (matchListAdapter.getViewType(firstPosition + 1) == 0) {
                    View secondView = linearLayoutManager.findViewByPosition(firstPosition + 1);
                    if (secondView != null && secondView.getTop() <= offset) {
                        // 下一项顶到日期栏时, 把日期栏向上推
                        dateBarTextView.setY(-(offset - secondView.getTop()));
                    } else {
                        dateBarTextView.setY(0);
                    }
                    updateDateBarText(firstPosition);
                } else {
                    // 下一项类型不为0时, 日期栏复位
                    dateBarTextView.setY(0);
                    updateDateBarText(firstPosition);
                }

                // 判断是否滚动到底部
                int totalItemCount = matchListAdapter.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Loads more once the last adapter position is fully visible. Clearing canLoadMore
                // stops later scroll events at the bottom from sending duplicate type 2 requests.
                if (lastVisibleItemPosition == totalItemCount - 1 && canLoadMore()) {
                    requestData(2, true);
                    setCanLoadMore(false);
                }

                // The today button shows only while the presenter reports the first visible
                // position as in range.
                if (presenter.isInRange(firstPosition)) {
                    todayRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    todayRefreshLayout.setVisibility(View.GONE);
                }

                //滚动时关闭比分动画
                matchListAdapter.setShowScoreAnimation(false);
            }
        });
    }

    private void updateDateBarText(int firstPosition) {
        MatchItemHolderBean bean = matchListAdapter.getItem(firstPosition);
        // A null bean shows a single space instead of stale text.
        dateBarTextView.setText(bean == null ? " " : bean.getDate());
    }

    @Override
    public String getNextPageBeginDate() {
        // The next page begins the day after the last bean's match date; an empty list gives null.
        MatchItemHolderBean lastItemBean = matchListAdapter.getLastItem();
        if (null == lastItemBean) return null;
        return DateUtil.getAfterDay(lastItemBean.getMatchItem().getDate());
    }

    @Override
    public String getPrePageBeginDate() {
        // The previous page is keyed to the day before the first bean's match date; a null or
        // empty list gives null.
        List<MatchItemHolderBean> beanList = matchListAdapter.getBeanList();
        if (beanList == null || beanList.size() == 0) return null;
        return DateUtil.getBeforDay(beanList.get(0).getMatchItem().getDate());
    }

    @Override
    public String getRequestUrl(String startDate, String endDate, String time) {
        return RequestMatchAllUrl.getMatchProject(startDate, endDate, time);
    }

    public void requestData(int requestType, boolean showLoading) {
        // An invalid fragment sends no request at all.
        if (FragmentStateUtils.isFragmentInvalid(this)) return;

        if (showLoading) {
            // Only types 0 and 2 have a loading state; type 1 shows nothing even with showLoading
            // set.
            switch (requestType) {
                case 0:
                    setPageLoading();
                    break;
                case 2:
                    setLoadingMore();
                    break;
            }
        }
        // Results return through onLoadFinished, the onLoad...Success callbacks or
        // refreshAutoData.
        presenter.loadPage(requestType);
    }

    @Override
    public void onLoadFinished(int requestType, BaseMatchParser parser) {
        int code = parser.getCode();
        // Codes -1 and -2 raise the network error toast for every request type before the
        // type-specific handling.
        if (-1 == code || -2 == code) {
            SportsToast.showToast(R.string.net_error_msg);
        }
        // Java dispatches by label, so type 2 reaches its own case even though default is written
        // first; default handles 0 and any other type.
        switch (requestType) {
            case 1:    //顶部刷新
                pullToRefreshLayout.setRefreshing(false);
                if (-3 == code || (code == 0 && parser.getList().isEmpty())) {
                    // A -3 or an empty success on pull-to-refresh disables the pull gesture from
                    // then on.
                    pullToRefreshLayout.setEnabled(false);
                }
                break;
            default:
                pullToRefreshLayout.setRefreshing(false);
                if (-3 == code || code == -1 || code == -2) {    //-1代表网络错误
                    // Errors replace the page with a status view only when nothing is listed;
                    // otherwise the existing content stays.
                    if (matchListAdapter.getBeanList().isEmpty()) {
                        setPageLoadedStatus(code);
                    } else {
                        setPageLoaded();
                    }
                } else if (code == 0) {
                    setPageLoaded();
                    setLoadMoreState(matchListAdapter, 0);
                }
                break;
            case 2:    //底部加载更多
                // An empty success on load-more is treated like -3; any other code is passed
                // through as the footer state.
                if (-3 == code || (code == 0 && parser.getList().isEmpty())) {
                    setLoadMoreState(matchListAdapter, -3);
                } else {
                    setLoadMoreState(matchListAdapter, code);
                }
                break;
        }
    }


    private final OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            // Only match attention changes redraw the rows; other types are ignored.
            if (type == Type.Match) {
                matchListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated.
        SportsApp.getInstance().removeAttentionChangeListener(onAttentionChangeListener);
    }

    @Override
    public BaseMatchParser getParser(String requestType) {
        // The request type is ignored; each call returns a new MatchParser.
        return new MatchParser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    @Override
    public void onLoadCacheFinished(BaseMatchParser parser) {
        // A cached result only clears the loading page on code 0; other codes leave the state as
        // it is.
        if (parser.getCode() == 0) {
            setPageLoaded();
        }
    }

    //可见性变化时启动或停止自动刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the fragment is resumed, in which case startAutoRefresh
        // schedules nothing because of its isResumed check.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    private void startAutoRefresh() {
        // Running twice schedules only once.
        if (this.scheduledFuture != null) return;

        Fragment fragment = this;
        // Every ancestor must also be visible. A page nested in a parent that is not the current
        // page returns here without scheduling.
        while (fragment != null) {
            if (!fragment.getUserVisibleHint()) return;
            fragment = fragment.getParentFragment();
        }

        if (getUserVisibleHint() && !isHidden() && isResumed() && !isDetached()) {
            this.scheduledFuture = ExecutorHolder.getInstance().scheduleWithFixedDelay(mRefreshTask, REFRESH_PERIOD, REFRESH_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    private void stopAutoRefresh() {
        if (this.scheduledFuture != null && !scheduledFuture.isCancelled()) {
            // cancel(false) lets a tick already running finish rather than interrupting it.
            this.scheduledFuture.cancel(false);
        }
        // Clearing the handle lets the next startAutoRefresh schedule again.
        this.scheduledFuture = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops the schedule; onResume restarts it if still visible.
        stopAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoRefresh();
    }

    @Override
    public void refreshAutoData(BaseMatchParser parser) {
        // Skips results arriving after detach or before onViewCreated has created the adapter.
        if (getContext() == null || matchListAdapter == null) return;
        List<MatchItemHolderBean> bean = presenter.buildHolderBeans(null, parser.getList());
        // Auto refresh goes through updateBeanList instead of reset and leaves the scroll position
        // and date bar alone.
        matchListAdapter.updateBeanList(bean);
        matchListAdapter.notifyDataSetChanged();
    }
}
