/*
 * Implements CardListContract.View with no screen behind it: it only keeps the WeiboContext it was
 * given and hands it back from getContext. Every other callback is empty, isVisible reports false
 * and getListView returns null, so it can stand in wherever a view is required but nothing should
 * be drawn.
 */
package com.sina.wbsupergroup.page.cardlist;

import android.view.View;
import android.widget.ListView;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.weibo.wcff.WeiboContext;

public class NullCardListView implements CardListContract.View {

    private WeiboContext mContext;

    public NullCardListView(WeiboContext context) {
        mContext = context;
    }

    @Override
    public WeiboContext getContext() {
        return mContext;
    }

    @Override
    public void setVisible(boolean isVisible) {

    }

    /**
     * Always false, so callers that gate work on visibility skip it for this view.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void bindData(CardList cardList) {

    }

    @Override
    public void setInitError(Throwable exception) {

    }

    @Override
    public void notifyBeginLoadMore() {

    }

    @Override
    public void notifyEndLoadMore(boolean isSuccess, Throwable exception) {

    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void notifyBeginRefresh() {

    }

    @Override
    public void notifyEndRefresh() {

    }

    @Override
    public void addHeaderView(View header) {

    }

    @Override
    public ListView getListView() {
        // Callers that reach for the list get null here and must handle it.
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void setDataRequestDelegate(DataRequestDelegate delegate) {

    }
}
