/*
 * Implements the view side of CardListContract. It wraps a ListView and a PullDownView and passes
 * CardList data to a DefaultCardListAdapter. User actions are turned into delegate requests: a
 * pull-down or a tap on the error view goes to requestRefresh, and a retry tap on the footer or a
 * scroll near the end goes to requestLoadMore. The caller then drives the display back through
 * notifyBeginRefresh/notifyEndRefresh, notifyBeginLoadMore/notifyEndLoadMore, setHasMore and
 * setInitError. init must be called after construction for error-view taps to retry.
 */
package com.sina.wbsupergroup.card.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.view.IPullDownView;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.page.cardlist.CardListContract;
import com.sina.wbsupergroup.page.cardlist.adapter.DefaultCardListAdapter;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.view.CommonLoadMoreView;
import com.sina.wbsupergroup.video.autoplay.AutoPlayUtils;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.NetUtils;

public class CardListView implements CardListContract.View {
    private ListView mListView;
    private ViewGroup mHeaderView;
    private CommonLoadMoreView mLoadmoreItem;

    private PullDownView mPullDownView;
    private DefaultCardListAdapter mAdapterWrapper;
    private WeiboContext mContext;

    private boolean mIsVisible;
    /**
     * Set by the pull-down gesture and read and cleared by notifyBeginRefresh, which tells that
     * method whether the user has already dragged the pull-down header into view.
     */
    private boolean mUpdateFromPulldown;
    private CardList mCardList;
    /**
     * When true, requestRefresh and requestLoadMore never reach the data delegate, and the
     * whole-loading status is not shown.
     */
    private boolean isForbidPullDownView;

    public CardListView(WeiboContext context, ListView listView, PullDownView pullDownView, boolean isForbidPullDownView) {
        mPullDownView = pullDownView;
        mContext = context;
        this.isForbidPullDownView = isForbidPullDownView;

        // The whole-page loading status is shown only when pull-down refreshing is allowed.
        mPullDownView.showWholeLoadingStatus(!isForbidPullDownView);
        mPullDownView.setUpdateHandle(new PulldownViewUpdateHandle());
        mPullDownView.initSkin();

        mListView = listView;
        mListView.setRecyclerListener(new RecyclerListener());
        mListView.setOnItemClickListener(new CardItemClickListener());
        mListView.setOnScrollListener(new ScrollListener());

        mHeaderView = initHeaderView();
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(initFooterView());

        mAdapterWrapper = createAdapter();
        mListView.setAdapter(mAdapterWrapper);
    }

    @Override
    public void addHeaderView(View view) {
        // Added views stack vertically inside the LinearLayout built by initHeaderView, in the
        // order they are added.
        mHeaderView.addView(view);
    }

    @Override
    public void bindData(CardList cardList) {
        mCardList = cardList;

        // cardList must not be null, because notifyDataSetChanged calls getCardList on it.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The error view is hidden before the new cards are pushed, so a successful load clears an
        // earlier init error.
        mAdapterWrapper.hideErrView();
        mAdapterWrapper.notifyDataSetChanged(mCardList.getCardList());
    }

    /**
     * Called once from the constructor. Overriding it replaces the adapter used by every later
     * call.
     */
    protected DefaultCardListAdapter createAdapter() {
        return new DefaultCardListAdapter(mContext);
    }

    @Override
    public WeiboContext getContext() {
        return mContext;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void init() {
        mAdapterWrapper.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry from the error view goes through the same guards as a pull-down refresh,
                // so it does nothing when no delegate is set or pull-down is forbidden.
                requestRefresh();
            }
        });
    }

    protected View initFooterView() {
        FrameLayout frameLayout = new FrameLayout(mContext.getActivity());

        mLoadmoreItem = new CommonLoadMoreView(mContext.getActivity());
        mLoadmoreItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // mode 5: retry after a failed load
                switch (mLoadmoreItem.getMode()) {
                    case 5:
                        requestLoadMore();
                        break;
                    default:
                        mLoadmoreItem.getMode();
                }
            }

        });

        // The footer starts hidden and appears only after setHasMore(true).
        mLoadmoreItem.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the footer spans the full width and takes
        // its own height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);

        frameLayout.addView(mLoadmoreItem, layoutParams);

        return frameLayout;
    }

    protected ViewGroup initHeaderView() {
        LinearLayout headerView = new LinearLayout(mContext.getActivity());
        headerView.setOrientation(LinearLayout.VERTICAL);

        return headerView;
    }

    @Override
    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public void notifyBeginLoadMore() {
        mLoadmoreItem.setLoadingMode();
    }

    @Override
    public void notifyBeginRefresh() {
        // The list jumps to the top so that the refresh indicator is visible.
        mListView.setSelection(0);

        // For a refresh started by a pull, the header is already showing, so updateWithoutOffset
        // is used and the flag is cleared. For other refreshes, the adapter's loading view
        // replaces a visible error view; otherwise the pull-down view shows its own update state.
        if (mUpdateFromPulldown) {
            mUpdateFromPulldown = false;
            mPullDownView.updateWithoutOffset();
        } else {
            if (mAdapterWrapper.isShowErrView()) {
                mAdapterWrapper.showLoadingView();
            } else {
                mPullDownView.update();
            }
        }
    }

    @Override
    public void notifyEndLoadMore(boolean success, Throwable throwable) {
        setLoadMoreItemStatus(success, throwable);
    }

    @Override
    public void notifyEndRefresh() {
        mPullDownView.endUpdate(null);
    }

    private void requestLoadMore() {
        if (mDataRequestDelegate != null) {
            // Load-more requests are also dropped when pull-down is forbidden, not only when no
            // delegate has been set.
            if (!isForbidPullDownView) {
                mDataRequestDelegate.doLoadMore();
            }
        }
    }

    private void requestRefresh() {
        if (mDataRequestDelegate != null) {
            if (!isForbidPullDownView) {
                mDataRequestDelegate.doRefresh();
            }
        }
    }

    private void requestRemoveCard(PageCardInfo pageCardInfo) {
        if (mViewActionDelegate != null) {
            mViewActionDelegate.doRemoveCard(pageCardInfo);
        }
    }

    private void requestReplaceCard(PageCardInfo original, PageCardInfo current) {
        if (mViewActionDelegate != null) {
            mViewActionDelegate.doReplaceCard(original, current);
        }
    }

    private CardListContract.View.DataRequestDelegate mDataRequestDelegate;
    private CardListContract.View.ViewActionDelegate mViewActionDelegate;
    private CardListContract.View.ViewVisibleChangeListener mVisibleChangeListener;
    private AdapterView.OnItemClickListener mItemClickListener;

    @Override
    public void setDataRequestDelegate(CardListContract.View.DataRequestDelegate delegate) {
        mDataRequestDelegate = delegate;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The footer's visibility is the only sign of whether more pages exist, and it is also
        // what makes its retry tap reachable.
        mLoadmoreItem.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInitError(Throwable throwable) {// 控制列表无数据首次加载页
        mAdapterWrapper.showErrView(throwable);
    }

    @Override
    public void setVisible(boolean visible) {
        mIsVisible = visible;

        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChanged(visible);
        }
    }

    private void setLoadMoreItemStatus(boolean success, Throwable throwable) {
        // A failure with no network shows no-net mode even when a throwable is given. A failure
        // with a network and a throwable shows I/O-error mode. A failure without a throwable falls
        // back to normal mode, the same as success.
        if (success) {
            mLoadmoreItem.setNormalMode();
        } else {
            if (!NetUtils.isNetConnected(Utils.getContext())) {
                mLoadmoreItem.setNoNetMode();
            } else if (throwable != null) {
                mLoadmoreItem.setIoErrorMode();
            } else {
                mLoadmoreItem.setNormalMode();
            }
        }
    }

    private class CardItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click listener supplied from outside takes priority. Otherwise a tapped card view
            // opens its own scheme, and other rows such as the header or footer do nothing here.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(parent, view, position, id);
            } else if (view instanceof BaseCardView) {
                ((BaseCardView) view).openCardScheme();
            }
        }
    }

    private class PulldownViewUpdateHandle implements IPullDownView.IUpdateHandle {
        @Override
        public void onUpdate() {
            // The flag is set before the request so that notifyBeginRefresh, called as a result of
            // it, takes the pull-down branch.
            mUpdateFromPulldown = true;
            requestRefresh();
        }
    }

    private class ScrollListener implements AbsListView.OnScrollListener {
        private boolean retrievable;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            int lastVisible = firstVisibleItem + visibleItemCount;
            int last2 = totalItemCount - 5;
            // Because the second condition already includes equality, the result is whether the
            // end of the visible range is within five items of the total. For example, with 30
            // items, the first visible at 20 and 6 visible, 26 >= 25, so the flag is true.
            retrievable = lastVisible == last2 && totalItemCount > 0 && totalItemCount >= visibleItemCount
                    || lastVisible >= last2;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Low-priority I/O work is paused while the list moves and resumed once it is idle, so
            // that work competes less with scrolling.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                ConcurrentManager.getInsance().pauseThreadPool(AsyncUtils.Business.LOW_IO);
            } else {
                ConcurrentManager.getInsance().resumeThreadPool(AsyncUtils.Business.LOW_IO);
            }
            // Load-more fires only when scrolling settles near the end. The flag is reset so each
            // settle sends at most one request.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && retrievable) {
                retrievable = false;
                requestLoadMore();
            }

            if (mContext != null) {
                AutoPlayUtils.autoPlay(view, scrollState, false , null, mContext.getActivity());
            }
        }
    }

    private class RecyclerListener implements AbsListView.RecyclerListener {
        @Override
        public void onMovedToScrapHeap(View view) {
            // Only rows that implement RecyclerInterface are released when the ListView moves them
            // to its scrap heap; other views are left alone.
            if (view instanceof RecyclerInterface) {
                ((RecyclerInterface) view).release();
            }
        }
    }
}
