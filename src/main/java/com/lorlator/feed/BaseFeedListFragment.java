/*
 * Base fragment for a pull-to-refresh feed list. It reads page settings from its arguments, builds
 * a RecyclerView with a cartoon pull header and a load-more footer, and leaves the fetch to
 * requestData, which is empty here and overridden by subclasses. The root view and the adapter are
 * kept in fields. When the view is destroyed and rebuilt, the cached root is returned again, setup
 * in onViewCreated is skipped, and onActivityCreated reattaches the same adapter, footer and
 * scroll listener that onDestroyView removed, then restores the saved scroll position. requestData
 * is called with false for the initial load, retry, pull refresh and auto refresh, and with true
 * when an idle scroll reaches the bottom. The foreground-time listener, hidden and visibility-hint
 * changes and setToAutoRefreshWhenValidShow share one pending flag, which holds an automatic
 * refresh back until the page is actually shown.
 */
package com.lorlator.feed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.APPForegroundStatusObserver;
import com.base.app.OnAppForegroundChangedListener;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerItemClickListener;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.Logger;
import com.lorlator.R;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.trends.FeedListAdapter;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

/**
 * Feed流列表Fragment基类
 */

public class BaseFeedListFragment extends BaseLoadFragment
        implements OnDoRefreshListener, OnRecyclerItemClickListener.OnItemClickListener {

    protected String api;                                   //列表请求接口
    protected long pullRefreshStartTime;                    //刷新开始时间
    protected long pullRefreshFinishTime;                   //刷新结束时间
    protected String mID = "";                              //栏目ID

    protected MyRecyclerView mRecyclerView;                 //Feed流Recycler
    protected CartoonPullHeaderView mCartoonPullHeaderView; //卡通刷新头
    protected NestedScrollPullRefreshLayout mPullToRefreshView; //刷新控件
    protected FooterViewForLoadMore mFooterView;            //加载更多FootView
    protected FeedListAdapter mAdapter;                     //Feed流适配器
    protected View mFragmentView;                           //缓存的根布局View
    protected String hasRecommend = "0";                    //是否请求推荐新闻(1:是 0:不是)

    protected FrameLayout mPullContainer;                   //刷新图标容器
    protected View mPageContainer;                          //页面的容器
    protected ImageView newsBackgroundView;                 //标准版的背景图
    protected int theme;                                    //主题(0:标准版 1:悬浮版 2:透明版)

    /**
     * Compared with "true" exactly in onViewCreated, so any other string, including "TRUE",
     * disables pull refresh.
     */
    private String pullEnable = "true";                     //下拉刷新是否可用
    protected int pageTurnType;                             //页面流转类型，加载哪个接口的数据
    /**
     * Set when an automatic refresh is due but the page is not on screen; the next
     * onHiddenChanged(false) or setUserVisibleHint(true) that finds the page shown clears it and
     * calls autoRefresh.
     */
    private boolean isForegroundOutExpiration = false;      //前台展示时间到期

    /**
     * Created in onActivityCreated and kept here so onDestroyView can unregister the same
     * instance.
     */
    private OnRecyclerScrollListener recyclerScrollListener;

    /**
     * Adapter position and top (in pixels) of the first laid-out child, saved in onDestroyView and
     * restored in onActivityCreated; e.g. position 5 with top -120 reopens with item 5 shifted 120
     * px above the list top.
     */
    private int mRecordPosition;
    private int mRecordTopOffset;

    /**
     * Resets the footer and any running refresh and jumps to the top, then after 500 ms either
     * shows the pull-refresh spinner when the adapter already holds items, or, for an empty list,
     * shows the whole-page loading state and requests the first page. The delay runs on the looper
     * of the calling thread.
     */
    public void autoRefresh() {
        mFooterView.showLoaded();
        mPullToRefreshView.finishRefreshingSliently();
        mRecyclerView.scrollToPosition(0);
        //延迟500ms开始执行下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getBeanCount() > 0) {
                    mPullToRefreshView.setRefreshing(true);
                } else {
                    setPageLoading();
                    requestData(false);
                }
            }
        }, 500);
    }

    /**
     * Called from onActivityCreated only while mAdapter is null; returning null leaves the list
     * with no adapter and no first request.
     */
    public FeedListAdapter initAdapter() {
        return new FeedListAdapter(getContext(), getNamespace());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scroll callbacks do two jobs: they ask for the next page at the bottom and tell the
        // adapter which items are on screen once scrolling settles.
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState,
                                             int findFirstVisibleItemPosition, int findLastVisibleItemPosition, int visibleItemCount,
                                             int renderCompleteItemCount, int firstCompleteExposureItemPosition,
                                             int lastCompleteExposureItemPosition, boolean isSlideToBottom) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the next page is asked for only
                // after the list has stopped at its bottom; BaseFeedRequestListFragment's
                // requestData drops the call while a request is still running.
                if (newState == 0 && isSlideToBottom) {
                    requestData(true);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView, findFirstVisibleItemPosition,
                            findLastVisibleItemPosition, visibleItemCount, renderCompleteItemCount, firstCompleteExposureItemPosition, lastCompleteExposureItemPosition);
                }
                Logger.e("FEED_LIST : onScrollStateChanged(): newState = " + newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int oldX, int oldY,
                                   int findFirstVisibleItemPosition, int findLastVisibleItemPosition,
                                   int visibleItemCount, int renderCompleteItemCount, int firstCompleteExposureItemPosition,
                                   int lastCompleteExposureItemPosition, boolean isSlideToBottom) {
                // A callback with zero dx and dy involves no movement, so it gets the same idle
                // handling and the adapter receives the current visible and exposure range without
                // the user having scrolled.
                if (oldX == 0 && oldY == 0) {
                    mAdapter.onScrollIDLE(recyclerView, findFirstVisibleItemPosition,
                            findLastVisibleItemPosition, visibleItemCount, renderCompleteItemCount, firstCompleteExposureItemPosition, lastCompleteExposureItemPosition);
                }
                Logger.e("FEED_LIST : onScrolled(): dx = " + oldX + ", dy = " + oldY);
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);

        //按主题设置背景色
        if (mPageContainer != null) {
            // Any theme value other than 1 or 2, including the 0 fallback from onCreate, gets the
            // white branch; the page container and the load view always get the same colour.
            switch (theme) {
                case 1:
                    //悬浮版背景色
                    mPageContainer.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                    mRootLoadView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                    break;
                case 2:
                    //透明背景
                    mPageContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    mRootLoadView.setBackgroundColor(Color.parseColor("#00000000"));
                    break;
                default:
                    //白色背景
                    mPageContainer.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    mRootLoadView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    break;
            }
        }

        // The adapter outlives the view, so it is created on the first pass only and reused with
        // its items afterwards.
        if (mAdapter == null) {
            mAdapter = initAdapter();
        }

        if (mAdapter != null) {
            // onDestroyView removed the footer and detached the adapter, so both are attached
            // again on every pass.
            mAdapter.addFooterView(mFooterView);
            mRecyclerView.setAdapter(mAdapter);
            // Existing items mean the view is being rebuilt. The list returns to the saved
            // position when that position is below getItemCount and the layout manager is a
            // LinearLayoutManager. An empty adapter instead gets the loading state and a
            // first-page request.
            if (mAdapter.getBeanCount() > 0) {
                if (mRecordPosition <  mAdapter.getItemCount()) {
                    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) manager).scrollToPositionWithOffset(mRecordPosition, mRecordTopOffset);
                    }
                }
            } else {
                setPageLoading();
                requestData(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each setting has a primary key and a fallback: key_api then api, id then cre_id, and the
        // int page_turn_type then the string turn_type.
        Bundle extras = getArguments();
        if (null != extras) {
            api = extras.getString("key_api");
            if (TextUtils.isEmpty(api)) {
                api = extras.getString("api");
            }

            mID = extras.getString("id");
            if (TextUtils.isEmpty(mID)) {
                mID = extras.getString("cre_id");
            }

            pageTurnType = extras.getInt("page_turn_type");
            // A missing int reads as 0, so only then is the string form parsed; e.g. turn_type "3"
            // gives 3, while an unparsable string leaves 0 and the exception is only printed.
            if (pageTurnType == 0) {
                String turn_type = extras.getString("turn_type");
                if (turn_type != null && !"".equals(turn_type)) {
                    try {
                        pageTurnType = Integer.parseInt(turn_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            hasRecommend = extras.getString("hasrecommend", "0");
            pullEnable = extras.getString("pull_enable", "true");
            // The theme arrives as a string defaulting to "0"; a value that is not an integer also
            // falls back to 0.
            String theme_str = extras.getString("theme", "0");

            try {
                theme = Integer.parseInt(theme_str);
            } catch (Exception e) {
                e.printStackTrace();
                theme = 0;
            }
        }
        // Registered with the app-wide observer. When netWorkState is 1 and the foreground time
        // passes 600000 ms, a page currently shown refreshes at once, while a hidden one only sets
        // isForegroundOutExpiration so it refreshes when next shown.
        OnAppForegroundChangedListener appForegroundChangedListener = new OnAppForegroundChangedListener() {
            @Override
            public void onAppForegroundChanged(Context context, int netWorkState, long foregroundHasShowTime) {
                //前台超过10分钟
                if (netWorkState == 1 && foregroundHasShowTime > 10 * 60 * 1000) {
                    if (BaseFeedListFragment.this.isVisible() && BaseFeedListFragment.this.getUserVisibleHint()) {
                        autoRefresh();
                    } else {
                        isForegroundOutExpiration = true;
                    }
                }
            }
        };
        APPForegroundStatusObserver.getInstance().register(appForegroundChangedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root cached by an earlier pass is returned as is, so the views referenced from fields
        // stay valid across a view rebuild; onViewCreated skips its setup for the same reason.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        View rootView = inflater.inflate(R.layout.sssdk_fragment_feedlist, container, false);
        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The first laid-out child is the topmost visible item. Its top and position are saved for
        // onActivityCreated only when such a child exists, so an empty list keeps the earlier
        // values.
        if (mRecyclerView.getLayoutManager() != null) {
            View view = mRecyclerView.getLayoutManager().getChildAt(0);
            if (view != null) {
                mRecordTopOffset = view.getTop();
                mRecordPosition = mRecyclerView.getLayoutManager().getPosition(view);
            }
        }
        // Tear-down mirrors onActivityCreated: the footer, the scroll listener and the adapter are
        // removed so the next pass re-adds each of them once.
        mPullToRefreshView.setRefreshing(false);
        mAdapter.removeFooterView(mFooterView);
        mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        mRecyclerView.setAdapter(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null) {
            mAdapter.onHiddenChanged(mRecyclerView, hidden);
        }
        // A page hidden mid-refresh has its spinner stopped. A page shown again while its
        // visibility hint is true runs a deferred auto refresh once, clearing the flag first so it
        // does not repeat.
        if (hidden) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.setRefreshing(false);
            }
        }
        if (!hidden && getUserVisibleHint()) {
            if (isForegroundOutExpiration) {
                isForegroundOutExpiration = false;
                autoRefresh();
            }
        }
    }

    /**
     * The adapter is told the page paused, and any pull-refresh spinner is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause(mRecyclerView);
        }

        if (mPullToRefreshView != null) {
            mPullToRefreshView.setRefreshing(false);
        }
    }

    /**
     * The visibility hint and hidden state are sent before onResume, so the adapter knows whether
     * the page is really shown when it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mPageContainer = view.findViewById(R.id.fl_new);
        mPullContainer = view.findViewById(R.id.fl_container_for_pull_refresh);
        newsBackgroundView = view.findViewById(R.id.bg_news_fragment);
        mRecyclerView = view.findViewById(R.id.pull_list_for_news_feed);
        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh_View);
        mCartoonPullHeaderView = new CartoonPullHeaderView(view.getContext()) {
            @Override
            public void pull(float signedDelta) {
                super.pull(signedDelta);
            }
        };

        //透明版刷新下拉卡通不带背景
        mCartoonPullHeaderView.setBgTransparent(theme == 2);
        mPullToRefreshView.setRefreshView(mCartoonPullHeaderView);
        mPullToRefreshView.setEnabled("true".equals(pullEnable));
        // Taps on list items reach this fragment's onItemClick through the touch listener.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(view.getContext(), this));
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        // With no item animator, inserts and change notifications apply without animation.
        mRecyclerView.setItemAnimator(null);

        // The footer must exist before onActivityCreated adds it to the adapter.
        mFooterView = new FooterViewForLoadMore(view.getContext(), mRecyclerView);
        mPullToRefreshView.setOnRefreshListener(this);

        newsBackgroundView.setVisibility(View.GONE);

        // Cached last, so onCreateView and onViewCreated treat only a fully set-up view as ready.
        mFragmentView = view;
    }

    /**
     * Retry path: shows the whole-page loading state and requests the first page again.
     */
    @Override
    public void refreshLoad() {
        setPageLoading();
        requestData(false);
    }

    /**
     * Marks a refresh as due without running it; onHiddenChanged or setUserVisibleHint runs
     * autoRefresh once the page is visible to the user.
     */
    public void setToAutoRefreshWhenValidShow() {
        isForegroundOutExpiration = true;
    }

    /**
     * Mirrors onHiddenChanged: the adapter gets the hint, a page losing it stops refreshing, and a
     * page gaining it while visible runs any deferred auto refresh once. The null checks cover
     * calls made before the adapter or views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
        if (!isVisibleToUser) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.setRefreshing(false);
            }
        }
        if (isVisibleToUser && isVisible()) {
            if (isForegroundOutExpiration) {
                isForegroundOutExpiration = false;
                autoRefresh();
            }
        }
    }

    /**
     * Empty here; subclasses fetch data. morePage is true for the next page after a bottom scroll
     * and false for the first page.
     */
    public void requestData(boolean morePage) {

    }

    /**
     * A pull on the layout registered in onViewCreated reloads the first page, not the next one.
     */
    @Override
    public void doRefresh() {
        pullRefreshStartTime = System.currentTimeMillis();
        requestData(false);
    }

    /**
     * Does nothing and returns false unless a subclass overrides it.
     */
    @Override
    public boolean onItemClick(View view, int pos) {
        return false;
    }
}
