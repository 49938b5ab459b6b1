/*
 * Drives a card list page by loading data through the model and pushing it into the view. start()
 * loads the local cache first; InitLocalCallback shows any non-empty cached list and then calls
 * refresh, which asks the model for a network result handled by RefreshNetCallback. Load-more
 * pages arrive through LoadMoreNetCallback, which joins them onto the cards already held. Cards
 * given to setLocalData are remembered and inserted ahead of later cached or refreshed cards. Each
 * callback holds the presenter through a weak reference and returns early once it is gone, so a
 * pending request does not keep the page alive.
 */
package com.sina.wbsupergroup.page.cardlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListModel;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardListPresenter implements CardListContract.Presenter {

    /**
     * Holds the current card list and performs the loads; callbacks read presenter.mView when they
     * run, so they reach whichever view setView or releaseView installed last.
     */
    private GroupCardListModel mModel;
    protected CardListContract.View mView;
    private boolean mInited;
    /**
     * When true, pull-to-refresh requests are ended at once without any network call (see
     * refresh).
     */
    private boolean onlyWrapper;
    /**
     * Optional listener given each successful refresh result; stays null until
     * setOutputResultListener is called.
     */
    private PageBaseFragment.OutputRequestResult outputRequestResult = null;
    /**
     * Cards from setLocalData; stays null until a non-empty list is passed in.
     */
    private List<PageCardInfo> mLocalCards = null;

    public CardListPresenter(GroupCardListModel model,
                     CardListContract.View view, boolean _onlyWrapper) {
        mModel = model;
        mView = view;
        this.onlyWrapper = _onlyWrapper;
    }

    /**
     * Each refresh and load-more request is built fresh from the group info: containerid, every
     * string entry of the extends bundle, extparam when non-empty, and a search parameter chosen
     * by api path. Example: path "/cardlist/search" with content "cat" adds q=cat, while
     * "/userinfo" adds user_domain only when the content is non-null.
     */
    private RequestParam.Builder createGetCardListRequestBuilder() {
        final RequestParam.Builder builder = new RequestParam.Builder(mView.getContext()).enableCommonHttpClient()
                .setHostCode(1007)
                .setUrl("https://api.cardlist.example" + mModel.getGroupInfo().getApiPath());
        builder.addGetParam("containerid", mModel.getGroupInfo().getContainerId());
        final String extParam = mModel.getGroupInfo().getExtparams();

        final Bundle bundle = mModel.getGroupInfo().getExtends();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key:keys
                 ) {
                // Bundle.getString gives null for a key whose value is not a String.
                builder.addGetParam(key, bundle.getString(key));
            }
        }

        if (!TextUtils.isEmpty(extParam)) {
            builder.addGetParam("extparam", extParam);
        }

        if ("/cardlist/search".equals(mModel.getGroupInfo().getApiPath())) {
            builder.addGetParam("q", mModel.getGroupInfo().getSearchContent());
        } else if ("/userinfo".equals(mModel.getGroupInfo().getApiPath()) &&
                mModel.getGroupInfo().getSearchContent() != null) {
            builder.addGetParam("user_domain", mModel.getGroupInfo().getSearchContent());
        }

        return builder;
    }

    private void doRefresh() {
        mModel.refresh(createGetCardListRequestBuilder(), new RefreshNetCallback(this, mModel.currentContainerId()));
    }

    private static class RefreshNetCallback implements PageNetCallback<CardList> {
        private WeakReference<CardListPresenter> mWrPresenter;

        RefreshNetCallback(CardListPresenter presenter, String currentContainerId) {
            mWrPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void onSuccess(CardList data) {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }

            // The listener receives the same object that gets local cards inserted into it just
            // below.
            if (presenter.outputRequestResult != null) {
                presenter.outputRequestResult.outputRequestData(data);
            }

            // Local cards go in at index 0 so they sit above the network cards.
            if (presenter.mLocalCards != null && data != null) {
                List<PageCardInfo> dataCardList = data.getCardList();
                if (dataCardList == null) {
                    dataCardList = new ArrayList<>();
                }
                dataCardList.addAll(0, presenter.mLocalCards);
            }

            // The model is updated before notifyDataComing so the hasMore it reads reflects this
            // result.
            presenter.mModel.setCardList(data);
            presenter.notifyDataComing(data);
            presenter.mView.notifyEndRefresh();
        }

        @Override
        public void onFailed(Throwable e) {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }

            // Only an empty page gets the full error view; if cards are already shown they stay
            // and the error appears as a toast.
            if (presenter.mModel.isCardListEmpty()) {
                presenter.mView.setInitError(e);
            } else {
                ToastUtils.showShortToastSafe(com.sina.wbsupergroup.sdk.utils.Utils.translationThrowable(
                        Utils.getContext(), e));
            }

            presenter.mView.notifyEndRefresh();
        }

        @Override
        public void onCancel() {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }

            presenter.mView.notifyEndRefresh();
        }

        @Override
        public void endBackground(CardList data) {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null || data == null) {
                return;
            }

            // Non-null network results are saved so a later loadFromLocal can show them before the
            // network answers.
            presenter.mModel.saveToLocalSync(data);
        }
    }

    @Override
    public CardListContract.View getView() {
        return mView;
    }

    @Override
    public boolean hasData() {
        return mModel.hasData();
    }

    @Override
    public void init() {
        // The flag is set only once, yet every init call still rebinds the delegate and calls view
        // init again.
        if (!mInited) {
            mInited = true;
        }

        initView();
        mView.init();
    }

    protected void initView() {
        // The view sends refresh and load-more requests back through this delegate, so the view
        // has no request path until this runs.
        mView.setDataRequestDelegate(new ViewDataRequestDelegate());
    }

    private class ViewDataRequestDelegate implements CardListContract.View.DataRequestDelegate {

        @Override
        public void doRefresh() {
            // View-triggered refreshes pass pullToRefresh=true, so onlyWrapper pages end them
            // without a request.
            CardListPresenter.this.refresh(true, false);
        }

        @Override
        public void doLoadMore() {
            loadMore();
        }

    }

    protected boolean isCardListEmpty(CardList data) {
        // A non-null data must carry a non-null card list, since isEmpty is called on it directly.
        return data == null || data.getCardList().isEmpty();
    }

    public void notifyDataComing(CardList data) {
        // Subclasses may override setViewNoData to show a placeholder and return true to skip
        // binding; the base version returns false, so empty lists are bound anyway.
        if (isCardListEmpty(data)) {
            if (setViewNoData(mView)) {
                return;
            }
        }
        mView.bindData(data);
        mView.setHasMore(mModel.hasMore());
    }

    @Override
    public void outRefresh(boolean b) {
        // Unlike refresh, this path skips the onlyWrapper check; b only decides whether the
        // refresh indicator is started first.
        if (b) {
            mView.notifyBeginRefresh();
        }
        doRefresh();
    }

    @Override
    public void refresh(boolean pullToRefresh, boolean fromInit) {
        if (pullToRefresh && onlyWrapper) {
            mView.notifyEndRefresh();
            return;
        }
        mView.notifyBeginRefresh();
        doRefresh();
    }

    @Override
    public void release() {
        mModel.release();
    }

    @Override
    public void releaseView() {
        WeiboContext context = mView.getContext();
        // The released view is replaced by a NullCardListView on the same context, so callbacks
        // arriving afterwards still have a non-null view to call.
        mView = new NullCardListView(context);
    }

    @Override
    public void setCardList(CardList cardList) {
        mModel.setCardList(cardList);
        notifyDataComing(cardList);
    }

    @Override
    public void setLocalData(List<PageCardInfo> pageCardInfos) {
        // Null or empty input leaves both the shown data and mLocalCards unchanged.
        if (CollectionUtil.isEmpty(pageCardInfos)) {
            return;
        }
        CardList cardList = new CardList();
        cardList.setCardList(pageCardInfos);
        setCardList(cardList);
        // Stored after display so later cached and refreshed results also get these cards inserted
        // in front.
        mLocalCards = pageCardInfos;
    }

    @Override
    public void setOutputResultListener(PageBaseFragment.OutputRequestResult listener) {
        outputRequestResult = listener;
    }

    @Override
    public void setView(CardListContract.View view) {
        mView = view;
        // A newly attached view is filled straight away from the model when it already holds data.
        if (hasData()) {
            notifyDataComing(mModel.cardList());
        }
    }

    @Override
    public void start() {
        loadFromLocal();
    }

    private void loadFromLocal() {
        mView.notifyBeginRefresh();
        // Local loading runs first; its callback starts the network refresh, so start() gives
        // cache then network.
        mModel.loadFromLocal(new InitLocalCallback(this, mModel.currentContainerId()));
    }

    private static class InitLocalCallback implements PageLocalCallback<CardList> {
        private WeakReference<CardListPresenter> mWrPresenter;

        InitLocalCallback(CardListPresenter presenter, String currentContainerId) {
            mWrPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void onFinish(CardList data) {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }

            List<PageCardInfo> localCardInfos = presenter.mLocalCards;
            // Same merge as in refresh: remembered local cards go at index 0, creating a CardList
            // when the cache returned none.
            if (!CollectionUtil.isEmpty(localCardInfos)) {
                if (data == null) {
                    data = new CardList();
                }
                List<PageCardInfo> dataCardList = data.getCardList();
                if (dataCardList == null) {
                    dataCardList = new ArrayList<>();
                }
                dataCardList.addAll(0, localCardInfos);
            }

            // Cached data is shown only when non-empty, but the refresh below runs in every case,
            // including an empty cache.
            if (data != null && !presenter.isCardListEmpty(data)) {
                presenter.mModel.setLocalData(data);
                presenter.notifyDataComing(data);
            }
            // With onlyWrapper set this refresh ends the indicator without a request, so such
            // pages show only local data.
            presenter.refresh(true, false);
        }

        @Override
        public void onCancel() {
            // Do nothing
        }
    }

    /**
     * Hook for subclasses; returning true means the view handled the empty case and binding is
     * skipped.
     */
    protected boolean setViewNoData(CardListContract.View Mview) {
        return false;
    }

    private void loadMore() {
        mView.notifyBeginLoadMore();
        mModel.loadMore(createGetCardListRequestBuilder(), new LoadMoreNetCallback(this, mModel.currentContainerId()));
    }

    private static class LoadMoreNetCallback implements PageNetCallback<CardList> {
        private WeakReference<CardListPresenter> mWrPresenter;

        LoadMoreNetCallback(CardListPresenter presenter, String currentContainerId) {
            mWrPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void onSuccess(CardList cardList) {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }

            // The existing model list is extended in place with the new page, then the new
            // CardList is pointed at it. Example: 20 shown cards plus 10 fetched gives a 30-card
            // list bound to the view.
            List<PageCardInfo> newCardList = presenter.mModel.cardList().getCardList();
            newCardList.addAll(cardList.getCardList());
            cardList.setCardList(newCardList);
            // Head cards from the current info are carried into the new page's info, so replacing
            // the model's list below keeps them.
            CardListInfo cardListInfo = cardList.getInfo();
            if (cardListInfo != null) {
                if(presenter.mModel.cardList().getInfo()!=null
                &&presenter.mModel.cardList().getInfo().getHeadCards()!=null){
                    cardListInfo.setHeadCards(presenter.mModel.cardList().getInfo().getHeadCards());
                }
            }
            cardList.setCardInfo(cardListInfo);
            presenter.mModel.setCardList(cardList);
            presenter.notifyDataComing(cardList);
            presenter.mView.notifyEndLoadMore(true, null);
        }

        @Override
        public void onFailed(Throwable e) {
            CardListPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }

            // A failed page only changes the footer; the shown list is left as it was.
            presenter.mView.notifyEndLoadMore(false, e);
        }

        @Override
        public void onCancel() {
            CardListPresenter presenter = mWrPresenter.get();
            if( presenter == null )
                return;
            // Cancel is reported as success, so the footer goes back to normal mode rather than an
            // error mode.
            presenter.mView.notifyEndLoadMore(true, null);
        }

        @Override
        public void endBackground(CardList data) {
            // do nothing
        }
    }
}
