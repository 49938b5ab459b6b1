/*
 * Shows a date-grouped match list with a floating date bar, a "back to today" button,
 * pull-to-refresh, load-more at the bottom and a timed auto refresh. Fetching and conversion go
 * through MatchListPresenter, which calls back into the MatchListView methods here to fill the
 * MatchListAdapter. Setup runs in lifecycle order: onCreate builds the presenter, onCreateView
 * binds the views, onViewCreated builds the adapter, and onActivityCreated wires listeners and
 * starts the first load. The loadType passed to requestData is 0 for a full reload, 1 for
 * pull-to-refresh and 2 for loading the next page. onLoadFinished then settles the loading state
 * for that type.
 */
package com.lorlator.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.base.util.ProcessUtil;
import com.lorlator.BaseMatchParser;
import com.lorlator.GroupListItemDecorator;
import com.lorlator.MatchListAdapter;
import com.lorlator.MatchListPresenter;
import com.lorlator.MatchListView;
import com.lorlator.MatchParser;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.R;
import com.lorlator.RequestMatchAllUrl;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.list")
public class MatchListFragment extends BaseRecycleViewFragmentHasFooter implements MatchListView {
    /**
     * Delay in milliseconds both before the first auto refresh and between later ones, so the list
     * refreshes every 30 seconds while visible.
     */
    private final static int REFRESH_PERIOD = 30000;

    protected MatchListPresenter presenter;
    protected MatchListAdapter matchListAdapter;
    protected NestedScrollPullRefreshLayout pullToRefreshLayout;
    protected RelativeLayout todayRefreshLayout;
    private MyRecyclerView matchListRecyclerView;
    private TextView dateBarTextView;
    /**
     * Handle of the scheduled auto refresh; non-null means a refresh is already scheduled, which
     * startAutoRefresh uses to avoid scheduling twice.
     */
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Must run after onCreateView has bound matchListRecyclerView and dateBarTextView, since it
     * uses both.
     */
    private void initRecycleView() {
        // 30dp in pixels, the date bar's height; at density 3 this is 90px.
        final int dateBarHeight = DensityUtil.dip2px(mContext, 30);
        matchListAdapter = getMatchAdapter();
        matchListRecyclerView.setAdapter(matchListAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        matchListRecyclerView.setLayoutManager(layoutManager);
        matchListRecyclerView.addItemDecoration(matchItemDecorator);
        matchListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the item after the first visible one is a group header (view type 0) and
                // its top is within the bar's height, the bar is shifted up by the overlap.
                // Example: header top at 60px with a 90px bar gives setY(-30), so the header
                // pushes the bar out as it scrolls up.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 下一项是日期分组头时，日期栏随之上推
                if (matchListAdapter.getViewType(firstVisibleItemPosition + 1) == 0) {
                    View secondVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                    if (secondVisibleView != null
                            && secondVisibleView.getTop() <= dateBarHeight) {
                        dateBarTextView.setY(-(dateBarHeight - secondVisibleView.getTop()));
                    } else {
                        dateBarTextView.setY(0);
                    }
                    updateDateBarText(firstVisibleItemPosition);
                } else {
                    dateBarTextView.setY(0);
                    updateDateBarText(firstVisibleItemPosition);
                }
                // 滑动加载下一页
                int itemCount = matchListAdapter.getItemCount();
                // Load-more fires only when the last item is fully visible; clearing canLoadMore
                // right away stops later scroll events from sending duplicate page-2 requests
                // before the current one ends.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == itemCount - 1 && canLoadMore()) {
                    requestData(2, true);
                    setCanLoadMore(false);
                }
                // 根据当前位置显示或隐藏回到今天按钮
                if (presenter.shouldShowToday(firstVisibleItemPosition)) {
                    todayRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    todayRefreshLayout.setVisibility(View.GONE);
                }
                // 如果最后一项是结束赛事，那么底部刷新今天按钮要隐藏
                if (lastVisibleItemPosition > 0 && matchListAdapter.getBeanList().size() == lastVisibleItemPosition
                        && matchListAdapter.getBeanList().get(matchListAdapter.getBeanList().size() - 1)
                        .getMatchItem().getStatus() == MatchItem.Status.FINISH) {
                    // A completely visible position equal to the bean count is the first slot
                    // after the last bean, so this hides the button once the list end is fully
                    // shown and the last bean's match has finished.
                    todayRefreshLayout.setVisibility(View.GONE);
                }
                // Score animation is switched on only by onLoadCurrentPageSuccess, so it runs
                // until the first scroll after a full reload.
                matchListAdapter.setShowScoreAnimation(false);
            }
        });
    }

    /**
     * Runs on the shared executor's thread rather than the UI thread, so it only asks the
     * presenter for data; results come back through refreshAutoData.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // The schedule can outlive the activity, so a run after destruction does nothing.
            if (ProcessUtil.assertIsDestroy(getActivity())) {
                return;
            }
            presenter.requestAutoData();
        }
    };

    private void startAutoRefresh() {
        // Skipping when already scheduled keeps repeated visibility and resume callbacks from
        // stacking several periodic tasks.
        if (scheduledFuture != null) {
            return;
        }
        //父fragment不可见时，暂不刷新
        Fragment fragment = getParentFragment();
        // Any invisible ancestor fragment blocks scheduling; the nearest parent is checked first,
        // then each one further up.
        while (fragment != null) {
            if (!fragment.getUserVisibleHint()) {
                return;
            }
            fragment = fragment.getParentFragment();
        }
        // setUserVisibleHint can arrive before resume, when isResumed is still false; in that case
        // nothing is scheduled until onResume calls this again.
        if (getUserVisibleHint()
                && !isHidden()
                && isResumed()
                && !isDetached()) {
            scheduledFuture = CommonThreadPoolFactory.getDefaultExecutor().scheduleWithFixedDelay(mRefreshTask,
                    REFRESH_PERIOD, REFRESH_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    private void stopAutoRefresh() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            // cancel(false) lets a run already in progress finish, but no further runs start.
            scheduledFuture.cancel(false);
        }
        // Cleared even if cancel was skipped, so the next startAutoRefresh can schedule a fresh
        // task.
        scheduledFuture = null;
    }

    private void updateDateBarText(int firstVisibleItemPosition) {
        MatchItemHolderBean holderBean = matchListAdapter.getItem(firstVisibleItemPosition);
        // A position with no bean, such as one past the list, shows a single space instead of an
        // old date.
        String matchDate = holderBean == null ? " " : holderBean.getDate();
        dateBarTextView.setText(matchDate);
    }

    @Override
    public void emptyContentPage() {
        Config.d("do nothing");
    }

    @Override
    public String getNextPageBeginDate() {
        // Null when the list is empty; otherwise the day after the last bean's match date, where
        // the next page starts.
        MatchItemHolderBean lastItem = matchListAdapter.getLastItem();
        if (lastItem == null) {
            return null;
        }
        String nextPageBeginDate = lastItem.getMatchItem().getDate();
        return DateUtil.getAfterDay(nextPageBeginDate);
    }

    @Override
    public String getPrePageBeginDate() {
        // Mirror of getNextPageBeginDate: the day before the first bean's match date, or null for
        // a null or empty list.
        List<MatchItemHolderBean> beanList = matchListAdapter.getBeanList();
        if (beanList == null || beanList.size() == 0) {
            return null;
        }
        String prePageBeginDate = beanList.get(0).getMatchItem().getDate();
        return DateUtil.getBeforDay(prePageBeginDate);
    }

    /**
     * Created with the fragment, before the adapter exists; the callback reads matchListAdapter
     * only when called, after initRecycleView has set it.
     */
    private final GroupListItemDecorator matchItemDecorator = new GroupListItemDecorator(new GroupListItemDecorator.DecorationCallback() {
        @Override
        public int getDataType(int position) {
            List<MatchItemHolderBean> beanList = matchListAdapter.getBeanList();
            // Positions past the bean list, such as a footer row, report -1 so they are not
            // treated as a bean type.
            if (position >= beanList.size()) {
                return -1;
            } else {
                return beanList.get(position).mViewHolderType;
            }
        }
    });

    @Override
    public List<MatchItemHolderBean> getBeanList() {
        return matchListAdapter.getBeanList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removed again in onDestroyView, so the listener lives only as long as the view.
        MatchAttentionHelper.addListener(onAttentionChangeListener);
        setOnClickCheckedTabListener(new OnMoreClickCheckedTabListener() {
            @Override
            public void moreClick(String tabString) {
                // When the match tab is clicked again while this page is visible, reload the
                // current page without the full-page loading view.
                if (getUserVisibleHint() && tabString.equals("match")) {
                    requestData(0, false);
                }
            }
        });
        // First load of the current page, showing the page loading state.
        requestData(0, true);
        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer click retries or continues load-more without waiting for a scroll.
                requestData(2, true);
            }
        });
        todayRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastFinishedPosition = presenter.getLastFinishedPosition();
                RecyclerView.LayoutManager layoutManager = matchListRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Scroll in progress is stopped first so it does not carry on past the target;
                    // the last finished match is placed 30dp below the top, under the date bar.
                    matchListRecyclerView.stopScroll();
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(lastFinishedPosition,
                            UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_dp_size_30));
                }
            }
        });
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView scrollChangeView, int newState, int left, int top, int right, int bottom, int oldLeft, int oldTop, boolean canscrollvertical) {
                // The adapter is told about idle only when scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    matchListAdapter.onScrollIDLE(scrollChangeView, left, top, right, bottom, oldLeft, oldTop);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView scrollChangeView, int scrollX, int scrollY, int left, int top, int right, int bottom, int oldLeft, int oldTop, boolean canscrollvertical) {
                // A scroll callback with no movement in either direction is handled like idle as
                // well.
                if (scrollX == 0 && scrollY == 0) {
                    matchListAdapter.onScrollIDLE(scrollChangeView, left, top, right, bottom, oldLeft, oldTop);
                }
            }
        };
        matchListRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public BaseMatchParser getParser(String path) {
        // The path argument is ignored; every request gets a new MatchParser.
        return new MatchParser();
    }

    @Override
    public void refreshLoad() {
        requestData(0, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MatchListPresenter(this);
        Bundle bundle = getArguments();
        // Without arguments the presenter's id is never set here.
        if (bundle != null) {
            presenter.setId(bundle.getString("id"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_list, container, false);
        matchListRecyclerView = view.findViewById(R.id.sssdk_pull_list);
        pullToRefreshLayout = view.findViewById(R.id.pull_to_refresh_View);
        pullToRefreshLayout.setRefreshView(new ProgressIconPullHeaderView(mContext));
        pullToRefreshLayout.setOnRefreshListener(onDoRefreshListener);
        todayRefreshLayout = view.findViewById(R.id.today_refresh_layout);
        dateBarTextView = view.findViewById(R.id.date_bar_tv);
        // Returning true consumes every touch on the date bar, so taps on it do not reach the list
        // items drawn under it.
        dateBarTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return onCreatePageLoadView(view);
    }

    private final OnDoRefreshListener onDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            // Pull-to-refresh sends type 1 with no page indicator, since the pull header already
            // shows progress.
            requestData(1, false);
        }
    };
    private OnRecyclerScrollListener recyclerScrollListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onActivityCreated never ran for this view.
        if (recyclerScrollListener != null) matchListRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        MatchAttentionHelper.removeListener(onAttentionChangeListener);
    }

    private final OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From from) {
            // Any match attention change redraws the whole list; other types are ignored.
            if (type == Type.Match) {
                matchListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLoadPrePageSuccess(List<MatchItem> matchesList) {
        List<MatchItemHolderBean> matchItemHolderBeanList = matchListAdapter.getBeanList();
        List<MatchItemHolderBean> matchItemBeanList;
        MatchItem lastMatchItem = matchesList.get(matchesList.size() - 1);
        // Removing the first bean shifts every position, so this branch needs a full
        // notifyDataSetChanged; the other branch only inserts and can use a range insert.
        if (!matchItemHolderBeanList.isEmpty()
                && matchItemHolderBeanList.get(0).getDate().equals(DateUtil.getMatchDate(lastMatchItem.getDate()))) {//列表上第一条是分页后的第一条，会有重复数据。
            matchItemHolderBeanList.remove(0);
            matchItemBeanList = presenter.convertMatchItem(null, matchesList);
            matchListAdapter.addAll(0, matchItemBeanList);
            matchListAdapter.notifyDataSetChanged();
        } else {
            matchItemBeanList = presenter.convertMatchItem(null, matchesList);
            matchListAdapter.addAll(0, matchItemBeanList);
            matchListAdapter.notifyItemRangeInserted(0, matchItemBeanList.size());
        }

        RecyclerView.LayoutManager layoutManager = matchListRecyclerView.getLayoutManager();
        // Keeps the user near the content they were viewing by putting the last new bean 30dp from
        // the top, then shows its date in the bar.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(matchItemBeanList.size() - 1,
                    UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_dp_size_30));
        }
        dateBarTextView.setText(matchItemBeanList.get(matchItemBeanList.size() - 1).getDate());
    }

    @Override
    public void onLoadNextPageSuccess(List<MatchItem> matchesList) {
        // The current last item is passed along so conversion can continue from it; converting the
        // earlier pages uses null instead.
        List<MatchItemHolderBean> matchItemBeanList = presenter.convertMatchItem(matchListAdapter.getLastItem(), matchesList);
        matchListAdapter.addAll(matchItemBeanList);
        // Insert range starts at the old count. Example: 20 beans plus 5 new gives 25, so the
        // range is 20 to 24.
        matchListAdapter.notifyItemRangeInserted(matchListAdapter.getBeanCount() - matchItemBeanList.size(), matchItemBeanList.size());
    }

    @Override
    public void onLoadCacheFinished(BaseMatchParser parser) {
        // Only cached data that parsed with code 0 ends the page loading state; other codes leave
        // it for the network result.
        if (parser.getCode() == 0) {
            setPageLoaded();
        }
    }


    @Override
    public String getRequestUrl(String auth, String beginDate, String endDate) {
        return RequestMatchAllUrl.getMatchProject(auth, beginDate, endDate);
    }

    public MatchListAdapter getMatchAdapter() {
        return new MatchListAdapter(mContext, getNamespace());
    }

    /**
     * Returns without effect once the fragment is destroyed. showPagePending affects only types 0
     * (full-page loading) and 2 (load-more footer); type 1 never shows an indicator here. The
     * request itself always goes to the presenter.
     */
    public void requestData(int loadType, boolean showPagePending) {
        if (ProcessUtil.assertIsDestroy(MatchListFragment.this)) {
            return;
        }
        if (showPagePending) {
            switch (loadType) {
                case 0:
                    setPageLoading();
                    break;
                case 2:
                    setLoadingMore();
                    break;
                default:
                    break;
            }
        }
        presenter.requestData(loadType);
    }

    @Override
    public void onLoadCurrentPageSuccess(List<MatchItem> matchesList) {
        List<MatchItemHolderBean> matchItemBeanList = presenter.convertMatchItem(null, matchesList);
        // Replaces the whole list, unlike the page loads, which add to it.
        matchListAdapter.setShowScoreAnimation(true);
        matchListAdapter.reset(matchItemBeanList);
        matchListAdapter.notifyDataSetChanged();
        int lastFinishedPosition = presenter.getLastFinishedPosition();
        // A last finished position of 0 leaves the list at the top with the date bar unchanged; a
        // larger one is looked up in the new bean list, so it must be inside it.
        if (lastFinishedPosition > 0) {
            RecyclerView.LayoutManager layoutManager = matchListRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(lastFinishedPosition,
                        UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_dp_size_30));
            }
            dateBarTextView.setText(matchItemBeanList.get(lastFinishedPosition).getDate());
        }
    }

    @Override
    public void onLoadFinished(int loadType, BaseMatchParser parser) {
        int errorCode = parser.getCode();
        // Codes -1 and -2 show the network error toast for every load type.
        if (-1 == errorCode || -2 == errorCode) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
        }
        switch (loadType) {
            default:
                // The default branch handles type 0 and any type other than 1 and 2; codes not
                // listed below only stop the refresh spinner.
                pullToRefreshLayout.setRefreshing(false);
                if (0 == errorCode) {
                    setPageLoaded();
                    setLoadMoreState(matchListAdapter, 0);
                } else if (-3 == errorCode || -1 == errorCode || -2 == errorCode) {
                    // An error with nothing on screen shows the error status page; with content
                    // already shown, the content stays and the error is shown only as the toast
                    // above.
                    if (matchListAdapter.getBeanList().isEmpty()) {
                        setPageLoadedStatus(errorCode);
                    } else {
                        setPageLoaded();
                    }
                }
                break;
            case 2:
                // Code -3 and an empty successful page both set load-more state -3; other codes
                // are passed through unchanged.
                if (-3 == errorCode || (0 == errorCode && parser.getList().isEmpty())) {
                    setLoadMoreState(matchListAdapter, -3);
                } else {
                    setLoadMoreState(matchListAdapter, errorCode);
                }
                break;
            case 1:
                pullToRefreshLayout.setRefreshing(false);
                // Nothing in this class enables pull-to-refresh again, so after this it stays off
                // for this view.
                if (-3 == errorCode || (0 == errorCode && parser.getList().isEmpty())) {
                    //如果没有下拉刷新的数据，则不允许刷新
                    pullToRefreshLayout.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before onViewCreated; when it exists it gets the current visibility
        // and hidden state before resuming.
        if (matchListAdapter != null) {
            matchListAdapter.setUserVisibleHint(matchListRecyclerView,getUserVisibleHint());
            matchListAdapter.onHiddenChanged(matchListRecyclerView, isHidden());
            matchListAdapter.onResume(matchListRecyclerView);
        }
        startAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (matchListAdapter != null)
            matchListAdapter.onPause(matchListRecyclerView);
        // Pausing always ends auto refresh; onResume restarts it if the fragment is still visible.
        stopAutoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (matchListAdapter != null)
            matchListAdapter.setUserVisibleHint(matchListRecyclerView, isVisibleToUser);
        if (isVisibleToUser) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (matchListAdapter != null)
            matchListAdapter.onHiddenChanged(matchListRecyclerView, hidden);
        // Showing the fragment again may restart auto refresh; startAutoRefresh still checks the
        // other visibility conditions itself.
        if (!hidden) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    @Override
    public void refreshAutoData(BaseMatchParser parser) {
        // Auto refresh results can arrive after detach or before the adapter exists; both cases
        // are dropped.
        if (getContext() == null) {
            return;
        }
        if (matchListAdapter == null) {
            return;
        }
        // The whole fetched list is converted and handed to updateBeanList, not appended, then the
        // list is redrawn.
        final List<MatchItemHolderBean> matchItemBeanList = presenter.convertMatchItem(null, parser.getList());
        matchListAdapter.updateBeanList(matchItemBeanList);
        matchListAdapter.notifyDataSetChanged();
    }
}
