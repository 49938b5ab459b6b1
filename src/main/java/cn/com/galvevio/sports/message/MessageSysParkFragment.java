/*
 * Lists system notifications page by page through a presenter. Every load passes loadMessages a
 * URL for currentPage, and results come back through onSuccess, onFailure and onFinish.
 * currentStatus records which kind of load is pending: a CURR result (the first page or a
 * pull-to-refresh) replaces the list, and a NEXT result (scrolling to the end or tapping the
 * footer) appends to it. Each notification with a non-empty showtime is preceded in the adapter by
 * a date row. Becoming visible clears the red point and unread count for group 8.
 */
package cn.com.galvevio.sports.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.urls.ParkUrls;

import com.base.bean.BaseBean;
import com.lorlator.base.MvpHasFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;
import com.lorlator.widget.redpoint.RedpointManager;

import java.util.ArrayList;
import java.util.List;

public class MessageSysParkFragment extends MvpHasFooterFragment<MessageSysPresenter> implements MessageSysView {

    protected PullRefreshLayout mPullToRefreshView;
    protected MessageSysParkAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private MessageSysParkParser mMessageParkParser;
    /**
     * Must be set before each loadMessages call, because the callbacks read it to decide what to
     * do with the result.
     */
    private LoadStatus currentStatus = LoadStatus.CURR;
    /**
     * Only the scroll listener advances this value, and refreshLoad resets it to 1.
     */
    public int currentPage = 1;
    /**
     * Page size: a first page with fewer than 15 items means there are no further pages.
     */
    private static final int LIMIT_LEN = 15;

    public enum LoadStatus {CURR, PRE, NEXT}

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only an idle list whose last item is fully visible starts a load; for example, 20
            // items with position 19 fully visible.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int totalItemCount = llm.getItemCount();
                int lastItem = llm.findLastCompletelyVisibleItemPosition();

                if (lastItem == (totalItemCount - 1)) {
                    boolean hasMore = canLoadMore();
                    // mMessageParkParser stays null until a page has loaded successfully, so no
                    // next page is requested before then.
                    if (hasMore && mMessageParkParser != null) {
                        // The page number goes up before the request and does not go back down on
                        // failure, so a later footer tap through onLoadMore asks for that same
                        // page again.
                        ++currentPage;
                        currentStatus = LoadStatus.NEXT;
                        mPresenter.loadMessages(ParkUrls.buildSysNotifyUrl(String.valueOf(currentPage)));
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh is allowed only when the list cannot scroll further up, so a
            // downward drag in mid-list scrolls instead of refreshing.
            if (recyclerView.canScrollVertically(-1)) {
                mPullToRefreshView.setPullToRefreshEnabled(false);
            } else {
                mPullToRefreshView.setPullToRefreshEnabled(true);
            }
        }
    };

    @Override
    protected MessageSysPresenter createPresenter() {
        return new MessageSysParkPresenter(this);
    }

    /**
     * Unlike the scroll path, this keeps currentPage as it is and shows the footer's loading
     * state.
     */
    private void onLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        currentStatus = LoadStatus.NEXT;
        setLoadingMore();
        mPresenter.loadMessages(ParkUrls.buildSysNotifyUrl(String.valueOf(currentPage)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityExitBySlide(false);
        mAdapter = new MessageSysParkAdapter(getActivity());
        mRecyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first load always runs as CURR for the current page.
        setPageLoading();
        currentStatus = LoadStatus.CURR;
        mPresenter.loadMessages(ParkUrls.buildSysNotifyUrl(String.valueOf(currentPage)));
        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int pageIndex, int pageSize) {
                refreshLoad();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_sys, container, false);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_messages);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onFailure() {
        // A failed first page shows the error page status and stops load-more; a failed next page
        // changes only the footer state; a failure while PRE is set changes nothing.
        switch (currentStatus) {
            case CURR:
                setPageLoadedStatus(-1);
                setLoadMoreState(mAdapter, -3);
                break;
            case NEXT:
                setLoadMoreState(mAdapter, -1);
                break;
        }
    }

    @Override
    public void onFinish() {
        // Ends the pull-to-refresh indicator each time a request reports it has finished.
        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(BaseParser parser) {
        // Stored so that the scroll listener knows a page has loaded.
        mMessageParkParser = (MessageSysParkParser) parser;
        setPageLoaded();
        ArrayList<MsgParkSysInfo> parkSysInfos = mMessageParkParser.getParkSysInfos();
        switch (currentStatus) {
            case CURR:
                // An empty first page sets both the footer and the page to status -3.
                if (parkSysInfos.isEmpty()) {
                    setLoadMoreState(mAdapter, -3);
                    setPageLoadedStatus(-3);
                } else {
                    // For example, 12 items end paging here, while 15 leave load-more open.
                    if (parkSysInfos.size() < LIMIT_LEN) {
                        // 没有更多数据
                        setLoadMoreState(mAdapter, -3);
                    } else {
                        setLoadMoreState(mAdapter, 0);
                    }
                    // The date row goes first, then the notification, so each notification takes
                    // one or two rows in the adapter.
                    List<BaseBean> itemList = new ArrayList<>();
                    for (int i = 0, size = parkSysInfos.size(); i < size; i++) {
                        MsgParkSysInfo parkSysInfo = parkSysInfos.get(i);
                        if (parkSysInfo == null) {
                            continue;
                        }
                        if (parkSysInfo.content != null && !TextUtils.isEmpty(parkSysInfo.content.showtime)) {
                            MsgParkSysDateInfo dateInfo = new MsgParkSysDateInfo();
                            dateInfo.showTime = parkSysInfo.content.showtime;
                            itemList.add(dateInfo);
                        }
                        itemList.add(parkSysInfo);
                    }
                    // reset replaces the whole list, so a pull-to-refresh drops any pages appended
                    // earlier.
                    mAdapter.reset(itemList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case PRE:
                break;
            case NEXT:
                if (parkSysInfos.isEmpty()) {
                    setLoadMoreState(mAdapter, -3);
                } else {
                    // Any non-empty next page keeps load-more open, even one shorter than
                    // LIMIT_LEN; only an empty page ends it.
                    setLoadMoreState(mAdapter, 0);
                    List<BaseBean> itemList = new ArrayList<>();
                    for (int i = 0, size = parkSysInfos.size(); i < size; i++) {
                        MsgParkSysInfo parkSysInfo = parkSysInfos.get(i);
                        if (parkSysInfo == null) {
                            continue;
                        }
                        if (parkSysInfo.content != null && !TextUtils.isEmpty(parkSysInfo.content.showtime)) {
                            MsgParkSysDateInfo dateInfo = new MsgParkSysDateInfo();
                            dateInfo.showTime = parkSysInfo.content.showtime;
                            itemList.add(dateInfo);
                        }
                        itemList.add(parkSysInfo);
                    }
                    mAdapter.addAll(itemList);
                    // The inserted range starts where the new rows begin; for example, 30 rows
                    // after appending 16 gives start 14 and count 16.
                    mAdapter.notifyItemRangeInserted(mAdapter.getBeanCount() - itemList.size(), itemList.size());
                }
                break;
        }
    }

    @Override
    public void refreshLoad() {
        // Restarts from page 1 as a CURR load, so the result replaces the list.
        currentPage = 1;
        currentStatus = LoadStatus.CURR;
        mPresenter.loadMessages(ParkUrls.buildSysNotifyUrl(String.valueOf(currentPage)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Group 8 is used both for this screen's red point and for its unread count.
            RedpointManager.notifyHideGroup(8);
            MessageCountManager.getInstance().clearCount(8);
        }
    }
}
