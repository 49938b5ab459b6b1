/*
 * Vertical list with pull-to-refresh, load-more and whole-list status display, built around fixed
 * container views. The constructor creates a refresh container, header and footer layouts, a
 * load-more container and a status container, and fills three of them with default indicator
 * views. setAdapter hands all five containers to a WrapperAdapter around the caller's
 * BaseRecyclerAdapter. Touch handling drives a small state machine (NORMAL, PULL_TO_REFRESH,
 * REFRESHING) that resizes the refresh container and animates it back. A scroll listener asks
 * PullToRefreshListener.loadMore for one page at a time until onDataChange clears the latch, and
 * the status and load-more rows are shown or hidden by switching their height between zero and a
 * real size.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Observable;

public class CleanRecyclerView extends RecyclerView implements WrapperAdapter.DataChangeListener {


    /**
     * States of the pull-to-refresh gesture; NORMAL is the only state from which a new pull or
     * startRefresh can begin.
     */
    private enum ViewState {
        PULL_TO_REFRESH,
        NORMAL,
        REFRESHING,
        LOADING_MORE,
        LOADING_MORE_ERROR
    }

    private ViewState viewState = ViewState.NORMAL;

    private IRefreshHeader refreshView;

    private ILoadMore loadMore;

    private IViewState stateView;

    private PullToRefreshListener refreshListener;

    private FrameLayout viewStateContentLayout;

    private LinearLayout headerContentLayout;

    private LinearLayout footerContentLayout;

    private FrameLayout loadMoreContentLayout;

    private RefreshContentView refreshContentView;

    private RecyclerViewShowListener showListener;

    private boolean mRefreshEnable = true;

    /**
     * Latch set once loadMore has been requested so further scrolling does not request again;
     * onDataChange and setAdapter clear it.
     */
    private boolean isLoadingMore = false;

    private boolean loadErrorMode = false;

    /**
     * Set by showLoadMore and cleared by showLoadMoreError, hideLoadMore and showLoadEnd; while
     * false, scrolling never requests a page.
     */
    private boolean canLoadMore = false;

    /**
     * Y of the gesture start in pixels, or -1 when no gesture is tracked; the pull distance is the
     * current Y minus this value.
     */
    private int touchDownPointY = -1;

    private RecyclerViewScroolStateObservable observable;

    public CleanRecyclerView(Context context) {
        this(context, null);
    }

    public CleanRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayoutManager is required: checkLoadMoreState, getFirstVisiableData and
        // scrollToSize cast the layout manager to it.
        setLayoutManager(new LinearLayoutManager(context));
        // The containers must exist before the default views are installed, because each setter
        // clears its container and then adds to it.
        initView();
        initDefaultRefreshView();
        initDefaultLoadView();
        initDefaultStateView();
        initLoadMoreListener();
    }

    private void initDefaultRefreshView() {
        setRefreshView(new SelfRefreshHeadView(getContext()));
    }

    private void initDefaultLoadView() {
        setLoadMoreView(new LoadMoreView(getContext()));
    }

    private void initDefaultStateView() {
        setViewStateView(new DefaultViewState(getContext()));
    }

    private void initView() {
        initRefreshContent();
        initHeaderContent();
        initFooterContent();
        initLoadMoreContent();
        initStateContent();
    }

    private void initRefreshContent() {
        if (refreshContentView == null) {
            refreshContentView = new RefreshContentView(getContext());
            refreshContentView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initHeaderContent() {
        if (headerContentLayout == null) {
            headerContentLayout = new LinearLayout(getContext());
            headerContentLayout.setOrientation(LinearLayout.VERTICAL);
            headerContentLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initFooterContent() {
        if (footerContentLayout == null) {
            footerContentLayout = new LinearLayout(getContext());
            footerContentLayout.setOrientation(LinearLayout.VERTICAL);
            footerContentLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initLoadMoreContent() {
        if (loadMoreContentLayout == null) {
            loadMoreContentLayout = new FrameLayout(getContext());
            loadMoreContentLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    private void initStateContent() {
        if (viewStateContentLayout == null) {
            viewStateContentLayout = new FrameLayout(getContext());
            viewStateContentLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        }
    }

    private void initLoadMoreListener() {

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on each scroll callback, so the load-more check and the show listener
                // follow the list continuously.
                checkLoadMoreState(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ObservableObject observableObject;
                // When scrolling stops, an ObservableObject holding the layout position and holder
                // is built for each attached child; a failure for one child is printed and the
                // loop goes on.
                if (newState == SCROLL_STATE_IDLE) {
                    for (int i = 0 ; i < getChildCount() ; i ++) {
                        try {
                            observableObject = new ObservableObject();
                            observableObject.postion = getChildLayoutPosition(getChildAt(i));
                            observableObject.viewHolder = getChildViewHolder(getChildAt(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void checkLoadMoreState(RecyclerView recyclerView) {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The child count is the number of attached rows, while the item count comes from the
        // adapter set on the list, which is the WrapperAdapter.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        if (showListener != null) {
            // The first visible position is passed minus three, together with the attached row
            // count.
            showListener.onItemShowChange(firstPosition - 3, visibleItemCount);
        }
        // Fires when the rows from the first visible one onward all fit on screen. With 20 items,
        // 6 attached and the first visible at 14, 20 - 6 = 14 <= 14 requests a page; the latch
        // then blocks repeats until onDataChange.
        if (canLoadMore && !isLoadingMore && totalItemCount - visibleItemCount <= firstPosition && !loadErrorMode) {
            if (refreshListener != null) {
                refreshListener.loadMore();
            }
            isLoadingMore = true;
        }
        // Once the content is scrolled to its end, a synthetic ACTION_CANCEL is dispatched; it
        // runs the release branch of onTouchEvent and resets touchDownPointY.
        if (recyclerView.computeVerticalScrollExtent()+recyclerView.computeVerticalScrollOffset()>=recyclerView.computeVerticalScrollRange()) {
            //触发一个touch事件cancel
            dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
        }
    }

    public void setLoadError() {
        // Shows the status container at full height with the error view. Tapping it restarts a
        // refresh and switches to the loading view, but only when a PullToRefreshListener is set.
        showViewState();
        stateView.changeToError();
        viewStateContentLayout.setEnabled(true);
        viewStateContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.beginRefresh();
                    setLoading();
                }
            }
        });
        hideLoadMore();
    }

    public void setLoading() {
        showViewState();
        stateView.changeToLoading();
        // Disabling the container stops the retry listener left from the error state from firing
        // while loading.
        viewStateContentLayout.setEnabled(false);
    }

    public void setEmpty(String msg) {
        showViewState();
        stateView.changeToEmpty(msg);
        viewStateContentLayout.setEnabled(false);
    }

    public void setNetError() {
        showViewState();
        stateView.changeToNetDisConnect();
        viewStateContentLayout.setEnabled(false);
        hideLoadMore();
    }

    public void setNormal() {
        hideViewState();
        viewStateContentLayout.setEnabled(false);
    }


    @Override
    public void setAdapter(Adapter adapter) {

        // Only a BaseRecyclerAdapter is accepted, and null is rejected as well. It is wrapped
        // together with this list, as data-change listener, and the five container views.
        if (adapter instanceof BaseRecyclerAdapter) {
            super.setAdapter(new WrapperAdapter(adapter, this, refreshContentView, headerContentLayout, footerContentLayout, loadMoreContentLayout, viewStateContentLayout));
            // A new adapter starts with no page request pending.
            isLoadingMore = false;
        } else {
            throw new RuntimeException("请使用 baseRecyclerAdapter");
        }
    }

    public void addFooterView(View footView) {

        if (footView == null) {
            return;
        }
        // A view that already has a parent is rejected, since a view can have only one parent;
        // null is ignored.
        if (footView.getParent() != null) {
            throw new RuntimeException("footer已经添加到窗口中");
        }
        footerContentLayout.addView(footView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeFooterView(View footView) {
        if (footView == null) {
            return;
        }
        ViewParent parent = footView.getParent();
        // Only views that sit in the footer layout are removed; any other view is left untouched.
        if (parent != null && parent == footerContentLayout) {
            footerContentLayout.removeView(footView);
        }
    }

    public void addHeadView(View headView) {

        if (headView == null) {
            return;
        }
        if (headView.getParent() != null) {
            throw new RuntimeException("header已经添加到窗口中");
        }
        headerContentLayout.addView(headView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    public void removeHeadView(View headView) {
        if (headView == null) {
            return;
        }
        ViewParent parent = headView.getParent();
        if (parent != null && parent == headerContentLayout) {
            headerContentLayout.removeView(headView);
        }
    }

    //    下拉刷新
//    手指过程 -- 拖动 -- 释放
//    代码部分 -- pulltorefresh -- normal(到达最大高度) -- refreshing(到达约定高度)

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        //拖动距离
        touchDownPointY = (int) e.getY();
        // Every event that passes through interception overwrites the start point, so the pull
        // distance is measured from the latest intercepted position.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int fingerPointY = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPointY = fingerPointY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start, for example after a release reset, begins the
                // distance at zero.
                if (touchDownPointY == -1) {
                    touchDownPointY = fingerPointY;
                }

                // A pull is tracked only when the list sits at its very top, the user is dragging
                // and refresh is enabled.
                if (canViewPositionRefresh() && isFingerDragging() && mRefreshEnable) {

                    // 向下拉则为 +，只有在pulltorefresh状态才能进入这个状态
                    if (fingerPointY - touchDownPointY > 0 && viewState == ViewState.NORMAL) {
                        setViewState(ViewState.PULL_TO_REFRESH);
                        if (refreshView != null) {
                            refreshView.onRefreshStart();
                        }
                    }


                    if (viewState == ViewState.PULL_TO_REFRESH) {
                        // fingerMove clamps negative distances to zero, so pushing back up shrinks
                        // the header but never below zero height.
                        fingerMove(fingerPointY - touchDownPointY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Release, cancel and any other action code, including multi-pointer actions reported
            // by getAction, take this branch.
            default:
                if (viewState == ViewState.PULL_TO_REFRESH) {
                    // Passes the raw finger distance, not the eased header height, to the release
                    // decision.
                    fingerRelease(fingerPointY - touchDownPointY);
                } else if (viewState != ViewState.REFRESHING) {
                    // Any state other than PULL_TO_REFRESH and REFRESHING becomes NORMAL
                    // here.
                    viewState = ViewState.NORMAL;
                }
                touchDownPointY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    public boolean canViewPositionRefresh() {

        if (refreshContentView == null) {
            return false;
        }
        boolean canRefresh = true;
        Adapter adapter = getAdapter();
        // With no items the list counts as being at the top. Otherwise the first attached child
        // must be adapter position 0 and share its top edge with the refresh container.
        if (adapter != null && adapter.getItemCount() > 0) {
            View childAt = getChildAt(0);
            //第一个是否是下拉刷新组件并且顶部是否和下拉刷新组件处在相同的位置
            canRefresh = getChildLayoutPosition(childAt) == 0 && childAt.getTop() == refreshContentView.getTop();
        }
        return canRefresh;
    }

    private boolean isFingerDragging() {
        return getScrollState() == SCROLL_STATE_DRAGGING;
    }


    private void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    private void fingerMove(int moveY) {
        if (moveY < 0) {
            moveY = 0;
        }
        int maxRefreshHeight = refreshView.getMaxHeight();
        // Eased progress is sin(pi*d/(3*max)), capped at pi/2, so full height is reached when the
        // finger travels 1.5 times the max height. With max 300, d = 150 gives sin(pi/6) = 0.5, so
        // progress 50 and height 150; d = 450 or more gives height 300.
        double progress = Math.sin(Math.min(Math.PI * moveY / (3 * maxRefreshHeight), Math.PI / 2));
        refreshView.onPullProgress((int) (progress * 100));
        int currentHeight = (int) (maxRefreshHeight * progress);

        setRefreshContentHeight(currentHeight);
    }

    private void setRefreshContentHeight(int currentHeight) {

        if (refreshContentView == null) {
            return;
        }

        // The pull shows as this row growing: its height is changed through the layout params and
        // then laid out again.
        LayoutParams layoutParams = (LayoutParams) refreshContentView.getLayoutParams();
        layoutParams.height = currentHeight;
        refreshContentView.setLayoutParams(layoutParams);
        refreshContentView.requestLayout();
    }

    private void fingerRelease(int moveY) {
        // Compares the raw pull distance with the header's content height. At or beyond it, the
        // header animates to that height and refreshing begins; otherwise it shrinks to zero. Both
        // branches set REFRESHING first, so new pulls are ignored until an animation end restores
        // NORMAL.
        if (moveY >= refreshView.getContentHeight()) {
            // 释放后，如果还是高于约定高度,直接开始刷新
            setViewState(ViewState.REFRESHING);
            changeToRefreshAnim();
        } else {
            // 释放时,如果距离不对
            setViewState(ViewState.REFRESHING);
            changeToNormalAnim();
        }
    }

    /**
     * anim，正常时候退回高度为0
     */
    private void changeToNormalAnim() {
        // Shrinks from the current height to zero in 200 ms; only the end callback returns the
        // state to NORMAL, which reopens pulls and startRefresh.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(refreshContentView.getHeight(), 0);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                setRefreshContentHeight(currentHeight);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setViewState(ViewState.NORMAL);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * anim时候 刷新高度到约定高度
     */
    private void changeToRefreshAnim() {
        // Moves to the content height in 300 ms and reports progress as height*100/contentHeight;
        // for example, 60 of 120 gives 50.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(refreshContentView.getHeight(), refreshView.getContentHeight());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                if (refreshView != null) {
                    refreshView.onPullProgress(currentHeight * 100 / refreshView.getContentHeight());
                }
                setRefreshContentHeight(currentHeight);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The listener and the header learn of the refresh only after the header has
                // settled at its content height.
                if (refreshListener != null) {
                    refreshListener.beginRefresh();
                }
                if (refreshView != null) {
                    refreshView.onRefreshing();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * anim，刷新完成后动画，并且要保留一段时间
     */
    private void changeToRefreshDone() {
        // Shows the done indicator, waits getHoldTime milliseconds with a 0-to-100 animator that
        // serves only as a timer, then collapses the header.
        if (refreshView != null) {
            refreshView.onRefreshDone();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(refreshView.getHoldTime());

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                changeToNormalAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();

    }

    /**
     * Called by the owner when refreshed data has arrived; the state reaches NORMAL only after the
     * hold time and the 200 ms collapse.
     */
    public void endRefresh() {
        changeToRefreshDone();
    }

    @Override
    public void onDataChange() {
        // Clearing the latch lets the next scroll near the end request another page.
        isLoadingMore = false;
    }


    public void startRefresh() {
        // A programmatic refresh starts only from NORMAL, but the header is told of a refresh
        // start even when a refresh is already running.
        if (viewState == ViewState.NORMAL) {
            setViewState(ViewState.REFRESHING);
            changeToRefreshAnim();
        }

        if (refreshView != null) {
            refreshView.onRefreshStart();
        }
    }

    //    加载更多
//    loadmore为隐藏或者show，
//    isloading，loadErrorMode标志
    public void showLoadMore() {
        // Checks right away, so if the end is already visible a page is requested without waiting
        // for a scroll.
        canLoadMore = true;
        showLoadMoreContent();
        loadMore.changeToLoading();
        loadMoreContentLayout.setEnabled(false);
        checkLoadMoreState(this);
    }

    public void showLoadMoreError() {
        // Stops automatic requests. A tap on the error row calls reLoadMore and returns to the
        // loading indicator, provided a listener is set.
        canLoadMore = false;
        showLoadMoreContent();
        loadMore.changeToLoadError();
        loadMoreContentLayout.setEnabled(true);
        loadMoreContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.reLoadMore();
                    showLoadMore();
                }
            }
        });
    }


    /**
     * Turns off automatic requests and collapses the load-more row to zero height.
     */
    public void hideLoadMore() {
        canLoadMore = false;
        hideLoadMoreContent();
    }

    public void showLoadEnd() {
        canLoadMore = false;
        showLoadMoreContent();
        loadMoreContentLayout.setEnabled(false);
        loadMore.changeToDataEnd();
    }


    /**
     * Collapses the row without touching canLoadMore, which showLoadEnd has already cleared.
     */
    public void hideLoadEnd() {
        hideLoadMoreContent();
    }


    private void showLoadMoreContent() {
        // The height switches between WRAP_CONTENT and zero, which hides the row while keeping it
        // in place.
        LayoutParams layoutParams = (LayoutParams) loadMoreContentLayout.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        loadMoreContentLayout.setLayoutParams(layoutParams);
    }


    private void hideLoadMoreContent() {
        LayoutParams layoutParams = (LayoutParams) loadMoreContentLayout.getLayoutParams();
        layoutParams.height = 0;
        loadMoreContentLayout.setLayoutParams(layoutParams);
    }

    private void showViewState() {
        LayoutParams layoutParams = (LayoutParams) viewStateContentLayout.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        viewStateContentLayout.setLayoutParams(layoutParams);
    }

    private void hideViewState() {
        LayoutParams layoutParams = (LayoutParams) viewStateContentLayout.getLayoutParams();
        layoutParams.height = 0;
        viewStateContentLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置Recyclerview的刷新组件
     * 1.刷新开始
     * 2.刷新中
     * 3.刷新进度
     * 4.刷新结束
     */
    public void setRefreshView(IRefreshHeader refreshView) {

        // Rejects a missing header or header view, then replaces any header view the refresh
        // container held.
        if (refreshView == null || refreshView.getView() == null) {
            throw new RuntimeException("下拉刷新组件不可以为null");
        }
        refreshContentView.removeAllViews();
        this.refreshView = refreshView;
        refreshContentView.addView(refreshView.getView());
    }

    /**
     * 加载更多的提示样式，加载更多，加载完成，加载错误
     * 1.正常，(recycleview没到底部时)
     * 2.加载更多
     * 3.加载完成
     * 4.加载错误
     */
    public void setLoadMoreView(ILoadMore loadMore) {
        // Follows the same replacement rule as setRefreshView, applied to the load-more row.
        if (loadMore == null || loadMore.getView() == null) {
            throw new RuntimeException("加载更多组件不可以为null");
        }
        loadMoreContentLayout.removeAllViews();
        this.loadMore = loadMore;
        loadMoreContentLayout.addView(loadMore.getView());

    }

    /**
     * 整体加载和错误显示
     * 加载中
     * 错误（点按重连）
     * 索引错误
     */
    public void setViewStateView(IViewState stateView) {
        if (stateView == null || stateView.getView() == null) {
            throw new RuntimeException("状态组件组件不可以为null");
        }
        viewStateContentLayout.removeAllViews();
        this.stateView = stateView;
        viewStateContentLayout.addView(stateView.getView());
    }


    public void setPullToRefreshListener(PullToRefreshListener listener) {
        // This listener receives beginRefresh, loadMore and reLoadMore; without it the gestures
        // still animate, but nothing is requested.
        this.refreshListener = listener;
    }

    public void addShowViewChangeListener(RecyclerViewShowListener showListener) {
        this.showListener = showListener;
    }


    public void setmRefreshEnable(boolean mRefreshEnable) {
        this.mRefreshEnable = mRefreshEnable;
    }

    public void changeStateView(View view, IViewState.VIEW_STATE state) {
        if (stateView != null) {
            stateView.setSelfView(view, state);
            // The adapter is refreshed so the status row binds again with the new view.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    public Pair<Integer, Integer> getFirstVisiableData() {

        LayoutManager layoutManager = getLayoutManager();
        // Returns the first visible position and its top edge in pixels, for example (5, -40) when
        // item 5 is scrolled 40 px above the top. With no rows, the position is
        // RecyclerView.NO_POSITION and the offset is 0.
        int itemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(itemPosition);
        int offsetH = 0;
        if (firstItemView != null) {
            offsetH = firstItemView.getTop();
        }
        return new Pair<>(itemPosition, offsetH);
    }

    public void scrollToSize(int position, int offset) {
        // Stops any fling first so it cannot move the list after the jump; passing the values from
        // getFirstVisiableData restores that position.
        stopScroll();
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }

    public interface RecyclerViewShowListener {
        public void onItemShowChange(int firstPosition, int visiableCount);
    }

    public class RecyclerViewScroolStateObservable extends Observable {

        /**
         * setChanged must come before notifyObservers, which otherwise notifies no one.
         */
        public void updateData(ObservableObject object) {
            setChanged();
            notifyObservers(object);
        }
    }

    /**
     * Pairs a child's layout position with its holder.
     */
    public static class ObservableObject {
        public int postion;
        public ViewHolder viewHolder;
    }
}
