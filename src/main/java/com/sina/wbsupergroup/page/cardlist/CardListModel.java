/*
 * Loads a paged list of cards for one container from the network or from local storage and keeps
 * paging state between calls. refresh always asks for the first page. loadMore asks for the next
 * page, or for the since id once the server has returned one, and hasMore decides whether it sends
 * anything. All loads share the curTask slot, so a new request is refused while one runs; the
 * wrapping callbacks clear the slot and update paging only when results arrive. Loading and saving
 * are done by a ModelDelegate, DefaultCardListModelDelegate unless one is passed in.
 */
package com.sina.wbsupergroup.page.cardlist;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.foundation.exception.WeiboApiException;
import com.sina.wbsupergroup.foundation.exception.WeiboIOException;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.cardlist.delegate.DefaultCardListModelDelegate;
import com.sina.wbsupergroup.page.task.PageBaseTask;
import com.sina.wbsupergroup.page.task.PageCallbackUtil;
import com.sina.wbsupergroup.page.task.PageLocalBaseTask;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.Constants;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.exception.EmptyDataException;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

public class CardListModel implements CardListContract.Model {

    /**
     * Passed to the delegate's loadFromNet as the request type; only an empty TYPE_REFRESH result
     * counts as an error.
     */
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOADMORE = 2;

    /**
     * Paging modes held in mRequestType, unrelated to TYPE_REFRESH and TYPE_LOADMORE even though
     * TYPE_SINCEID shares the value 1.
     */
    private static final int TYPE_PAGE = 0;
    private static final int TYPE_SINCEID = 1;

    private static final String TAG = "cardlist-model";

    private static final int PAGE_BEGIN_INDEX = 1;

    private CardListContract.ModelDelegate mModelDelegate;

    // 网络请求类型 TYPE_PAGE || TYPE_SINCEID
    private int mRequestType = TYPE_PAGE;

    //分页一页加载的条目
    private int mCountPerPage = Constants.PAGE_NUM_2;
    private String mContainerId;

    private AppContext mContext;
    private String mApiPath;

    //page信息
    private int mPageCount;
    /**
     * Index of the last page loaded successfully; it starts at 1 and moves only in
     * CardListCallback.onSuccess, so a failed loadMore asks for the same next page again.
     */
    private int mPageIndex = PAGE_BEGIN_INDEX;
    //since_id信息
    private String mSinceid;

    /**
     * The one in-flight task for local, refresh and load-more requests alike; the callbacks reset
     * it to null on cancel, failure, success or finish, which is what lets the next request start.
     */
    private ExtendedAsyncTask curTask;

    public CardListModel(AppContext context) {
        this(context, new DefaultCardListModelDelegate());
    }

    public CardListModel(AppContext context, CardListContract.ModelDelegate modelDelegate) {
        this.mContext = context;
        this.mModelDelegate = modelDelegate;
    }

    @Override
    public void setTotalPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    @Override
    public void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    @Override
    public void setCountPerPage(int countPerPage) {
        mCountPerPage = countPerPage;
    }

    /**
     * An empty or null id switches back to page mode, and any other id to since-id mode.
     */
    public void setSinceIdCurrent(String sinceId) {
        mSinceid = sinceId;
        if (TextUtils.isEmpty(mSinceid)) {
            mRequestType = TYPE_PAGE;
        } else {
            mRequestType = TYPE_SINCEID;
        }
    }

    @Override
    public int caculatePageCount(CardList cardList) {
        // Rounds up: a total of 25 with 10 per page gives 2 remainder 5, so 3 pages. mCountPerPage
        // must not be zero.
        int totalNum = cardList.getTotal();
        int pageNum = totalNum / mCountPerPage;
        if (totalNum % mCountPerPage != 0) {
            pageNum += 1;
        }
        return pageNum;
    }

    @Override
    public boolean hasMore() {
        // Page mode: with 3 pages, index 2 has more and index 3 does not. Since-id mode: an empty
        // id or "0" means the end.
        boolean hasMore;
        if (mRequestType == TYPE_PAGE) {
            hasMore = mPageCount > mPageIndex;
        } else {
            hasMore = TextUtils.isEmpty(mSinceid) || mSinceid.equals("0") ? false : true;
        }
        return hasMore;
    }

    @Override
    public ExtendedAsyncTask loadFromLocal(PageLocalCallback<CardList> localCallback) {
        //防止短时间内发送多次本地数据的请求，返回正在进行的任务
        if (curTask != null && curTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            return curTask;
        }

        // The callback is wrapped so that curTask is cleared before the caller hears of the
        // result.
        CardListTask.LocalCardListTask localCardListTask = new CardListTask.LocalCardListTask(mModelDelegate, mContainerId,
                new CardListLocalCallback(localCallback));
        curTask = localCardListTask;
        // Local reads run on the HIGH_IO business queue, while network loads use LOW_IO.
        ConcurrentManager.getInsance().execute(curTask, AsyncUtils.Business.HIGH_IO);

        return curTask;
    }

    @Override
    public ExtendedAsyncTask loadMore(RequestParam.Builder requestBuilder, PageNetCallback<CardList> callback) {
        //防止短时间内发送多次请求，返回该正在进行的任务
        if (curTask != null && curTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            return curTask;
        }

        // 没有更多数据时不再请求
        if (!hasMore()) {
            // curTask here is null or not running, so callers get no new task once paging is
            // exhausted.
            return curTask;
        }

        if (requestBuilder == null) {
            // Without a caller-supplied builder, a default card-list request is built; a supplied
            // builder is changed in place by the parameters added below.
            requestBuilder = new RequestParam.Builder(new InternalWeiboContext(mContext))
                    .enableCommonHttpClient().setHostCode(1007).setUrl("https://api.cards.example/cardlist");
        }

        // 构建请求
        requestBuilder.addGetParam("containerid", mContainerId);
        // The next page is computed but mPageIndex is left alone until CardListCallback stores it
        // on success. When since_id is sent, the page number is not, yet it still reaches the
        // callback.
        int pageNext = mPageIndex + 1;
        if (TextUtils.isEmpty(mSinceid)) {
            requestBuilder.addGetParam("page", pageNext);
        } else {
            requestBuilder.addGetParam("since_id", mSinceid);
        }
        CardListTask cardListTask = new CardListTask(mModelDelegate, requestBuilder, TYPE_LOADMORE, new CardListCallback(pageNext, callback));
        curTask = cardListTask;
        ConcurrentManager.getInsance().execute(curTask, AsyncUtils.Business.LOW_IO);
        return curTask;
    }

    @Override
    public ExtendedAsyncTask refresh(RequestParam.Builder requestBuilder, PageNetCallback<CardList> callback) {
        //防止短时间内发送多次请求，返回该正在进行的任务
        if (curTask != null && curTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            return curTask;
        }

        if (requestBuilder == null) {
            requestBuilder = new RequestParam.Builder(new InternalWeiboContext(mContext))
                    .enableCommonHttpClient().setHostCode(1007).setUrl("https://api.cards.example/cardlist/discovery");
        }

        // 构建请求
        requestBuilder.addGetParam("containerid", mContainerId);
        // Refresh always starts from page 1 and sends no since_id; the response's since id then
        // decides the mode for later loadMore calls.
        requestBuilder.addGetParam("page", PAGE_BEGIN_INDEX);
        fillCommonParam(requestBuilder);
        CardListTask cardListTask = new CardListTask(mModelDelegate, requestBuilder, TYPE_REFRESH, new CardListCallback(PAGE_BEGIN_INDEX, callback));
        curTask = cardListTask;
        ConcurrentManager.getInsance().execute(curTask, AsyncUtils.Business.LOW_IO);
        return curTask;
    }

    @Override
    public void release() {
        if (curTask != null) {
            // Cancels whichever load is held in curTask, local or network.
            curTask.cancel(true);
        }
    }

    private void fillCommonParam(RequestParam.Builder builder) {
    }

    @Override
    public void saveToLocalSync(CardList cardList) {
        if (cardList == null) {
            return;
        }
        mModelDelegate.saveToLocal(cardList);
    }

    /**
     * Runs a network load off the main thread and reports through PageBaseTask's callback; errors
     * are stored with setException rather than thrown.
     */
    private static class CardListTask extends PageBaseTask<CardList> {

        private CardListContract.ModelDelegate mModelDelegate;
        private RequestParam.Builder mBuilder;
        private int mTaskType;

        CardListTask(CardListContract.ModelDelegate modelDelegate, RequestParam.Builder builder,
                     int taskType, PageNetCallback<CardList> callback) {
            super(callback);
            mModelDelegate = modelDelegate;
            mBuilder = builder;
            mTaskType = taskType;
        }

        @Override
        protected CardList doInBackground(Object... obj) {
            CardList cardList = null;
            // With no user the request is skipped, and null is passed on without any exception
            // set.
            if (!StaticInfo.isNoUser()) {
                try {
                    cardList = mModelDelegate.loadFromNet(mBuilder, mTaskType);
                    // An empty list is an error only for refresh; for load more it is passed on as
                    // a normal result. This early return also skips notifyEndBackground.
                    if ((cardList == null || CollectionUtil.isEmpty(cardList.getCardList())) && (mTaskType == TYPE_REFRESH)) {
                        this.setException(new EmptyDataException());
                        return null;
                    }
                } catch (APIException | WeiboParseException | WeiboApiException
                        | WeiboIOException exception) {
                    LogUtils.e(TAG, exception.getMessage(), exception);
                    // Known API, parse and IO errors are logged with their message; cardList stays
                    // null and still goes to notifyEndBackground.
                    this.setException(exception);
                } catch (Throwable e) {
                    LogUtils.e(TAG, "Throwable", e);
                    this.setException(e);
                }
            } else {
                LogUtils.e(TAG, "login user is null");
            }
            this.notifyEndBackground(cardList);
            return cardList;
        }

        private static class LocalCardListTask extends PageLocalBaseTask<CardList> {
            private CardListContract.ModelDelegate mModelDelegate;
            private String mContainerId;

            public LocalCardListTask(CardListContract.ModelDelegate modelDelegate, String containerId, PageLocalCallback<CardList> callback) {
                super(callback);
                mModelDelegate = modelDelegate;
                mContainerId = containerId;
            }

            @Override
            protected CardList doInBackground(Object... obj) {
                // Reads the delegate's stored list for this container, with no user check.
                CardList list = mModelDelegate.loadFromLocal(mContainerId);
                return list;
            }
        }
    }

    private void notifyCancel(PageNetCallback<CardList> callback) {
        curTask = null;

        PageCallbackUtil.notifyCancel(callback);
    }

    private void notifyFailed(PageNetCallback<CardList> callback, Throwable e) {
        curTask = null;

        PageCallbackUtil.notifyFailed(callback, e);
    }

    /**
     * Resetting curTask before notifying lets the caller start a new request from inside its
     * callback.
     */
    private void notifySuccess(PageNetCallback<CardList> callback, CardList result) {
        curTask = null;

        // A positive page size from the server replaces mCountPerPage, which caculatePageCount
        // then uses; zero or missing info keeps the current value.
        if (result != null && result.getInfo() != null
                && result.getInfo().getPageSize() > 0) {
            setCountPerPage(result.getInfo().getPageSize());
        }
        PageCallbackUtil.notifySuccess(callback, result);
    }

    private class CardListCallback implements PageNetCallback<CardList> {
        /**
         * The page this request asked for: 1 for refresh, or mPageIndex + 1 for load more.
         */
        private int mSessionPageIndex;
        private PageNetCallback<CardList> mUserCallback;

        CardListCallback(int pageIndex, PageNetCallback<CardList> callback) {
            mSessionPageIndex = pageIndex;
            mUserCallback = callback;
        }

        @Override
        public void onCancel() {
            CardListModel.this.notifyCancel(mUserCallback);
        }

        @Override
        public void onFailed(Throwable e) {
            CardListModel.this.notifyFailed(mUserCallback, e);
        }

        @Override
        public void endBackground(CardList data) {
            PageCallbackUtil.notifyEndBackground(mUserCallback, data);
        }

        @Override
        public void onSuccess(CardList cardList) {
            //只有在正确获取数据之后才更新mPageIndex
            mPageIndex = mSessionPageIndex;
            // Runs after mPageIndex is set and before the caller is notified, so hasMore already
            // reflects the new page and mode inside the callback. A null or empty since id returns
            // the model to page mode.
            setSinceIdCurrent(cardList.getSinceId());
            CardListModel.this.notifySuccess(mUserCallback, cardList);
        }
    }

    private class CardListLocalCallback implements PageLocalCallback<CardList> {
        private PageLocalCallback<CardList> mUserCallback;

        CardListLocalCallback(PageLocalCallback<CardList> callback) {
            mUserCallback = callback;
        }

        @Override
        public void onCancel() {
            // Local loads clear curTask just as network loads do, so a local read that has ended
            // never blocks a later refresh.
            curTask = null;
            PageCallbackUtil.notifyCancel(mUserCallback);
        }

        @Override
        public void onFinish(CardList cardList) {
            curTask = null;
            PageCallbackUtil.notifyFinish(mUserCallback, cardList);
        }
    }
}
