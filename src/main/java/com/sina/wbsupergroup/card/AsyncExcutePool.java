/*
 * Refreshes a CardGroup in the background, with at most one pending task per group. excute records
 * a task in a static map keyed by the group, hands it to ConcurrentManager, and ignores later
 * requests for an equal group until that entry is removed. The task fetches the group's item by
 * itemid, parses the JSON through the card factory, and copies the scheme and cards into the
 * existing group. When the task ends or is cancelled, finish clears the entry so the group can be
 * requested again; on normal completion the group's finishAsync and the optional callback follow.
 */
package com.sina.wbsupergroup.card;

import com.sina.wbsupergroup.card.sdk.model.CardGroup;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class AsyncExcutePool {

    public interface AsyncCallBack{
        void done();
    }

    /**
     * Holds the groups that have a pending task, found through CardGroup's equals and hashCode.
     * The check-and-insert in excute and the removal in finish both lock on this map.
     */
    private static HashMap<CardGroup, AsyncCardTask> sAsynCardTaskCache = new HashMap<CardGroup, AsyncCardTask>();

    public static void excute(WeiboContext context, CardGroup updateCardInfo, AsyncCallBack callBack) {
        if (context == null || updateCardInfo == null) {
            return;
        }
        // This check is only a fast path without the lock. It is repeated inside the lock because
        // another caller could insert the same group between this check and the lock.
        if (sAsynCardTaskCache.containsKey(updateCardInfo)) {
            return;
        }
        synchronized (sAsynCardTaskCache) {
            if (sAsynCardTaskCache.containsKey(updateCardInfo)) {
                return;
            }
            AsyncCardTask asynCardTask = new AsyncCardTask(context, updateCardInfo, callBack);
            // The entry is stored before the task is queued, so a second call for the same group
            // returns early even before the task starts. It stays until onCancelled or
            // onPostExecute calls finish.
            sAsynCardTaskCache.put(updateCardInfo, asynCardTask);
            ConcurrentManager.getInsance().execute(asynCardTask);
        }
    }

    /**
     * Removes the group's entry so excute may start a new task for it. Removing a group that has
     * no entry does nothing.
     */
    public static void finish(CardGroup asynCardInfo) {
        synchronized (sAsynCardTaskCache) {
            sAsynCardTaskCache.remove(asynCardInfo);
        }
    }

    private static class AsyncCardTask extends ExtendedAsyncTask<Void, Void, Void> {

        /**
         * A weak reference, so a queued task does not keep the context alive. If the context has
         * been collected, the request is skipped.
         */
        private WeakReference<WeiboContext> mContextRef;
        private CardGroup mUpdateCardInfo;
        private AsyncCallBack mCallBack;


        private static final String REQ_PATH = "/container/getitem";

        public AsyncCardTask(WeiboContext context, CardGroup updateCardInfo, AsyncCallBack callback) {
            mContextRef = new WeakReference<WeiboContext>(context);
            mUpdateCardInfo = updateCardInfo;
            mCallBack = callback;
        }


        /**
         * Returns null if the context is gone or if any step throws. This includes a network
         * failure, invalid JSON, a parse error, or a result that is not a CardGroup. A missing
         * card_type reaches the factory as 0 through optInt.
         */
        private CardGroup getAsynCardFromNet() {
            WeiboContext context = mContextRef.get();
            if (context == null) {
                return null;
            }
            String httpUrl = "https://api.cardservice.example" + REQ_PATH;
            RequestParam.Builder rb = new RequestParam.Builder(context);
            rb.setUrl(httpUrl);
            rb.addGetParam("itemid", mUpdateCardInfo.getItemid());

            JSONObject json = null;
            try {
                IResponse res = AppCore.getInstance().getAppManager(NetWorkManager.class).get(rb.build());
                json = new JSONObject(res.getString());
                ICardFactory factory = CardFactory.getInstance();
                int cardType = json.optInt("card_type");
                return (CardGroup) factory.getPageCardInfo(json, cardType);
            } catch (Throwable e) {
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            //将对象从执行队列清除
            AsyncExcutePool.finish(mUpdateCardInfo);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mUpdateCardInfo != null) {
                // Checked before the network call so a task whose context is gone does no request
                // at all.
                if (mContextRef.get() == null) {
                    return null;
                }
                CardGroup asynCardInfo = getAsynCardFromNet();
                // The group changes only when the fetch produced a replacement. onPostExecute
                // still runs finishAsync and the callback when nothing was updated.
                if (asynCardInfo != null) {
                    mUpdateCardInfo.setScheme(asynCardInfo.getScheme());
                    mUpdateCardInfo.updateCards(asynCardInfo.getCardsList());
                }
            }
            return null;
        }

        /**
         * mUpdateCardInfo is never null here, because excute rejects a null group. The map entry
         * is removed before finishAsync and done run, so code reacting to them can queue a new
         * refresh for the same group.
         */
        @Override
        protected void onPostExecute(Void o) {
            //将对象从执行队列清除
            AsyncExcutePool.finish(mUpdateCardInfo);
            //通知异步结束
            mUpdateCardInfo.finishAsync();
            if (mCallBack != null) {
                mCallBack.done();
            }
        }
    }
}
