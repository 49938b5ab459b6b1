/*
 * Android view side of the card list: wires a WrapRecyclerView and a PullDownView to the
 * presenter's DataRequestDelegate and renders what the presenter pushes back. Pull-down gestures,
 * error-view taps, footer taps and near-end scrolls become refresh or load-more requests, while
 * bindData, the notify methods and setHasMore update the adapter, pull-down indicator and
 * load-more footer. mUpdateFromPulldown carries whether a refresh began from the gesture, so
 * notifyBeginRefresh picks the matching indicator. Scrolling also pauses a low-IO thread pool and
 * drives video autoplay.
 */
package com.sina.wbsupergroup.page.cardlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.recyclerview.WrapRecyclerView;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.view.IPullDownView;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.page.cardlist.adapter.DefaultCardListRecyclerViewAdapter;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.view.CommonLoadMoreView;
import com.sina.wbsupergroup.video.autoplay.AutoPlayUtils;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.NetUtils;

public class CardListRecyclerView implements CardListContract.View {

    private ViewGroup mHeaderView;
    private PullDownView mPullDownView;
    private WrapRecyclerView mListView;
    private CardList mCardList;
    private CommonLoadMoreView mLoadmoreItem;
    private DefaultCardListRecyclerViewAdapter mAdapterWrapper;
    private WeiboContext mContext;
    private boolean mIsVisible;
    /**
     * Set by the pull-down handler and cleared by the next notifyBeginRefresh.
     */
    private boolean mUpdateFromPulldown;
    /**
     * When null, item clicks fall back to opening the card's scheme.
     */
    private WrapRecyclerView.OnItemClickListener mItemClickListener;

    private DataRequestDelegate mDataRequestDelegate;
    private ViewVisibleChangeListener mVisibleChangeListener;
    private ViewActionDelegate mViewActionDelegate;

    public CardListRecyclerView(WeiboContext context, WrapRecyclerView listView, PullDownView pullDownView) {
        mContext = context;

        // mContext is assigned before createAdapter and the header and footer builders, all of
        // which use it.
        listView.setRecyclerListener(new RecyclerListener());
        listView.setOnItemClickListener(new CardItemClickListener());
        listView.setOnScrollListener(new ScrollListener());
        mPullDownView = pullDownView;
        mPullDownView.setUpdateHandle(new PulldownViewUpdateHandle());
        pullDownView.initSkin();

        mListView = listView;
        mAdapterWrapper = createAdapter();
        listView.setAdapter(mAdapterWrapper);
        mHeaderView = initHeaderView();
        listView.addHeaderView(mHeaderView);
        listView.addFooterView(initFooterView());
    }

    private void notifyDataSetChanged() {
        mAdapterWrapper.hideErrView();
        // Requires bindData to have set mCardList; the error view is hidden before the new cards
        // are shown.
        mAdapterWrapper.notifyDataSetChanged(mCardList.getCardList(), true);
    }

    private void requestLoadMore() {
        if (mDataRequestDelegate != null) {
            mDataRequestDelegate.doLoadMore();
        }
    }

    private void requestRefresh() {
        if (mDataRequestDelegate != null) {
            mDataRequestDelegate.doRefresh();
        }
    }

    private void requestRemoveCard(PageCardInfo pageCardInfo) {
        if (mViewActionDelegate != null) {
            mViewActionDelegate.doRemoveCard(pageCardInfo);
        }
    }

    private void requestReplaceCard(PageCardInfo oldCard, PageCardInfo newCard) {
        if (mViewActionDelegate != null) {
            mViewActionDelegate.doReplaceCard(oldCard, newCard);
        }
    }

    /**
     * Success gives normal mode; a failure shows no-net mode when offline, IO-error mode when an
     * exception came with it, and normal mode otherwise.
     */
    private void setLoadMoreItemStatus(boolean isSuccess, Throwable e) {
        if (isSuccess) {
            mLoadmoreItem.setNormalMode();
        } else if( !NetUtils.isNetConnected(mContext.getSysApplication()) ) {
            mLoadmoreItem.setNoNetMode();
        } else if( e != null ) {
            mLoadmoreItem.setIoErrorMode();
        } else
            mLoadmoreItem.setNormalMode();
    }

    @Override
    public void addHeaderView(View v) {
        // Added views stack vertically inside the single header LinearLayout added to the list.
        mHeaderView.addView(v);
    }

    @Override
    public void bindData(CardList cardList) {
        mCardList = cardList;
        notifyDataSetChanged();
    }

    protected DefaultCardListRecyclerViewAdapter createAdapter() {
        return new DefaultCardListRecyclerViewAdapter(mContext);
    }

    @Override
    public WeiboContext getContext() {
        return mContext;
    }

    @Override
    public void init() {
        // Set in init rather than the constructor, so error-view taps do nothing until the
        // presenter calls init.
        mAdapterWrapper.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefresh();
            }
        });
    }

    protected View initFooterView() {
        FrameLayout frameLayout = new FrameLayout(mContext.getActivity());
        mLoadmoreItem = new CommonLoadMoreView(mContext.getActivity());

        mLoadmoreItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps request load more only when the footer's mode equals 5; in any other mode
                // they are ignored.
                if (mLoadmoreItem.getMode() == 5) {
                    requestLoadMore();
                }
            }
        });
        // Hidden until setHasMore(true) makes it visible.
        mLoadmoreItem.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(mLoadmoreItem, layoutParams);
        return frameLayout;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    protected ViewGroup initHeaderView() {
        LinearLayout linearLayout = new LinearLayout(mContext.getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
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
        // The list jumps to the top before the refresh indicator starts.
        mListView.scrollToPosition(0);
        // A gesture already shows the indicator, so it is continued without offset and the flag
        // reset; otherwise a visible error view becomes the loading view, and a normal list starts
        // the pull-down update.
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
    public void notifyEndLoadMore(boolean isSuccess, Throwable e) {
        setLoadMoreItemStatus(isSuccess, e);
    }

    @Override
    public void notifyEndRefresh() {
        mPullDownView.endUpdate(null);
    }

    @Override
    public void setDataRequestDelegate(DataRequestDelegate delegate) {
        mDataRequestDelegate = delegate;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mLoadmoreItem.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInitError(Throwable e) {
        mAdapterWrapper.showErrView(e);
    }

    @Override
    public void setVisible(boolean visible) {
        mIsVisible = visible;
        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChanged(visible);
        }
    }

    private class RecyclerListener implements RecyclerView.RecyclerListener {

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            View itemView = holder.itemView;
            // Recycled item views that implement RecyclerInterface release their resources.
            if (itemView instanceof RecyclerInterface) {
                ((RecyclerInterface) itemView).release();
            }
        }
    }

    private class CardItemClickListener implements WrapRecyclerView.OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView parent, View view, int postion, long id) {
            // A registered listener replaces the default behaviour of opening the card's scheme.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(parent, view, postion, id);
            } else {
                if (view instanceof BaseCardView) {
                    ((BaseCardView) view).openCardScheme();
                }
            }
        }
    }

    private class PulldownViewUpdateHandle implements IPullDownView.IUpdateHandle {
        @Override
        public void onUpdate() {
            // Set before requesting, because the presenter's refresh calls notifyBeginRefresh
            // synchronously, which reads this flag.
            mUpdateFromPulldown = true;
            requestRefresh();
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set by onScrolled when the end is near and consumed once scrolling settles, so a scroll
         * that stops near the end asks for one load-more.
         */
        boolean retrievable;

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                // Low-IO background work is paused while the list moves and resumed when it
                // settles.
                ConcurrentManager.getInsance().pauseThreadPool(AsyncUtils.Business.LOW_IO);
            } else {
                ConcurrentManager.getInsance().resumeThreadPool(AsyncUtils.Business.LOW_IO);
            }
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && retrievable) {
                retrievable = false;
                requestLoadMore();
            }

            if(getContext()==null||view==null || !(view instanceof WrapRecyclerView))
                return;

            AutoPlayUtils.autoPlay((WrapRecyclerView)view, scrollState, false, null, getContext().getActivity());
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (view instanceof WrapRecyclerView) {
                WrapRecyclerView wrapRecyclerView = (WrapRecyclerView) view;
                int first = wrapRecyclerView.findFirstVisibleItemPosition();
                int last = wrapRecyclerView.findLastVisibleItemPosition();
                int visibleCount = last - first + 1;
                // Loading is wanted when the last visible position is exactly five before the end
                // with at least a screenful of items, or within two of the end. Example: first 10,
                // last 15, 20 items gives 6 visible and 15 == 20-5, so true; with last 16 neither
                // holds, as 10+7=17 < 19.
                int itemCount = wrapRecyclerView.getItemCount();
                // load more once the list end comes near
                retrievable = last == itemCount - 5 && itemCount > 0 && itemCount >= visibleCount
                        || first + visibleCount >= itemCount - 1;

                // Autoplay is updated on every scroll step when a context is present.
                if(getContext()!=null)
                    AutoPlayUtils.onScroll(getContext().getActivity(), wrapRecyclerView, null, 0, 0, false, false);
            }
        }
    }
}
