/*
 * Shows a team's game schedule one month at a time, starting from the current month and growing in
 * both directions. Pull-to-refresh prepends the month before the earliest loaded one, and
 * scrolling to the end or tapping the footer appends the month after the latest. Three month
 * counters track the starting month, the next month to append and the next month to prepend.
 * requestData passes every response to refreshData, which switches on the page type to reset,
 * prepend or append. Starting a new request cancels the previous one if its response has not been
 * delivered yet.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.schedue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import core.common.log.DebugLog;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseRecycleViewFragmentHasFooter;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.schedule.TeamScheduleAdapter;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.team.basketball.request.api.TeamApi;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.teamplayer.team.parser.ScheduleParser;
import cn.com.galvevio.sports.utils.ResourceUtils;
import com.lorlator.teamplayer.team.basketball.cba.schedule.StickyDecorator2;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import com.android.volley.Request;
import com.base.util.DensityUtil;

import java.util.List;

public class TeamNbaScheduleFragment extends BaseRecycleViewFragmentHasFooter {

    /**
     * Page types that requestData passes on to refreshData to choose between reset, prepend and
     * append handling.
     */
    private static final int REQUEST_PAGE_CUR = 0;
    private static final int REQUEST_PAGE_PRE = 1;
    private static final int REQUEST_PAGE_NEXT = 2;

    private RecyclerView mRecyclerview;
    private TeamScheduleAdapter mAdapter;
    private ParserRequest mRequest;
    private String mTid = "";
    /**
     * Months run from 1 to 12; the append and prepend counters wrap around the year as they step.
     */
    private int mCurrentMonth;
    private int mLoadMoreMonth;
    private int mPulltoRefreshMonth;
    private NestedScrollPullRefreshLayout pullRefreshLayout;
    /**
     * Cleared once a prepend returns no games; after that, refresh finishes at once without
     * sending a request.
     */
    private boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_schedule, null);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        pullRefreshLayout = view.findViewById(R.id.swipe_container);
        pullRefreshLayout.setRefreshView(new ProgressIconPullHeaderView(mContext));
        return onCreatePageLoadView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTid = bundle.getString("");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshLayout.setOnRefreshListener(new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
                refresh(new RefreshCallback() {
                    @Override
                    public void onRefreshFinished() {
                        // The spinner stops through this callback, either when the prepend
                        // response arrives or at once if prepending has already ended.
                        pullRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new TeamScheduleAdapter(mContext, 0);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(mStickyDecorator);
        mRecyclerview.addItemDecoration(new MyFeedItemDecoration(getContext()));
        mRecyclerview.addOnScrollListener(mOnScrollListener);
        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
        mCurrentMonth = DensityUtil.getCurrentMonth();
        // Next month with wrap-around: 12 becomes 13 % 12 = 1, while 5 becomes 6.
        mLoadMoreMonth = mCurrentMonth + 1 > 12 ? (mCurrentMonth + 1) % 12 : mCurrentMonth + 1;
        // Previous month with wrap-around: 1 becomes 12, while 5 becomes 4.
        mPulltoRefreshMonth = mCurrentMonth - 1 == 0 ? 12 : mCurrentMonth - 1;
        setPageLoading();
        requestData(REQUEST_PAGE_CUR, mCurrentMonth, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling an undelivered request keeps its response from reaching a destroyed fragment.
        if (mRequest != null) {
            if (!mRequest.hasHadResponseDelivered()) {
                mRequest.cancel();
            }
        }
    }

    @Override
    public void refreshLoad() {
        requestData(REQUEST_PAGE_CUR, mCurrentMonth, null);
    }

    // 滚动到底部时判断是否能加载更多
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int mItemCount = linearLayoutManager.getItemCount();
                int mLastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Load-more fires only when the last item is fully visible. onLoadMore turns
                // canLoadMore off before it requests, so further scroll events do not start a
                // second load.
                if (mLastVisibleItemPosition == mItemCount - 1) {
                    if (canLoadMore()) {
                        onLoadMore();
                    }
                }
            }
        }
    };

    // 加载更多
    private void onLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        DebugLog.debug("");

        setLoadingMore();
        setCanLoadMore(false);
        // The counter is stepped before the request, so with a starting value of 6 the first
        // append asks for month 7; 12 wraps to 1.
        mLoadMoreMonth = mLoadMoreMonth + 1 > 12 ? (mLoadMoreMonth + 1) % 12 : mLoadMoreMonth + 1;
        requestData(REQUEST_PAGE_NEXT, mLoadMoreMonth, null);
    }

    //  下拉刷新
    public void refresh(final RefreshCallback callback) {
        if (!isRefresh) {
            callback.onRefreshFinished();
            return;
        }
        DebugLog.debug("");
        // This counter is also stepped first: a starting value of 4 makes the first prepend ask
        // for month 3, and 1 wraps to 12.
        mPulltoRefreshMonth = (mPulltoRefreshMonth - 1) == 0 ? 12 : mPulltoRefreshMonth - 1;
        requestData(REQUEST_PAGE_PRE, mPulltoRefreshMonth, callback);

    }

    /**
     * Field initialisers run before onActivityCreated, but mAdapter is read only when the
     * decorator asks for a header, and by then it has been assigned.
     */
    private StickyDecorator2 mStickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int position) {
            List<TeamScheduleBean> beans = mAdapter.getBeanList();
            // Positions outside the loaded beans, and beans without a date, get an empty header
            // string.
            if (position < 0 || position >= beans.size()) {
                return "";
            }
            String date = beans.get(position).date;
            if (date != null) {
                return date.split("")[1] + "";
            }
            return "";
        }
    });


    protected void requestData(final int pageType, int month, final RefreshCallback callback) {
        if (mRequest != null) {
            if (!mRequest.hasHadResponseDelivered()) {
                mRequest.cancel();
            }
        }
        // The third argument is true only for the current-month request and false for prepends and
        // appends.
        String url = 1 == pageType || 2 == pageType ? TeamApi.getMonthScheduleUrl(mTid, month, false) : TeamApi.getMonthScheduleUrl(mTid, month, true);
        ScheduleParser parser = new ScheduleParser();
        ParserCallback parserCallback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (callback != null) {
                    // The refresh callback is released before the data is applied. Only refresh
                    // passes a callback, so only prepends carry one.
                    callback.onRefreshFinished();
                }
                refreshData(pageType, (ScheduleParser) parser);
            }
        };
        mRequest = new ParserRequest(url, parser, parserCallback);

        RequestUtils.addParserRequest(mRequest);
    }

    protected void refreshData(int pageType, ScheduleParser parser) {
        // A null parser or code -1 counts as failure. For the first load the whole page shows
        // status -1 and the footer gets state -3; in every other case only the footer gets state
        // -1.
        if (null == parser || parser.getCode() == -1) {
            if (0 == pageType) {
                setPageLoadedStatus(-1);
                setLoadMoreState(mAdapter, -3);
            } else {
                setLoadMoreState(mAdapter, -1);
            }
            return;
        }
        List<TeamScheduleBean> beans = parser.getList();
        switch (pageType) {
            case REQUEST_PAGE_CUR: // 刷新
                if (beans.isEmpty()) {
                    // When the current month has no games, the counters move to 5, with neighbours
                    // 6 and 4, and month 5 is requested instead.
                    mCurrentMonth = 5;
                    mLoadMoreMonth = 6;
                    mPulltoRefreshMonth = 4;
                    requestData(REQUEST_PAGE_CUR, 5, null);
                } else {
                    // Jumps to the first item the parser picks, offset by the sticky header height
                    // so that this row is not hidden under the header.
                    int pos = parser.getFirstItemPosition(beans);
                    mAdapter.reset(beans);
                    mAdapter.notifyDataSetChanged();
                    RecyclerView.LayoutManager layoutManager = mRecyclerview.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(pos, ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height2));
                    }
                    setLoadMoreState(mAdapter, 0);
                    setPageLoaded();
                }
                break;
            case REQUEST_PAGE_PRE: // 上一页
                if (beans.isEmpty()) {
                    // No earlier games ends prepending: the pull layout is disabled and later
                    // refresh calls return at once.
                    isRefresh = false;
                    pullRefreshLayout.setEnabled(false);
                    return;
                } else {
                    mAdapter.addAll(0, beans);
                    mAdapter.notifyItemRangeInserted(0, beans.size());
                    // Scrolls to the last prepended row, then 200 ms later scrolls back by one
                    // sticky header height so that row clears the header.
                    mRecyclerview.smoothScrollToPosition(beans.size() - 1);
                    mRecyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerview.smoothScrollBy(0, -ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height2));
                        }
                    }, 200);
                }
                break;
            case REQUEST_PAGE_NEXT: // 后一页
                if (beans.isEmpty()) {
                    // An empty following month only updates the footer state and adds no rows.
                    setLoadMoreState(mAdapter, -3);
                } else {
                    setLoadMoreState(mAdapter, 0);
                    mAdapter.addAll(beans);
                    // The inserted range starts at the new count minus the added count: 10
                    // existing rows and 5 new ones give a count of 15 and a range starting at 10.
                    mAdapter.notifyItemRangeInserted(mAdapter.getBeanCount() - beans.size(), beans.size());
                }
                break;
        }
    }

    /**
     * Tells the caller of refresh when pull-to-refresh should stop, whether or not a request was
     * sent.
     */
    public interface RefreshCallback {
        void onRefreshFinished();
    }
}
