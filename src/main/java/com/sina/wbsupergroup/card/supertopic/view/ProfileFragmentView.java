/*
 * Turns a pull-to-refresh card list into the view side of a sub-fragment contract. The constructor
 * adds a header holding a first-load spinner, a footer holding a load-more item, a card adapter, a
 * scroll listener and a pull-down handler, then registers with the event bus. User gestures
 * (pulling down, settling at the list end, tapping the footer or the error page's reload button)
 * become doRefresh or doLoadMore calls on the data request delegate. The other side answers
 * through the begin/end notify methods, bindData, setHasMore and setInitError, which switch the
 * spinner, the footer mode and the error page; release unregisters from the bus.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.EmptyGuideCommonView;
import com.sina.wbsupergroup.card.supertopic.ImmersiveSubFragmentContract;
import com.sina.wbsupergroup.card.supertopic.ImmersiveSubFragmentDelegate;
import com.sina.wbsupergroup.card.supertopic.models.RemoveItemEvent;
import com.sina.wbsupergroup.card.utils.CardInfoUtil;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.view.IPullDownView;
import com.sina.wbsupergroup.page.CardListAdapter;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.view.CommonLoadMoreView;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.EmptyDataException;
import com.sina.weibo.wcff.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragmentView implements ImmersiveSubFragmentContract.View {

    private WeiboContext mContext;
    private FragmentActivity mActivity;
    private ImmersiveSubFragmentDelegate mProfileDelegate;
    private ProfileListView mListView;
    private ProfileInfoAdapter mAdapter;
    private PagePullDownView mPullDownView;
    private CommonLoadMoreView mLoadmoreItem;
    /**
     * Last list passed to bindData, or null after clearData; notifyBeginRefresh reads it to decide
     * whether the first-load spinner should appear.
     */
    private CardList mCardList;
    private View mEmptyLoadingView; // 首屏loading
    private boolean isFragmentVisible;

    /**
     * Stays null until setDataRequestDelegate is called, and until then every refresh and
     * load-more request is silently dropped.
     */
    private ImmersiveSubFragmentContract.View.DataRequestDelegate mDataRequestDelegate;

    public ProfileFragmentView(WeiboContext context, ImmersiveSubFragmentDelegate delegate, ProfileListView listView, PagePullDownView pagePullDownView) {
        this.mContext = context;
        // The cast throws ClassCastException if the context's activity is not a FragmentActivity.
        this.mActivity = (FragmentActivity) context.getActivity();

        this.mListView = listView;
        this.mPullDownView = pagePullDownView;
        this.mProfileDelegate = delegate;

        // Header and footer are added before setAdapter, the order older ListView versions require
        // for them to be shown.
        this.mListView.addHeaderView(initHeaderView());
        this.mListView.addFooterView(initFooterView());
        this.mAdapter = new ProfileInfoAdapter(this.mContext);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setHeaderDividersEnabled(false);
        this.mListView.setOnScrollListener(new ListScrollListener());

        this.mPullDownView.initSkin();
        this.mPullDownView.showInfos(true);
        this.mPullDownView.setEnable(true);
        this.mPullDownView.setUpdateHandle(new PulldownViewUpdateHandle());

        // Registering lets handleRemoveItem receive RemoveItemEvent posts; release undoes it.
        BusSaferUtil.safeRegister(this);

    }

    /**
     * Wraps the load-more item in a FrameLayout so hiding the item through setHasMore collapses it
     * while the footer slot itself stays in the list.
     */
    private View initFooterView() {
        FrameLayout frameLayout = new FrameLayout(mActivity);

        this.mLoadmoreItem = new CommonLoadMoreView(this.mActivity);

        Resources res = Utils.getContext().getResources();
        ColorStateList color = res.getColorStateList(R.color.detail_middletab_count_text);
        mLoadmoreItem.initSkin(color);

        mLoadmoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in mode 5 does a tap request another page; taps in any other mode have no
                // effect.
                if (mLoadmoreItem.getMode() == 5) {
                    requestLoadMore();
                } else {
                    mLoadmoreItem.getMode();
                }
            }
        });

        // Stays hidden until setHasMore(true).
        mLoadmoreItem.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(this.mLoadmoreItem, lp);
        return frameLayout;
    }

    /**
     * The spinner lives inside a vertical header layout above the cards and is only toggled by
     * visibility, never added or removed.
     */
    private View initHeaderView() {
        LinearLayout headerLayout = new LinearLayout(this.mActivity);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        this.mEmptyLoadingView = mInflater.inflate(R.layout.profile_empty_loading_layout, headerLayout, false);
        this.mEmptyLoadingView.setVisibility(View.GONE);
        headerLayout.addView(this.mEmptyLoadingView);
        return headerLayout;
    }

    /**
     * A pull-down first requests fresh data and then tells the owning delegate, in that order.
     */
    private class PulldownViewUpdateHandle implements IPullDownView.IUpdateHandle {

        @Override
        public void onUpdate() {
            requestRefresh();

            mProfileDelegate.notifyPullRefresh();
        }
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {

        private boolean retrievable;
        private int mScrollState;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Recomputed on every scroll callback, counting header and footer rows: first=10,
            // visible=5, total=15 gives true, while total=16 gives false.
            retrievable = firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0
                    && totalItemCount >= visibleItemCount;
            onPageScroll();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;

            // Any non-idle state (touch scroll or fling) pauses all ConcurrentManager thread
            // pools; returning to idle resumes them.
            if (scrollState != SCROLL_STATE_IDLE) {
                ConcurrentManager.getInsance().pauseAllThreadPool();
            } else {
                ConcurrentManager.getInsance().resumeAllThreadPool();

            }
            // Loading more starts only once scrolling settles at the end; clearing the flag stops
            // a second idle callback from requesting again before onScroll recomputes it.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && retrievable) {
                retrievable = false;
                requestLoadMore();
            }
        }

        protected void onPageScroll() {
        }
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


    /**
     * Success gives normal mode. A failure is checked for connectivity first, so no network wins
     * over any throwable. A failure while online shows the I/O error mode when a throwable is
     * given, and normal mode when none is.
     */
    private void setLoadMoreItemStatus(boolean result, Throwable throwable) {
        if (result) {
            this.mLoadmoreItem.setNormalMode();
        } else if (!NetUtils.isNetConnected(mActivity.getApplicationContext())) {
            this.mLoadmoreItem.setNoNetMode();
        } else {
            if (throwable != null) {
                this.mLoadmoreItem.setIoErrorMode();
            } else {
                mLoadmoreItem.setNormalMode();
            }
        }
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        if (isFragmentVisible == fragmentVisible) {
            return;
        }
        isFragmentVisible = fragmentVisible;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void bindData(CardList list) {
        if (mActivity != null && mActivity instanceof AbstractActivity) {
            if (list != null) {
                CardListInfo listInfo = list.getInfo();
                ((AbstractActivity) mActivity).setAutoRefresh(listInfo != null && listInfo.getAccount_refresh() == 1);
            }
        }
        this.mCardList = list;
        this.mEmptyLoadingView.setVisibility(View.GONE);
        this.mAdapter.hideErrView();
        this.mAdapter.notifyDataSetChanged(this.mCardList.getCardList());
    }

    @Override
    public void clearData() {
        this.mCardList = null;
        this.mAdapter.notifyDataSetChanged(null);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.mLoadmoreItem.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInitError(Throwable throwable) {
        this.mAdapter.showErrView(throwable);
    }


    @Subscribe
    public void handleRemoveItem(RemoveItemEvent event) {
        Status status = event.status;
        if (status == null) {
            return;
        }
        if (mAdapter != null && mAdapter.getCardListInfo() != null && mAdapter.getCardListInfo().size() > 0) {
            List<PageCardInfo> listItems = mAdapter.getCardListInfo();
            CardInfoUtil.removeCardMBlog(listItems, status);
            this.mAdapter.notifyDataSetChanged(new ArrayList<>(listItems));
        }
    }

    @Override
    public void notifyBeginLoadMore() {
        this.mLoadmoreItem.setLoadingMode();
    }

    @Override
    public void notifyEndLoadMore(boolean result, Throwable throwable) {
        setLoadMoreItemStatus(result, throwable);
    }

    @Override
    public void notifyBeginRefresh(boolean pullDown) {
        if (pullDown) {
            this.mPullDownView.update();
        } else {
            this.mPullDownView.startUpdate();
        }

        if (this.mCardList == null || this.mCardList.getCardList().isEmpty()) {
            this.mEmptyLoadingView.setVisibility(View.VISIBLE);
        }

        this.mAdapter.hideErrView();
    }

    @Override
    public void notifyEndRefresh() {
        this.mPullDownView.completeUpdate();
        this.mEmptyLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void setDataRequestDelegate(DataRequestDelegate delegate) {
        this.mDataRequestDelegate = delegate;
    }

    @Override
    public void release() {
        BusSaferUtil.safeUnRegister(this);
    }

    /**
     * While mShowErrorPage is set, the adapter reports exactly one row, drawn by a lazily built
     * full-height EmptyGuideCommonView, instead of the cards.
     */
    class ProfileInfoAdapter extends CardListAdapter {

        private EmptyGuideCommonView errView;
        private boolean mShowErrorPage;

        public ProfileInfoAdapter(WeiboContext context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            // The extra type's index equals the base count: with 4 base types, cards use 0 to 3
            // and the error page uses 4.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int count = super.getCount();
            // The error page, an empty adapter and any position past the base count all map to the
            // extra type.
            if (mShowErrorPage || isEmpty()) {
                return super.getViewTypeCount();
            } else if (position < count) {
                return super.getItemViewType(position);
            } else {
                return super.getViewTypeCount();
            }
        }

        @Override
        public int getCount() {
            if (mShowErrorPage) {
                return 1;
            }

            int count = super.getCount();
            if (isEmpty()) {
                count = 0;
            }

            return count;
        }

        @Override
        public PageCardInfo getItem(int position) {
            // Positions past the base count, such as the error row, return null.
            if (position < super.getCount()) {
                return super.getItem(position);
            }

            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mShowErrorPage) {
                return getErrorPage();
            }
            return super.getView(position, convertView, parent);
        }

        /**
         * Does nothing when no error page is showing, so the frequent calls from bindData and
         * notifyBeginRefresh cause no extra redraw.
         */
        public void hideErrView() {
            if (this.mShowErrorPage) {
                this.mShowErrorPage = false;
                doHideErrorPage();
                notifyDataSetChanged();
            }
        }

        public void showErrView(Throwable throwable) {
            // The reload button calls requestRefresh, the same data path as a pull-down but
            // without notifying the owning delegate.
            this.mShowErrorPage = true;
            doShowErrorPage(throwable, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestRefresh();
                }
            });
            notifyDataSetChanged();
        }

        /**
         * Dropping errView makes the next error build a fresh view instead of reusing the hidden
         * one.
         */
        private void doHideErrorPage() {
            if (errView == null) {
                return;
            }
            getErrorPage().setVisibility(View.GONE);
            errView = null;
        }

        private void doShowErrorPage(Throwable throwable, View.OnClickListener listener) {
            // The title comes from the root cause, but the EmptyDataException check below tests
            // the throwable as it was passed.
            Throwable rootThrowable = com.sina.wbsupergroup.sdk.utils.Utils.getRootCause(throwable);
            final String title = com.sina.wbsupergroup.sdk.utils.Utils.translationThrowable(mActivity.getApplicationContext(), rootThrowable);

            EmptyGuideCommonView errorPage = getErrorPage();
            EmptyGuideCommonView.GuideBuilder builder
                    = new EmptyGuideCommonView.GuideBuilder(true, true, true);
            // Empty data shows its title with no button.
            if (throwable instanceof EmptyDataException) {
                builder.setTitle(title).setHasButton(false)
                        .setPicResid(EmptyGuideCommonView.getPromptPicRes(102));
            } else if (TextUtils.isEmpty(title) || title.equals(mActivity.getString(R.string.WeiboIOException))) {
                builder.setTitle("网络不可用，请检查网络设置")
                        .setPicResid(EmptyGuideCommonView.getPromptPicRes(103))
                        .setButtonTitle(getContext().getActivity().getString(R.string.reload))
                        .buttonClick(listener);
            } else {
                String showTitle = title;
                // Any other title is kept, but a leading empty_prompt_bad_network text is swapped
                // for its _ui variant before the reload button is added.
                if (title.startsWith(mActivity.getResources().getString(R.string.empty_prompt_bad_network))) {
                    showTitle = title.replace(mActivity.getResources().getString(R.string.empty_prompt_bad_network),
                            mActivity.getResources().getString(R.string.empty_prompt_bad_network_ui));
                }
                builder.setTitle(showTitle)
                        .setPicResid(EmptyGuideCommonView.getPromptPicRes(103))
                        .setButtonTitle(getContext().getActivity().getString(R.string.reload))
                        .buttonClick(listener);
            }

            errorPage.setVisibility(View.VISIBLE);
            errorPage.update(builder);
        }

        /**
         * Built on first use with match-parent size and a 90dp top distance. Its empty click
         * listener makes the page clickable, so taps on it are consumed and only its button
         * reacts.
         */
        private EmptyGuideCommonView getErrorPage() {
            if (errView == null) {
                errView = new EmptyGuideCommonView(mActivity);
                errView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                errView.setTopDistance(SizeUtils.dp2px(90));
                errView.setLayoutParams(lp);
            }
            return errView;
        }
    }
}
