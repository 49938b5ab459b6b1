/*
 * Base model that loads the header card list either from a per-container local cache or from a
 * network endpoint. Each load runs as a background task, and results reach the caller through
 * wrapper callbacks. One curTask field holds whichever local or network task is current, and a new
 * load of either kind is turned away while it is RUNNING. Every completion path (finish, success,
 * failure, cancel) clears curTask before the caller's callback runs. Subclasses supply checkValid,
 * the API path and extra query parameters. NetTask builds its request with whatever context
 * bindContext stored.
 */
package com.sina.wbsupergroup.card.supertopic.header;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.youku.SchemeBridge;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.cache.PageCacheCenter;
import com.sina.wbsupergroup.page.task.PageBaseTask;
import com.sina.wbsupergroup.page.task.PageCallbackUtil;
import com.sina.wbsupergroup.page.task.PageLocalBaseTask;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

public abstract class ImmersiveHeadModel implements ImmersiveHeadContract.Model {
    private WeiboContext mContext;
    protected String mContainerId;
    /**
     * Shared by local and network loads; while it is non-null and RUNNING, new load requests are
     * refused.
     */
    private ExtendedAsyncTask curTask;
    /**
     * Optional; when set, NetTask lets it rework the request builder before only_head is added.
     */
    private SchemeBridge mSchemeBridge;

    @Override
    public void bindContext(WeiboContext context) {
        mContext = context;
    }

    @Override
    public void supportBridge(SchemeBridge bridge) {
        this.mSchemeBridge = bridge;
    }

    /**
     * Gate for loadFromNet; when false, the caller's callback fails at once with an
     * IllegalArgumentException and no task starts.
     */
    protected abstract boolean checkValid();

    /**
     * Builds the GET request from the fixed host plus getApiPath(), a containerid parameter from
     * getContainerId(), and then every entry of getExtendBundle(). For example,
     * SuperTopicHeadModel with extparams set yields both containerid and extparam on
     * /cardlist/main.
     */
    protected RequestParam.Builder createRequestBuilder(WeiboContext context) {
        RequestParam.Builder builder = new RequestParam.Builder(context)
                .enableCommonHttpClient()
                .setHostCode(1007)
                .setUrl("https://api.supertopic.example" + getApiPath());
        builder.addGetParam("containerid", getContainerId());
        builder.addGetParam(getExtendBundle());
        return builder;
    }

    @Override
    public String getContainerId() {
        return mContainerId;
    }

    @Override
    public void loadFromLocal(PageLocalCallback<CardList> localCallback) {
        // A running task of either kind blocks a local load, and the new callback is dropped
        // without any notification.
        if (curTask != null && curTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            return;
        }
        if (!TextUtils.isEmpty(mContainerId)) {
            curTask = new LocalTask(new LocalCallback(localCallback));
            ConcurrentManager.getInsance().execute(curTask, AsyncUtils.Business.HIGH_IO);
        } else {
            // With no container id there is no cache key, so the caller gets a finish with null,
            // which the presenter treats as a cue to load from the network.
            PageCallbackUtil.notifyFinish(localCallback, null);
        }
    }

    @Override
    public ExtendedAsyncTask loadFromNet(boolean headOnly, PageNetCallback<CardList> callback) {
        // Returns the running task instead of starting a second one; the new callback is not
        // attached to it.
        if (curTask != null && curTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            return curTask;
        }
        if (checkValid()) {
            curTask = new NetTask(headOnly, new NetCallback(callback));
            // Network loads run on the LOW_IO lane, while cache reads use HIGH_IO.
            ConcurrentManager.getInsance().execute(curTask, AsyncUtils.Business.LOW_IO);
            return curTask;
        } else {
            // No task starts on this path, so the returned curTask is whatever it held before,
            // possibly null.
            PageCallbackUtil.notifyFailed(callback, new IllegalArgumentException("container id is Empty"));
        }
        return curTask;
    }

    @Override
    public void release() {
        // Cancels with interruption; NetTask.onCancelled and the wrapper cancel paths clear
        // curTask.
        if (curTask != null) {
            curTask.cancel(true);
        }
    }

    @Override
    public void saveToLocal(CardList cardList) {
        if (cardList == null) {
            return;
        }
        // Lists are cached under the container id, the same key LocalTask reads back.
        if (!TextUtils.isEmpty(mContainerId)) {
            PageCacheCenter.saveCardList(Utils.getContext(), mContainerId, cardList);
        }
    }

    @Override
    public void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    /**
     * These helpers clear curTask before calling back, so the caller can start a new load from
     * inside its callback without being refused.
     */
    private void notifyFailed(PageNetCallback<CardList> userCallback, Throwable e) {
        curTask = null;
        PageCallbackUtil.notifyFailed(userCallback, e);
    }

    private void notifySuccess(PageNetCallback<CardList> userCallback, CardList data) {
        curTask = null;
        PageCallbackUtil.notifySuccess(userCallback, data);
    }

    private void notifyCancel(PageNetCallback<CardList> userCallback) {
        curTask = null;
        PageCallbackUtil.notifyCancel(userCallback);
    }

    /**
     * Wraps the caller's local callback so that curTask is released on finish or cancel before the
     * caller hears of it.
     */
    private class LocalCallback implements PageLocalCallback<CardList> {
        private PageLocalCallback<CardList> userCallback;

        LocalCallback(PageLocalCallback<CardList> userCallback) {
            this.userCallback = userCallback;
        }

        @Override
        public void onFinish(CardList data) {
            curTask = null;
            PageCallbackUtil.notifyFinish(userCallback, data);
        }

        @Override
        public void onCancel() {
            curTask = null;
            PageCallbackUtil.notifyCancel(userCallback);
        }
    }

    /**
     * Network counterpart of LocalCallback; endBackground passes through without clearing curTask
     * because it is called from inside doInBackground while the task still runs.
     */
    private class NetCallback implements PageNetCallback<CardList> {
        private PageNetCallback<CardList> userCallback;

        NetCallback(PageNetCallback<CardList> userCallback) {
            this.userCallback = userCallback;
        }

        @Override
        public void onFailed(Throwable e) {
            ImmersiveHeadModel.this.notifyFailed(userCallback, e);
        }

        @Override
        public void endBackground(CardList data) {
            PageCallbackUtil.notifyEndBackground(userCallback, data);
        }

        @Override
        public void onSuccess(CardList data) {
            ImmersiveHeadModel.this.notifySuccess(userCallback, data);
        }

        @Override
        public void onCancel() {
            ImmersiveHeadModel.this.notifyCancel(userCallback);
        }
    }

    private class LocalTask extends PageLocalBaseTask<CardList> {

        public LocalTask(PageLocalCallback<CardList> callback) {
            super(callback);
        }

        @Override
        protected CardList doInBackground(Object... objects) {
            // Re-checked on the worker thread because mContainerId can be changed after
            // loadFromLocal queued the task; an empty id yields null.
            if (TextUtils.isEmpty(mContainerId)) {
                return null;
            }
            CardList cardList;
            // Any Throwable from the cache read becomes a null result, so the caller sees the same
            // outcome as a cache miss.
            try {
                cardList = PageCacheCenter.getCardList(Utils.getContext(), mContainerId);
            } catch (Throwable e) {
                cardList = null;
            }
            return cardList;
        }
    }


    private class NetTask extends PageBaseTask<CardList> {
        private static final String PARAM_ONLY_HEAD = "only_head";
        private boolean onlyHead;

        public NetTask(boolean onlyHead, PageNetCallback<CardList> callback) {
            super(callback);
            this.onlyHead = onlyHead;
        }

        /**
         * Clears curTask on cancellation so that a cancelled task does not keep blocking later
         * loads.
         */
        @Override
        protected void onCancelled() {
            curTask = null;
            super.onCancelled();
        }

        @Override
        protected CardList doInBackground(Object... objects) {
            RequestParam.Builder builder = createRequestBuilder(mContext);
            // The bridge may return a different builder, which replaces the local one for the rest
            // of the request.
            if (ImmersiveHeadModel.this.mSchemeBridge != null) {
                builder = ImmersiveHeadModel.this.mSchemeBridge.fill(builder);
            }
            if (onlyHead) {
                // only_head=1 is sent only for header-only refreshes, and such results get their
                // data type set right after parsing.
                builder.addGetParam(PARAM_ONLY_HEAD, 1);
            }
            CardList cardList;
            try {
                String response = AppCore.getInstance().getAppManager(NetWorkManager.class)
                        .get(builder.build()).getString();
                cardList = new CardList(response);
                if (onlyHead) {
                    cardList.setDataType(1);
                }
                // Called from doInBackground with the parsed list; the presenter's callback uses
                // it to save the list locally.
                notifyEndBackground(cardList);
            } catch (Throwable e) {
                cardList = null;
                // Network and parse failures all end here, with the Throwable recorded through
                // setException and a null result.
                setException(e);
            }
            return cardList;
        }

        @Override
        protected void onPostExecute(CardList cardList) {
            // curTask is cleared before the base class delivers the result, so a callback may
            // start a new load.
            curTask = null;
            super.onPostExecute(cardList);
        }
    }
}
