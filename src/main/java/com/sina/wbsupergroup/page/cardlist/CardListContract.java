/*
 * Declares the contracts of a card-list screen split into view, presenter and model. A creator
 * builds the view over either a ListView or a WrapRecyclerView, then a presenter over a grouped
 * model and that view. The view asks for data through its DataRequestDelegate, and the model
 * serves local and network loads as asynchronous tasks that report through callbacks. The model
 * hands the actual loading and saving to a ModelDelegate, and AdapterWrapper switches the list
 * between error, loading and no-data states.
 */
package com.sina.wbsupergroup.page.cardlist;

import android.widget.ListView;

import com.sina.wbsupergroup.card.fragment.PageStreamContract;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.recyclerview.WrapRecyclerView;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListModel;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.List;

public interface CardListContract {
    interface MVPCreator {
        View createView(ListView listView, PullDownView pullDownView, boolean isRecreate);

        View createRecyclerView(WrapRecyclerView recyclerView, PullDownView pullDownView);

        /**
         * Takes the view returned by createView or createRecyclerView, so a view has to be created
         * first.
         */
        Presenter createPresenter(GroupCardListModel groupCardListModel, View view, boolean isRecreate);

        void bindContext(WeiboContext context);
    }

    interface Presenter extends PageStreamContract.Presenter {
        boolean hasData();

        void release();

        void releaseView();

        void start();

        void init();

        void setCardList(CardList data);

        void setLocalData(List<PageCardInfo> data);

        View getView();

        void setView(View view);

        void outRefresh(boolean isLoadingEnable);
    }

    interface View {
        void init();

        void notifyBeginRefresh();

        boolean isVisible();

        void setVisible(boolean isVisible);

        void notifyEndRefresh();

        void notifyBeginLoadMore();

        void notifyEndLoadMore(boolean hasMore, Throwable error);

        void bindData(CardList cardList);

        void setHasMore(boolean hasMore);

        void addHeaderView(android.view.View headerView);

        void setInitError(Throwable error);

        ListView getListView();

        WeiboContext getContext();

        void setDataRequestDelegate(DataRequestDelegate delegate);

        interface ViewVisibleChangeListener {
            void onVisibleChanged(boolean visible);
        }

        interface ViewActionDelegate {
            void doReplaceCard(PageCardInfo oldCard, PageCardInfo newCard);

            void doRemoveCard(PageCardInfo card);
        }

        interface DataRequestDelegate {
            void doRefresh();

            void doLoadMore();
        }
    }

    /**
     * In CardListModel, loadFromNet runs on a background task with TYPE_REFRESH or TYPE_LOADMORE
     * as the request type, and saveToLocal is called only with a non-null list.
     */
    interface ModelDelegate {
        CardList loadFromLocal(String containerId);

        CardList loadFromNet(RequestParam.Builder builder, int requestType) throws Throwable;

        void saveToLocal(CardList cardList);
    }

    interface Model {
        void setContainerId(String containerId);

        void setCountPerPage(int countPerPage);

        void setTotalPageCount(int count);

        /**
         * CardListModel computes this as the total divided by the page size, rounded up.
         */
        int caculatePageCount(CardList cardList);

        boolean hasMore();

        /**
         * Each load method returns the task it started; in CardListModel, a call made while a task
         * is running returns that running task instead of starting a new one.
         */
        ExtendedAsyncTask loadFromLocal(PageLocalCallback<CardList> localCallback);

        ExtendedAsyncTask loadMore(RequestParam.Builder builder, PageNetCallback<CardList> callback);

        ExtendedAsyncTask refresh(RequestParam.Builder builder, PageNetCallback<CardList> callback);

        void release();

        void saveToLocalSync(CardList cardList);
    }

    interface AdapterWrapper {
        void hideErrView();

        void showErrView(Throwable e);

        void showLoadingView();

        boolean isShowErrView();

        void showNoDataView(String message, int buttonId);

        void setErrorViewClickListener(android.view.View.OnClickListener onClickListener);
    }
}
