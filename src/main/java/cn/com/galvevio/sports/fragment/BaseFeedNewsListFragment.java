/*
 * Base fragment for a pull-to-refresh news list that measures how far the list has scrolled,
 * reports that distance to a host listener, and drives inline video auto-play. Each scroll frame
 * computes mScrollHeight from the ExpandListView header rows plus the adapter offset. That shared
 * value decides whether a partly shown animated header snaps open or shut when scrolling stops,
 * what the touch-down callback records, and how much blank header is left. Subclasses supply
 * initAdapter, initData and requestData, and this class calls requestData(false) on refresh or
 * retry and requestData(true) at the bottom. Lifecycle calls go to a lazily built video wrapper,
 * while a VideoHandler and a local broadcast receiver restart auto-play on Wi-Fi.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.newsbean.NewsResultBean;
import cn.com.galvevio.sports.feed.newslist.IFocusCallback;
import cn.com.galvevio.sports.imp.TopMarginReceiver;
import cn.com.galvevio.sports.video.wrapper.BaseListVideoPlayWrapper;
import cn.com.galvevio.sports.video.wrapper.FeedVideoPlayWrapper;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.ViewPager;

import com.base.adapter.BaseScrollMonitorAdapter;

import custom.android.util.NetworkUtil;
import custom.android.widget.ExpandListView;
import custom.android.widget.PullRefreshLayout;

/**
 * Acts as its own pull-layout refresh listener, pull-scroll listener and list scroll listener, all
 * wired in onViewCreated, and also takes top-margin updates while the pager slides.
 */
public class BaseFeedNewsListFragment extends BaseFragmentHasFooter implements TopMarginReceiver, PullRefreshLayout.PullRefreshScrollChangedListener, PullRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Returned by getID and handed to the video wrapper when the wrapper is first built; this
     * class never assigns it.
     */
    protected String api;
    protected RelativeLayout mEmptyView;
    protected PullLoading pullLoading;
    protected PullRefreshLayout mPullToRefreshView;
    /**
     * True while mAnimHeaderView is attached to the list; it stops a second add and lets
     * removeAnimHeaderView skip when nothing is attached.
     */
    protected boolean isAddAnimHeader = false;
    private android.view.View mAnimHeaderView;
    protected IFocusCallback focusCallback;

    /**
     * Hook called with the new margin after the list's top margin changes; empty here so
     * subclasses can move their own views in step.
     */
    protected void topMarginReceiver(int topMarign) {

    }

    /**
     * Moves the list's top margin while the pager slides, with precent as the fraction of the
     * slide done. The page being left goes from 0 toward -maxMaigin, and the page being entered
     * goes from maxMaigin toward 0. With maxMaigin 200 and precent 0.25, the page being left gets
     * -50 and the page being entered gets 150. Any other page gets 0, and nothing changes when
     * both ids are equal.
     */
    @Override
    public void topMarginReceiver(String fromPagerId, String toPagerId, int maxMaigin, float precent) {

        if(mListView != null) {
            if (!fromPagerId.equals(toPagerId)) {
                int scrollMaxMargin = 0;
                if (fromPagerId.equals(mID)) {
                    scrollMaxMargin = (int) (-maxMaigin * precent);
                } else if (toPagerId.equals(mID)) {
                    scrollMaxMargin = (int) (maxMaigin * (1 - precent));
                }
                if (mListView != null) {
                    // The cast needs the list to sit in a FrameLayout; the left, right and bottom
                    // margins are kept and only the top one is replaced.
                    FrameLayout.LayoutParams headerTopLp = (FrameLayout.LayoutParams) mListView
                            .getLayoutParams();
                    headerTopLp.setMargins(headerTopLp.leftMargin, scrollMaxMargin,
                            headerTopLp.rightMargin, headerTopLp.bottomMargin);
                    mListView.setLayoutParams(headerTopLp);
                    topMarginReceiver(scrollMaxMargin);
                }
            }
        }

    }

    public String getID() {
        return api;
    }

    protected boolean isTianYi() {
        return false;
    }

    /**
     * Pixels scrolled from the very top, header rows included; it is recomputed in onScroll and
     * read by the idle snap, the touch-down callback and getHeaderLeftHeight.
     */
    private int mScrollHeight;
    /**
     * Height of the blank header from addEmptyHeader (list height minus bottom height); 0 until
     * that runs.
     */
    public int mEmptyHeight = 0;
    /**
     * The part of mScrollHeight taken up by the animated header, capped at that header's height;
     * it is only updated while a refresh listener is set.
     */
    public int mIgnoreScrollHeight = 0;

    /**
     * When scrolling stops, this restarts video auto-play on Wi-Fi and loads the next page if the
     * list ended at its last row. Then, if the top item is in view, it snaps a partly hidden
     * animated header fully open or fully closed.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (mAdapter != null && mListView != null && getActivity() != null) {
                if(NetworkUtil.isWifiMode(SportsApp.getContext())) {
                    getVideoWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter);
                }
                // isScrollToFoot comes from the latest onScroll, so load-more fires once the list
                // settles rather than on every frame spent at the bottom.
                if (isScrollToFoot) {
                    requestData(true);
                }
            }
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && mListView != null) {
            if (mListView instanceof ExpandListView) {
                ExpandListView expandListView = (ExpandListView) mListView;
                int heightSouSuo = expandListView.getAnimHeaderViewHeight();
                // Only a header that is partly scrolled away is snapped; once mScrollHeight
                // reaches its full height nothing moves.
                if (mScrollHeight < heightSouSuo) {
                    int vy = expandListView.getVelocityY();
                    int halfHeightSouSuo = (int) (heightSouSuo * 0.5f);
                    // With a positive velocity, the half-way mark decides: for a 100 px header, 60
                    // px scrolled hides it fully (top offset -100) and 40 px shows it fully
                    // (offset 0). A negative velocity always hides it, and zero leaves it where it
                    // is.
                    if (vy > 0) {
                        if (mScrollHeight >= halfHeightSouSuo) {
                            // The snap only runs on API 21 and up; older devices keep the header
                            // where it stopped.
                            if (Build.VERSION.SDK_INT >= 21) {
                                expandListView.setSelectionFromTop(0, -heightSouSuo);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= 21) {
                                expandListView.setSelectionFromTop(0, 0);
                            }
                        }
                    } else if (vy < 0) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            expandListView.setSelectionFromTop(0, -heightSouSuo);
                        }
                    }
                }
            }
        }
    }

    private boolean isScrollToFoot;
    /**
     * mRecordPosition and mRecordTopOffset hold the first visible position and its pixel top,
     * saved in onDestroyView so onActivityCreated can restore the scroll after the view is
     * rebuilt.
     */
    private int mRecordPosition;
    private int mRecordTopOffset;


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        boolean isInVersion = getVideoWrapper().checkVideoInVision();
        if(isInVersion){
            getVideoWrapper().setCurrentVideoProgress(mAdapter);
        }else {
            if (getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getVideoWrapper().removeVideoViewLayout();
            }
        }
        // First 10, visible 5 and total 15 give true; any rows left below give false.
        isScrollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;

        android.view.View firstChild = mListView.getChildAt(0);
        if (firstChild != null && mListView != null && mListView instanceof ExpandListView && mAdapter != null) {
            ExpandListView expandListView = (ExpandListView) mListView;
            int headerScrollHeight = expandListView.getHeaderScrollHeight(firstVisibleItem);
            // The adapter offset uses the first child's top, so a row that is half scrolled off
            // adds only its hidden part to the header rows' height.
            int adapterScrollHeight = mAdapter.getAdapterViewScrollHeight(firstVisibleItem, mListView.getHeaderViewsCount(), firstChild.getTop());
            mScrollHeight = headerScrollHeight + adapterScrollHeight;

            if (mFeedNewsListRefreshListener != null) {
                int souSuoViewHeight = expandListView.getAnimHeaderViewHeight();
                // The listener gets only the distance beyond the animated header. With a 120 px
                // header and 200 px scrolled it gets 80 and mIgnoreScrollHeight is 120; with 50 px
                // scrolled it gets 0 and mIgnoreScrollHeight is 50.
                int scrollHeightWithoutSouSuo = mScrollHeight - souSuoViewHeight;
                if (scrollHeightWithoutSouSuo < 0) {
                    scrollHeightWithoutSouSuo = 0;
                    mIgnoreScrollHeight = mScrollHeight;
                } else {
                    mIgnoreScrollHeight = souSuoViewHeight;
                }
                // Only the selected tab reports, so pages kept alive off screen do not move the
                // host's views.
                if (isSelected) {
                    mFeedNewsListRefreshListener.feedNewsListScroll(scrollHeightWithoutSouSuo);
                }
            }
        }
    }

    public int getIgnoreScrollHeight() {
        return mIgnoreScrollHeight;
    }

    public boolean isScrollToFoot() {
        return isScrollToFoot;
    }

    @Override
    public void onRefresh(int refreshType) {
        if (pullLoading != null) {
            pullLoading.refresh();
        }
        mListView.setSelectionFromTop(0, 0);
        requestData(false);
    }

    /**
     * Must run before onViewCreated, which uses mPullToRefreshView and mListView straight away.
     */
    public void onCreateFeedListView(android.view.View view, LayoutInflater inflater) {
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        pullLoading = (PullLoading) view.findViewById(R.id.pull_top_loading);
        mListView = (ExpandListView) view.findViewById(R.id.pull_list);

        onCreateFooterView(inflater);
        addFooterView();
        removeFooterView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the wrapper with the tab name and api it has at this moment; later reassigning
        // those fields does not change the strings it was given.
        getVideoWrapper();
        executeResumeOnlyOnce = true;
    }

    /**
     * Lazy, so any lifecycle callback can use it; after onDestroy calls release() it still returns
     * the same instance.
     */
    protected BaseListVideoPlayWrapper getVideoWrapper() {
        if (mFeedVideoWrapper == null) {
            mFeedVideoWrapper = new FeedVideoPlayWrapper(getTabName(), getID());
        }
        return mFeedVideoWrapper;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.setPullRefreshScrollChangedListener(this);
        if (mListView instanceof ExpandListView) {
            ((ExpandListView) mListView).setOnScrollListener(this, false);
            ((ExpandListView) mListView).setTouchDownCallback(new ExpandListView.TouchDownCallback() {
                @Override
                public void touchDownCallback(ExpandListView listView) {
                    // On touch down the list records whether the animated header is still partly
                    // shown (false) or fully scrolled away (true); setListViewSelection reads this
                    // flag.
                    if (mScrollHeight < listView.getAnimHeaderViewHeight()) {
                        listView.isReLoadNoAnimHeader = false;
                    } else {
                        listView.isReLoadNoAnimHeader = true;
                    }
                }
            });
        } else {
            mListView.setOnScrollListener(this);
        }
        // Tapping the page-load layout shows loading again and asks for the first page, acting as
        // a retry.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                setPageLoading();
                requestData(false);
            }
        });
    }

    protected FeedNewsListRefreshListener mFeedNewsListRefreshListener;
    protected BaseScrollMonitorAdapter mAdapter;
    protected BaseListVideoPlayWrapper mFeedVideoWrapper;
    /**
     * Tab id compared with pager ids in topMarginReceiver and given to the adapter; an empty value
     * marks a top-level channel in isSubLevelChannel.
     */
    protected String mID = "";
    public boolean executeResumeOnlyOnce = false;
    protected String mTabName = "";
    /**
     * Set by the pager observer; it gates scroll reports, pull-distance reports and the tap-on-tab
     * jump.
     */
    private boolean isSelected = false;
    /**
     * Handed to the tab strip through getPagerSelectedObserver; it learns this page's tab name
     * and, on each selection, marks whether that tab is this page.
     */
    private PagerSlidingTabStrip.PagerSelectedObserver pagerSelectedObserver = new PagerSlidingTabStrip.PagerSelectedObserver() {
        @Override
        public void setTabName(String tabName) {
            mTabName = tabName;
        }

        @Override
        public void pagerSelectedTab(ViewPager mViewPager, Object mFragmentsList, int position, String tabName) {

            if (mTabName.equals(tabName)) {
                isSelected = true;
                // Only the tab with this literal name schedules auto-play, and only on Wi-Fi with
                // a live handler. Pending video messages are cleared first, so a single TABSELECT
                // fires one second later.
                if ("热门".equals(tabName)) {
                    if (NetworkUtil.isWifiMode(SportsApp.getContext()) && videoHandler != null) {
                        removeAllVideoPlayMsg();
                        videoHandler.sendEmptyMessageDelayed(TABSELECT, 1000);
                    }
                }
            } else {
                isSelected = false;
            }
            // Called on every selection change, selected or not, so subclasses see both cases.
            tabSelected(mViewPager, isSelected);
        }
    };

    private LocalBroadcastManager localBroadcastManager;
    private PageReshowBroadCastReceiver mPageReshowBroadCastReceiver;

    /**
     * Subclasses return their adapter; a null result skips all adapter setup in onActivityCreated.
     */
    public BaseScrollMonitorAdapter initAdapter() {
        return null;
    }

    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mOnDataFetchSuccessListener != null) {
            mOnDataFetchSuccessListener.initCreate(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("NEWS_PAGE_RESHOW");
        mPageReshowBroadCastReceiver = new PageReshowBroadCastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(mPageReshowBroadCastReceiver, filter);

        if (mAdapter == null) {
            mAdapter = initAdapter();
            if (mAdapter != null ) {
                mAdapter.setTabId(mID);
                initData();
                setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {
                    @Override
                    public void callback(String checkedTag) {
                        if (isSelected && checkedTag.equals("click_checked_news")) {
                            // A tap on the already checked tab while selected first jumps to row 5
                            // at most. It then smooth-scrolls to the top and starts a pull refresh
                            // 500 ms later.
                            if (mListView.getFirstVisiblePosition() > 5) {
                                mListView.setSelection(5);
                            }
                            setListViewScrollOffset();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reLoadData();
                                }
                            }, 500);
                        }
                    }
                });
            }
        } else {
            // The kept adapter is re-attached in order: report success, restore headers and
            // footer, reset load-more, set the adapter, then restore the saved position.
            if (mAdapter.getCount() > 0) {
                fragmentDataFetchSuccess();
                resumeHeaderFooter();// 恢复 header footer view 的状态
                setLoadMoreState(false, 0);
                mListView.setAdapter(mAdapter);
                // The saved position is used only if it still falls inside rows plus headers and
                // footers; 12 saved with 10 items, 1 header and 1 footer (12 in all) is skipped.
                if (mRecordPosition < mAdapter.getCount() + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
                    mListView.setSelectionFromTop(mRecordPosition, mRecordTopOffset);
                }
            } else {
                // An empty kept adapter means no data arrived, so loading is shown and the first
                // load starts again.
                setPageLoading();
                initData();
            }
        }
    }

    protected void resumeHeaderFooter() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecordPosition = mListView.getFirstVisiblePosition();
        android.view.View firstView = mListView.getChildAt(0);
        mRecordTopOffset = firstView != null ? firstView.getTop() : 0;
        removeAnimHeaderView();
        if (mEmptyView != null) {
            mListView.removeHeaderView(mEmptyView);
            mEmptyView.destroyDrawingCache();
            // Cleared so addEmptyHeader builds a new blank header next time.
            mEmptyView = null;
        }
        removeFooterView();
        mListView.setAdapter(null);
        mPullToRefreshView.onRefreshComplete();
        localBroadcastManager.unregisterReceiver(mPageReshowBroadCastReceiver);
    }

    /**
     * Adds a blank header that fills the list height minus bottomHeight, with a new loader at its
     * bottom in place of the original, which is hidden. It returns true only when a header was
     * added: 1600 and 400 give a 1200 px header, 400 and 400 add nothing, and a second call while
     * one exists also adds nothing.
     */
    public boolean addEmptyHeader(int listViewHeight, int bottomHeight) {
        boolean addHeader = false;
        mEmptyHeight = listViewHeight - bottomHeight;

        if (mEmptyHeight > 0 && mEmptyView == null) {
            addHeader = true;
            mEmptyView = new RelativeLayout(mActivity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mEmptyHeight);
            mEmptyView.setLayoutParams(params);
            pullLoading.setVisibility(android.view.View.INVISIBLE);
            pullLoading = new PullLoading(mActivity);
            RelativeLayout.LayoutParams pullLoadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pullLoadingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pullLoadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pullLoading.setLayoutParams(pullLoadingParams);
            mEmptyView.addView(pullLoading);
            // measure(0, 0) leaves both axes unspecified, giving the loader's natural height,
            // which it then keeps as its pull height.
            pullLoading.measure(0, 0);
            int loadingHeight = pullLoading.getMeasuredHeight();
            pullLoading.setPullLoadingHeight(loadingHeight);
            pullLoading.setEnabled(true);
            ((ExpandListView) mListView).addHeaderView(mEmptyView, mEmptyHeight);
        }
        return addHeader;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the handler that onDestroy nulls out.
        if(videoHandler == null) {
            videoHandler = new VideoHandler();
        }
        getVideoWrapper().onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        getVideoWrapper().onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        getVideoWrapper().onStop(getActivity());
        // Pending auto-play messages are dropped so none fires after the fragment stops.
        removeAllVideoPlayMsg();
    }

    /**
     * Clears all three message kinds; callers run it before scheduling, so only the newest request
     * stays queued.
     */
    public void removeAllVideoPlayMsg() {
        if((videoHandler) != null) {
            videoHandler.removeMessages(RESUME);
            videoHandler.removeMessages(REFRESH);
            videoHandler.removeMessages(TABSELECT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getVideoWrapper().release();
        // A null handler makes removeAllVideoPlayMsg and the tab observer skip scheduling until
        // onResume builds a new one.
        videoHandler = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Hiding stops the video; showing again restarts auto-play with jump set, on Wi-Fi only.
        if(hidden) {
            getVideoWrapper().onStop(getActivity());
        }else {
            if(NetworkUtil.isWifiMode(SportsApp.getContext())) {
                getVideoWrapper().setJump(true);
                getVideoWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter);
            }
        }
    }

    /**
     * Gives how much of the blank header is still on screen: the scroll beyond the animated header
     * is taken from mEmptyHeight, floored at 0. With mEmptyHeight 1200, scroll 500 and ignore 120
     * it gives 1200 - 380 = 820; a scroll of 1500 gives 0.
     */
    public int getHeaderLeftHeight() {
        int top = mScrollHeight - getIgnoreScrollHeight();
        if (top < 0) {
            top = 0;
        }
        int topLeft = mEmptyHeight - top;
        if (topLeft < 0) {
            topLeft = 0;
        }
        return topLeft;
    }

    @Override
    public void pullRefreshScrollChange(int scrollX, int scrollY) {
        if (isSelected) {
            if (mFeedNewsListRefreshListener != null) {
                mFeedNewsListRefreshListener.feedNewsListRefresh(-scrollY);
            }

            if (pullLoading != null) {
                pullLoading.pullDistanceHeight(-scrollY);
            }
        }
    }

    public void removeAnimHeaderView() {
        // Either way the flag ends false; the view reference is dropped only when the list reports
        // that it removed the header.
        if (isAddAnimHeader && mListView != null && mListView instanceof ExpandListView) {
            ExpandListView eListView = (ExpandListView) mListView;
            isAddAnimHeader = eListView.removeHeaderView(mAnimHeaderView);
            if (isAddAnimHeader) {
                mAnimHeaderView.destroyDrawingCache();
                mAnimHeaderView = null;
                isAddAnimHeader = false;
            }
        }
    }

    public boolean addAnimHeaderView(android.view.View headerView, boolean isUsed) {
        // Attaches at most one animated header, and only once the adapter has rows. It returns
        // whether one is attached now, so a repeat call returns true without adding another.
        if (headerView != null && !isAddAnimHeader && mListView != null && mListView instanceof ExpandListView && mAdapter != null && mAdapter.getCount() > 0) {
            mAnimHeaderView = headerView;
            ExpandListView eListView = (ExpandListView) mListView;
            isAddAnimHeader = eListView.addAnimHeaderView(headerView, isUsed);
        }

        return isAddAnimHeader;
    }

    public void setListViewOffset() {
        if (mListView != null && mListView instanceof ExpandListView) {
            ExpandListView eListView = (ExpandListView) mListView;
            eListView.setOffset();
        }
    }

    public void setListViewScrollOffset() {
        if (mListView != null && mListView instanceof ExpandListView) {
            ExpandListView eListView = (ExpandListView) mListView;
            eListView.setSmothOffset();
        }
    }

    /**
     * Does nothing unless the animated header is attached. Then it applies the list offset when
     * the touch-down flag says the header was fully away, and otherwise selects the given row.
     */
    public void setListViewSelection(int selection) {
        if (isAddAnimHeader) {
            if (mListView != null && mListView instanceof ExpandListView) {
                ExpandListView eListView = (ExpandListView) mListView;
                if (eListView.isReLoadNoAnimHeader) {
                    setListViewOffset();
                } else {
                    mListView.setSelection(selection);
                }
            }
        }
    }

    /**
     * Implemented by the host to move its views as this list is pulled or scrolled; both calls
     * come only from the selected tab.
     */
    public interface FeedNewsListRefreshListener {
        /**
         * 刷新通知
         */
        public void feedNewsListRefresh(int refreshDistance);

        /*
         * 列表滚动
		 */
        public void feedNewsListScroll(int scrollHeight);
    }

    /**
     * Also called when a kept adapter is re-attached, so the host hears of data without a new
     * fetch.
     */
    protected void fragmentDataFetchSuccess() {
        if (mOnDataFetchSuccessListener != null) {
            mOnDataFetchSuccessListener.dataFetchSuccess(this);
        }
    }

    /**
     * Subclass hook: false asks for the first page (refresh, retry), and true asks for the next
     * page when an idle list sits at its bottom.
     */
    public void requestData(boolean isToLoadMore) {
    }

    /** Asks for the focus pictures apart from the feed; a list whose feed answer carries them asks nothing more. */
    protected void reqFocusData() {
    }

    public void reLoadData() {
        // Used by the tap-on-tab handler after its 500 ms delay.
        mPullToRefreshView.setRefreshing();
    }

    public interface OnDataFetchSuccessListener {
        public void dataFetchSuccess(BaseFeedNewsListFragment mFragment);

        public void initCreate(BaseFeedNewsListFragment mFragment);
    }

    public void setDataFetchSuccessListener(OnDataFetchSuccessListener dataFetchSuccessListener) {
        mOnDataFetchSuccessListener = dataFetchSuccessListener;
    }

    public void setFeedNewsListRefreshListener(FeedNewsListRefreshListener feedNewsListRefreshListener) {
        mFeedNewsListRefreshListener = feedNewsListRefreshListener;
    }

    protected OnDataFetchSuccessListener mOnDataFetchSuccessListener;

    /**
     * True only when every level down to the feed list exists and the list has at least one item;
     * a null at any level gives false, and checkResultFocus does the same for focus.
     */
    public boolean checkResultFeed(NewsResultBean result) {
        return result != null && result.data != null && result.data.feed != null &&
                result.data.feed.data != null && !result.data.feed.data.isEmpty();
    }

    public boolean checkResultFocus(NewsResultBean result) {
        return result != null && result.data != null && result.data.focus != null &&
                result.data.focus.data != null && !result.data.focus.data.isEmpty();
    }

    public void setFocusCallback(IFocusCallback IFocusCallback) {
        this.focusCallback = IFocusCallback;
    }

    protected String title;
    protected void tabSelected(ViewPager mViewPager, boolean isSelected) {
    }

    public boolean isTabSelected() {
        return isSelected;
    }

    protected boolean isSubLevelChannel() {
        // Null or empty mID counts as a top-level channel.
        return !TextUtils.isEmpty(mID);
    }

    public void onPageScrollLeave() {

    }

    protected void isLoadedOver(final boolean isLoadMore) {
        // Posted so it runs after the list has laid out. After a first-page load, if the last
        // visible position equals the adapter count, it calls setLoadMoreState with -3; a
        // load-more call never does.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (!isLoadMore && mAdapter != null && mListView.getLastVisiblePosition() == mAdapter.getCount()) {
                    setLoadMoreState(isLoadMore, -3);
                }
            }
        });
    }

    /**
     * On a NEWS_PAGE_RESHOW broadcast it clears pending messages and restarts auto-play at once,
     * on Wi-Fi only.
     */
    class PageReshowBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(NetworkUtil.isWifiMode(SportsApp.getContext())) {
                removeAllVideoPlayMsg();
                getVideoWrapper().setJump(true);
                getVideoWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter);
            }
        }
    }
    /**
     * Message codes for videoHandler; RESUME and TABSELECT share one branch.
     */
    public static final int RESUME = 0;
    public static final int REFRESH = 1;
    public static final int TABSELECT = 2;
    public VideoHandler videoHandler;
    public class VideoHandler extends Handler {
        protected VideoHandler() {

        }

        /**
         * Acts after the base dispatch. setJump(true) for RESUME and TABSELECT is applied even off
         * Wi-Fi, and REFRESH releases the player before restarting auto-play.
         */
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case RESUME:
                case TABSELECT: {
                    getVideoWrapper().setJump(true);
                    if(NetworkUtil.isWifiMode(SportsApp.getContext())) {
                        getVideoWrapper().onResume(SportsApp.getContext());
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter);
                    }
                    break;
                }
                case REFRESH: {
                    if(NetworkUtil.isWifiMode(SportsApp.getContext())) {
                        getVideoWrapper().release();
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter);
                    }
                    break;
                }
            }
        }
    }

    public String getTabName() {
        return mTabName;
    }

    public PagerSlidingTabStrip.PagerSelectedObserver getPagerSelectedObserver() {
        return pagerSelectedObserver;
    }

}
