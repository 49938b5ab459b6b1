/*
 * Wraps a CardListModel for one group, bound to the container id taken from GroupCardListInfo, and
 * keeps that group's current CardList beside it. Refresh, load-more and local-load calls are
 * forwarded to the wrapped model, and the task each one returns is stored so cancelTask can stop
 * the one started last. setCardList stores a list and copies its page count and since id into the
 * wrapped model, which keeps the two in step.
 */
package com.sina.wbsupergroup.page.cardlist.group;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.cardlist.CardListContract;
import com.sina.wbsupergroup.page.cardlist.CardListModel;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

public class GroupCardListModel {

    private CardListModel mModel;
    private CardList mCardList;
    private WeiboContext mContext;
    private GroupCardListInfo mGroupInfo;
    /**
     * Only the latest task is held; starting another replaces this reference without cancelling
     * the earlier task.
     */
    private ExtendedAsyncTask mCurTask;

    public GroupCardListModel( WeiboContext context, GroupCardListInfo groupCardListInfo) {
        this(context, null, groupCardListInfo);
    }

    public GroupCardListModel(WeiboContext context, CardListContract.ModelDelegate delegate, GroupCardListInfo groupCardListInfo) {
        this.mContext = context;
        this.mGroupInfo = groupCardListInfo;
        // A null delegate selects the CardListModel constructor without one, which is the path the
        // two-argument constructor takes.
        if (delegate == null) {
            this.mModel = new CardListModel(mContext);
        } else {
            this.mModel = new CardListModel(mContext, delegate);
        }
        // The id is read from the group info, so a null info gives the model a null container id.
        mModel.setContainerId(currentContainerId());
    }

    public CardListModel model() {
        return mModel;
    }

    public void cancelTask() {
        if (mCurTask != null) {
            mCurTask.cancel(true);
            // Cleared after cancelling, so a second call does nothing.
            mCurTask = null;
        }
    }

    public void refresh(RequestParam.Builder builder, PageNetCallback<CardList> callback) {
        mCurTask = mModel.refresh(builder, callback);
    }

    public void loadMore(RequestParam.Builder builder, PageNetCallback<CardList> callback) {
        mCurTask = mModel.loadMore(builder, callback);
    }

    public boolean hasData() {
        return !isCardListEmpty();
    }

    public boolean isCardListEmpty() {

        // A null list and an empty inner list both count as empty, so hasData is false in either
        // case.
        if (mCardList == null || mCardList.getCardList().isEmpty()) {
            return true;
        }
        return false;
    }

    public CardList cardList() {
        if (mCardList == null) {
            // Creates an empty list on first access so callers never get null; unlike setCardList,
            // this leaves the wrapped model's page count as it was.
            mCardList = new CardList();
        }
        return mCardList;
    }

    public String currentContainerId() {
        if (mGroupInfo == null) {
            return null;
        }
        return mGroupInfo.getContainerId();
    }

    public boolean hasMore() {
        return mModel.hasMore();
    }

    public void release() {
        mModel.release();
    }

    public void saveToLocalSync(CardList list) {
        mModel.saveToLocalSync(list);
    }

    public void loadFromLocal(PageLocalCallback<CardList> callback) {
        mCurTask = mModel.loadFromLocal(callback);
    }

    public void setLocalData(CardList cardList) {
        setCardList(cardList);
    }

    public void setCardList( CardList cardList) {
        this.mCardList = cardList;
        mModel.setTotalPageCount(mModel.caculatePageCount(cardList));

        String sinceId = cardList.getSinceId();
        // An empty since id keeps the model's previous value rather than clearing it.
        if (!TextUtils.isEmpty(sinceId)) {
            mModel.setSinceIdCurrent(cardList.getSinceId());
        }
    }

    public GroupCardListInfo getGroupInfo(){
        return mGroupInfo;
    }

}
