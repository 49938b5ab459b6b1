/*
 * Drives a card-list sub page for one channel's container id: it shows preset cards or the local
 * cache first, then fetches from the network, and appends further pages on load-more. start()
 * binds initData when it has cards, and otherwise reads the cache, whose callback always starts a
 * network refresh afterwards. Refresh results are written to the cache in the background step and
 * then bound to the view. Load-more results are merged onto the current list before binding.
 * Callbacks hold the presenter weakly, so results arriving after it is gone are dropped.
 * setInitData must come before start(), and setApiPath and setExtBundle affect each request built
 * after they are called.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.cardlist.delegate.DefaultCardListModelDelegate;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListInfo;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListModel;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImmersiveSubFragmentPresenter implements ImmersiveSubFragmentContract.Presenter {

    private CardList initData;
    private Bundle extBundle;
    private WeiboContext mContext;
    private GroupCardListModel mModel;
    private ImmersiveSubFragmentContract.View mView;
    private String mApiPath;
    private PageBaseFragment.OutputRequestResult mOutputResultListener;
    /**
     * When true, only user-started refreshes reach the network; other refreshes just end the
     * refresh state on the view.
     */
    private boolean disableRefresh = false;

    public ImmersiveSubFragmentPresenter(WeiboContext context, Channel channel, ImmersiveSubFragmentContract.View view) {
        // mContext is set first, as the model keeps it; mView and mApiPath are still unset here.
        mContext = context;
        initGroupData(channel);
        mView = view;
        if (mView != null) {
            // Routes the view's pull-to-refresh and load-more gestures back into this presenter.
            mView.setDataRequestDelegate(new ViewDataRequestDelegate());
        }
    }

    @Override
    public void disableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    @Override
    public boolean hasData() {
        return mModel.hasData();
    }

    @Override
    public void refresh(boolean isUserRefresh, boolean isInitRefresh) {
        if (mView != null) {
            mView.notifyBeginRefresh(isInitRefresh);
        }
        // A user refresh always fetches. A non-user refresh while disableRefresh is true sends no
        // request and only closes the refresh state. The cache callback passes true, so the first
        // network load after a cache read is never suppressed.
        if (isUserRefresh || !disableRefresh) {
            // The callback captures the container id current at request time.
            mModel.refresh(createGetCardListParam(), new RefreshNetCallback(this, mModel.currentContainerId()));
        } else {
            mView.notifyEndRefresh();
        }
    }

    @Override
    public void release() {
        mModel.release();
    }

    @Override
    public void setApiPath(String apiPath) {
        mApiPath = apiPath;
    }

    @Override
    public void setExtBundle(Bundle extBundle) {
        this.extBundle = extBundle;
    }

    @Override
    public void setInitData(CardList cardList) {
        this.initData = cardList;
    }

    @Override
    public void setOutputResultListener(PageBaseFragment.OutputRequestResult outputResultListener) {
        this.mOutputResultListener = outputResultListener;
    }

    @Override
    public void start() {
        // Preset data counts only when it holds at least one card; a null or empty list falls
        // through to the cache read.
        if (initData != null && (initData.getCardList() != null && !initData.getCardList().isEmpty())) {
            notifyDataComing(initData);
            if (mView != null) {
                mView.notifyEndRefresh();
            }
        } else {
            loadFromLocal();
        }
    }

    private RequestParam.Builder createGetCardListParam() {
        // A null or empty path falls back to "/cardlist/basic".
        String apiPath = TextUtils.isEmpty(mApiPath) ? "/cardlist/basic" : mApiPath;
        RequestParam.Builder builder = new RequestParam.Builder(mContext)
                .enableCommonHttpClient()
                .setHostCode(1007)
                .setUrl("https://api.supergroup.example" + apiPath);
        // The container id comes from the model; any extBundle entries are then added as extra GET
        // parameters.
        builder.addGetParam("containerid", mModel.currentContainerId());
        if (extBundle != null) {
            builder.addGetParam(extBundle);
        }
        appendParams(builder);
        return builder;
    }

    /**
     * Hook for subclasses to add query parameters; it runs last, after containerid and the
     * extBundle entries have been added.
     */
    protected void appendParams(RequestParam.Builder builder) {

    }

    private void initGroupData(Channel channel) {
        String containerId = channel.getContainerid();
        GroupCardListInfo info = new GroupCardListInfo(containerId, mApiPath, null);
        GroupCardListModel model = new GroupCardListModel(mContext, new ProfileCardListDelegate(), info);
        mModel = model;
    }

    private void loadFromLocal() {
        if (mView != null) {
            mView.notifyBeginRefresh(false);
        }
        // The cache result arrives in InitLocalCallback.onFinish, which then triggers the network
        // refresh.
        mModel.loadFromLocal(new InitLocalCallback(this, mModel.currentContainerId()));
    }

    private void loadMore() {
        if (mView != null) {
            mView.notifyBeginLoadMore();
        }
        mModel.loadMore(createGetCardListParam(), new LoadMoreNetCallback(this, mModel.currentContainerId()));
    }

    /**
     * Returns without effect if the view or model is missing. The card list is stored in the model
     * before hasMore is read, so the flag reflects the newly bound list.
     */
    private void notifyDataComing(CardList cardList) {
        if (mView == null || mModel == null) {
            return;
        }

        mView.bindData(cardList);
        mModel.setCardList(cardList);
        mView.setHasMore(mModel.hasMore());
    }

    static class ProfileCardListDelegate extends DefaultCardListModelDelegate {

        @Override
        public CardList loadFromNet(RequestParam.Builder builder, int loadType) throws Throwable {
            // Only load type 2 gets no_head_cards=1; every other load type passes through
            // unchanged to the default delegate.
            if (loadType == 2) {
                builder.addGetParam("no_head_cards", 1);
            }
            return super.loadFromNet(builder, loadType);
        }
    }

    /**
     * Weak reference, so a pending cache read does not keep the presenter alive.
     */
    private static class InitLocalCallback implements PageLocalCallback<CardList> {

        private WeakReference<ImmersiveSubFragmentPresenter> mWrPresenter;
        private String mContainerId;

        InitLocalCallback(ImmersiveSubFragmentPresenter presenter, String containerId) {
            mWrPresenter = new WeakReference<>(presenter);
            mContainerId = containerId;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish(CardList cardList) {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            // A null cache result skips binding. The refresh below still runs as a user refresh,
            // so the network is queried whether or not the cache had data.
            if (cardList != null) {
                presenter.mModel.setLocalData(cardList);
                presenter.notifyDataComing(cardList);
            }
            presenter.refresh(true, false);
        }
    }

    private static class LoadMoreNetCallback implements PageNetCallback<CardList> {

        private WeakReference<ImmersiveSubFragmentPresenter> mWrPresenter;
        private String mContainerId;

        LoadMoreNetCallback(ImmersiveSubFragmentPresenter presenter, String containerId) {
            mWrPresenter = new WeakReference<>(presenter);
            mContainerId = containerId;
        }

        @Override
        public void endBackground(CardList cardList) {
        }

        @Override
        public void onCancel() {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            // A cancelled load-more is reported to the view as a normal end with no error.
            presenter.mView.notifyEndLoadMore(true, null);
        }

        @Override
        public void onFailed(Throwable throwable) {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            presenter.mView.notifyEndLoadMore(false, throwable);
        }

        @Override
        public void onSuccess(CardList cardList) {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            // The model's current card list is extended in place with the new page, then placed
            // into the new response. Example: 20 shown cards plus a 10-card page gives 30 cards
            // bound, carried by the newest CardList object.
            List<PageCardInfo> cardInfos = presenter.mModel.cardList().getCardList();
            cardInfos.addAll(cardList.getCardList());
            cardList.setCardList(cardInfos);
            presenter.mModel.setCardList(cardList);
            presenter.notifyDataComing(cardList);
            presenter.mView.notifyEndLoadMore(true, null);
        }
    }

    private static class RefreshNetCallback implements PageNetCallback<CardList> {

        private WeakReference<ImmersiveSubFragmentPresenter> mWrPresenter;

        RefreshNetCallback(ImmersiveSubFragmentPresenter presenter, String containerId) {
            mWrPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void endBackground(CardList cardList) {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null || cardList == null) {
                return;
            }
            // Saves each non-null network result to the local cache, so the next loadFromLocal
            // shows it.
            presenter.mModel.saveToLocalSync(cardList);
        }

        @Override
        public void onCancel() {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            presenter.mView.notifyEndRefresh();
        }

        @Override
        public void onFailed(Throwable throwable) {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            presenter.mView.notifyEndRefresh();
            // An init error is shown only when no cards exist at all; with cards on screen, a
            // failed refresh just stops the spinner.
            if (presenter.mModel.isCardListEmpty()) {
                presenter.mView.setInitError(throwable);
            }
        }

        @Override
        public void onSuccess(CardList cardList) {
            ImmersiveSubFragmentPresenter presenter = mWrPresenter.get();
            if (presenter == null) {
                return;
            }
            // The raw response goes to the output listener before it is stored and bound.
            if (presenter.mOutputResultListener != null) {
                presenter.mOutputResultListener.outputRequestData(cardList);
            }
            if (presenter.mModel != null) {
                presenter.mModel.setCardList(cardList);
            }
            presenter.notifyDataComing(cardList);
            if (presenter.mView != null) {
                presenter.mView.notifyEndRefresh();
            }
        }
    }

    /**
     * Non-static so it can call the presenter's private loadMore; doRefresh is a non-user refresh
     * and therefore obeys disableRefresh.
     */
    private class ViewDataRequestDelegate implements ImmersiveSubFragmentContract.View.DataRequestDelegate {

        @Override
        public void doLoadMore() {
            loadMore();
        }

        @Override
        public void doRefresh() {
            refresh(false, false);
        }
    }
}
