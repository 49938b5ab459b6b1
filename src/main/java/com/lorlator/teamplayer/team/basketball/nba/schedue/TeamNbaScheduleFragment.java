/*
 * Shows one team's schedule as a list grouped by month. The first load asks for three months
 * around the current one, and each pull-to-refresh or load-more then adds one earlier or later
 * month. Two cursors, mPulltoRefreshMonth and mLoadMoreMonth, hold the earliest and latest months
 * loaded so far and wrap within 1..12. Every fetch goes through requestData, which keeps one
 * request in flight. Each result comes back to refreshData, which branches on the kind of request
 * that asked for it. onCreate reads the team id, onCreateView and onViewCreated wire up the views,
 * and onActivityCreated then builds the adapter and starts the first load. The adapter also
 * receives pause, resume, visibility and scroll-idle events.
 */
package com.lorlator.teamplayer.team.basketball.nba.schedue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DateUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.feed.BaseRecycleViewFragmentHasFooter;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.schedule.TeamScheduleAdapter;
import com.lorlator.teamplayer.team.basketball.cba.schedule.StickyDecorator2;
import com.lorlator.teamplayer.team.basketball.nba.request.TeamPlayerUrl;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;
import com.lorlator.teamplayer.team.parser.ScheduleParser;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import java.util.List;

public class TeamNbaScheduleFragment extends BaseRecycleViewFragmentHasFooter {

    private MyRecyclerView mRecyclerView;
    private TeamScheduleAdapter mAdapter;

    /**
     * The month the first load is centred on. It starts as today's month and becomes 5 if that
     * month's bundle is empty.
     */
    private int mCurrentMonth;
    /**
     * Request kinds: the first three-month load, one earlier month from a pull, and one later
     * month from load-more.
     */
    private final static int REQUEST_PAGE_CUR = 0;
    private final static int REQUEST_PAGE_PRE = 1;
    private final static int REQUEST_PAGE_NEXT = 2;

    /**
     * Team id sent as tid. It stays "" when the fragment has no arguments.
     */
    private String mTid = "";

    /**
     * The latest loaded month. onLoadMore moves it forward before requesting, and a failed
     * load-more moves it back.
     */
    private int mLoadMoreMonth;
    /**
     * The earliest loaded month. refresh moves it back before requesting, and it is not restored
     * if that request fails.
     */
    private int mPulltoRefreshMonth;

    private SDKSportRequest mRequest;
    /**
     * Kind and listener of mRequest. They are read when a newer request replaces an undelivered
     * one.
     */
    private int mRequestPage;
    private RefreshMatchDataListener mRequestListener;
    /**
     * Set to false once an earlier month comes back empty. Later pulls then just stop the spinner
     * and request nothing.
     */
    private boolean isRefresh = true;
    private NestedScrollPullRefreshLayout pullRefreshLayout;
    private OnRecyclerScrollListener recyclerScrollListener;

    public interface RefreshMatchDataListener {
        void onRefreshFinished();
    }

    /**
     * Moves forward one month from the latest loaded month, wrapping 12 to 13 to 1, and requests
     * that month alone.
     */
    private void onLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        Config.e("加载更多");
        setLoadingMore();
        setCanLoadMore(false);
        mLoadMoreMonth++;
        if (mLoadMoreMonth > 12) {
            mLoadMoreMonth = mLoadMoreMonth % 12;
        }
        requestData(REQUEST_PAGE_NEXT, mLoadMoreMonth, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only here, which is why the lifecycle and scroll callbacks check it
        // for null.
        mAdapter = new TeamScheduleAdapter(mContext, 0);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(mStickyDecorator);
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });

        // 初始化月份
        mCurrentMonth = DateUtil.getCurrentMonth();
        // Both cursors start at the edges of the first three-month bundle. A current month of 12
        // gives a load-more cursor of 1 and a pull cursor of 11. A current month of 1 gives 2 and
        // 12.
        mLoadMoreMonth = mCurrentMonth + 1;
        if (mLoadMoreMonth > 12) {
            mLoadMoreMonth = mLoadMoreMonth % 12;
        }

        mPulltoRefreshMonth = mCurrentMonth - 1;
        if (mPulltoRefreshMonth == 0) {
            mPulltoRefreshMonth = 12;
        }

        // Shows the page loading state, then asks for the bundle around mCurrentMonth.
        setPageLoading();
        requestData(REQUEST_PAGE_CUR, mCurrentMonth, null);
    }

    /**
     * Starts load-more when the last item in the adapter is fully visible.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            if (linearLayoutManager != null) {
                int itemCount = linearLayoutManager
                        .getItemCount();
                int lastVisibleItemPosition = linearLayoutManager
                        .findLastCompletelyVisibleItemPosition();
                // findLastCompletelyVisibleItemPosition counts from 0, so the last item is at
                // itemCount - 1.
                if (lastVisibleItemPosition == itemCount - 1) { //滑动到底部
                    if (canLoadMore()) {
                        onLoadMore();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if(args != null) {
            // The team id arrives under the argument key "id".
            mTid = args.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The fragment returns whatever view onCreatePageLoadView
        // builds around it.
        View v = inflater.inflate(R.layout.sssdk_fragment_team_schedule, null);
        mRecyclerView = v.findViewById(R.id.recyclerview);
        pullRefreshLayout = v.findViewById(R.id.swipe_container);
        pullRefreshLayout.setRefreshView(new ProgressIconPullHeaderView(mContext));
        return onCreatePageLoadView(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request whose response was already delivered is left alone. Only one still in flight
        // is cancelled.
        if (mRequest != null && !mRequest.hasHadResponseDelivered()) {
            mRequest.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener that onViewCreated added, so it cannot be left attached to this
        // view.
        if (recyclerScrollListener != null) {
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != mAdapter) {
            mAdapter.onHiddenChanged(mRecyclerView, hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mAdapter) {
            mAdapter.onPause(mRecyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the fragment's current visibility and hidden state to the adapter before it
        // resumes.
        if (null != mAdapter) {
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull runs refresh, and its callback stops the spinner whether a month was loaded,
        // refused or failed.
        pullRefreshLayout.setOnRefreshListener(new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
                refresh(new RefreshMatchDataListener() {
                    @Override
                    public void onRefreshFinished() {
                        pullRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int newState, int dx, int totalItemCount, int lastVisibleItemPosition, int sumItemVisible, int top, int bottom, int isFirstItemVisible, boolean isOver) {
                // In onScrolled the adapter is told only when the list is idle and dx is 0.
                // onScrollStateChanged tells it on every change to idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && dx == 0) {
                    mAdapter.onScrollIDLE(recyclerView,
                            totalItemCount, lastVisibleItemPosition, sumItemVisible, top, bottom, isFirstItemVisible);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int totalItemCount, int lastVisibleItemPosition, int sumItemVisible, int top, int bottom, int isFirstItemVisible, boolean isOver) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView,
                            totalItemCount, lastVisibleItemPosition, sumItemVisible, top, bottom, isFirstItemVisible);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    /**
     * Moves back one month from the earliest loaded month, wrapping 1 to 12. For example, a cursor
     * of 4 requests month 3 alone.
     */
    public void refresh(RefreshMatchDataListener dataListener) {
        // Once an earlier month has come back empty, no request is made and the spinner is stopped
        // at once.
        if (!isRefresh) {
            dataListener.onRefreshFinished();
            return;
        }
        Config.e("下拉刷新");
        mPulltoRefreshMonth--;
        if (mPulltoRefreshMonth == 0) {
            mPulltoRefreshMonth = 12;
        }
        requestData(REQUEST_PAGE_PRE, mPulltoRefreshMonth, dataListener);
    }


    protected void refreshData(int page, ScheduleParser parser) {
        // A null parser or code -1 counts as failure. On the first page this shows the page error
        // state. For load-more or pull only the footer state changes; a failed load-more month is
        // stepped back so a retry asks for it again, and the pull month stays where it was moved.
        if (null == parser || parser.getCode() == -1) {
            if (page == REQUEST_PAGE_CUR) {
                setPageLoadedStatus(-1);
                setLoadMoreState(mAdapter, -3);
            } else {
                if (page == REQUEST_PAGE_NEXT) {
                    // A failed request for month 1 moves the cursor to 0, then to 12, which was
                    // the latest month loaded before it.
                    mLoadMoreMonth--;
                    if (mLoadMoreMonth == 0) {
                        mLoadMoreMonth = 12;
                    }
                }
                setLoadMoreState(mAdapter, -1);
            }
            return;
        }

        List<TeamScheduleBean> list = parser.getList();

        switch (page) {
            case REQUEST_PAGE_CUR:
                // An empty first bundle is retried once, centred on month 5, with the load-more
                // cursor at 6 and the pull cursor at 4.
                if (list.isEmpty()) {
                    // If the bundle around month 5 is empty too, show the empty state instead.
                    if (mCurrentMonth == 5) {
                        setPageLoadedStatus(-3);
                        setLoadMoreState(mAdapter, -3);
                        return;
                    }
                    mCurrentMonth = 5;
                    mLoadMoreMonth = 6;
                    mPulltoRefreshMonth = 4;
                    requestData(REQUEST_PAGE_CUR, mCurrentMonth, null);
                    return;
                }
                // Jumps to the position the parser picks. The offset equals the sticky header's
                // height, so the header does not cover that row.
                int firstItemPosition = parser.getFirstItemPosition(list);
                mAdapter.reset(list);
                mAdapter.notifyDataSetChanged();
                final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(firstItemPosition
                            , UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_height2));
                }
                // Resets the footer to its normal state before the page-loading view is replaced
                // by the list.
                setLoadMoreState(mAdapter, 0);
                setPageLoaded();
                break;

            // Puts the earlier month at the top, scrolls to its last row, and after 200 ms scrolls
            // up by the header's height so the month boundary shows.
            case REQUEST_PAGE_PRE:
                if (list.isEmpty()) {
                    // An empty earlier month means there is nothing more to pull, so the pull
                    // gesture is switched off. The spinner has already been stopped by the request
                    // listener.
                    isRefresh = false;
                    pullRefreshLayout.setEnabled(false);
                    return;
                }
                mAdapter.addAll(0, list);
                mAdapter
                        .notifyItemRangeInserted(0, list.size());
                mRecyclerView.smoothScrollToPosition(list.size() - 1);

                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollBy(0, -UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_height2));
                    }
                }, 200L);
                break;

            case REQUEST_PAGE_NEXT:
                if (list.isEmpty()) {
                    // An empty later month sets footer state -3, and the load-more cursor keeps
                    // its advanced value.
                    setLoadMoreState(mAdapter, -3);
                    return;
                }
                setLoadMoreState(mAdapter, 0);
                mAdapter.addAll(list);
                // The new rows were appended at the end, so they start at the new count minus the
                // number added.
                mAdapter.notifyItemRangeInserted(mAdapter.getBeanCount() - list.size(), list.size());
                break;
        }
    }

    //无数据刷新
    @Override
    public void refreshLoad() {
        // Retries the first load around mCurrentMonth, which may already have been moved to 5.
        requestData(REQUEST_PAGE_CUR, mCurrentMonth, null);
    }

    protected void requestData(final int page, int month, final RefreshMatchDataListener dataListener) {
        // Only one schedule request is kept. A new request cancels an undelivered previous one,
        // and a cancelled load-more counts as failed, so its month is stepped back; a cancelled pull
        // only stops its spinner.
        if (null != mRequest && !mRequest.hasHadResponseDelivered()) {
            mRequest.cancel();
            if (mRequestPage == REQUEST_PAGE_NEXT) {
                refreshData(REQUEST_PAGE_NEXT, null);
            } else if (mRequestListener != null) {
                mRequestListener.onRefreshFinished();
            }
        }
        // Records what this request is for, so a later requestData can finish or roll it back if
        // it is cancelled.
        mRequestPage = page;
        mRequestListener = dataListener;

        String scheduleUrl;
        // Pulls and load-mores ask for one month each, and only the first load asks for three.
        if (REQUEST_PAGE_PRE == page || REQUEST_PAGE_NEXT == page) {
            scheduleUrl = TeamPlayerUrl.getScheduleUrl(mTid, month, false);
        } else {
            scheduleUrl = TeamPlayerUrl.getScheduleUrl(mTid, month, true);
        }

        ScheduleParser parser = new ScheduleParser();
        mRequest = new SDKSportRequest(scheduleUrl, parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // The caller's callback runs before refreshData, so a pull spinner stops even when
                // the result is null or failed.
                if (dataListener != null) {
                    dataListener.onRefreshFinished();
                }
                refreshData(page, (ScheduleParser) result);
            }
        });
        HttpUtil.addRequest(mRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != mAdapter) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }

    /**
     * Header text for the sticky month headers, taken from the date of the row at the given
     * position.
     */
    private StickyDecorator2 mStickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int position) {
            List<TeamScheduleBean> items = mAdapter.getBeanList();
            // A position outside the list, or a row with no date, gives an empty header.
            if (position >= 0 && position < items.size()) {
                TeamScheduleBean item = items.get(position);
                if (null != item.date) {
                    String date = item.date;
                    // Takes the second hyphen-separated part of the date and adds the character 月,
                    // which means month.
                    String[] data = date.split("-");
                    return data[1] + "月";
                }
            }
            return "";
        }
    });
}
