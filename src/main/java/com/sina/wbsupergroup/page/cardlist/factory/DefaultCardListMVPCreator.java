/*
 * Builds the presenter and view parts of a card list screen: a CardListPresenter, a
 * RecyclerView-based view or a ListView-based view. Both view builders pass the stored
 * WeiboContext, so bindContext must be called before either of them. The presenter needs no
 * context.
 */
package com.sina.wbsupergroup.page.cardlist.factory;

import android.os.Bundle;
import android.widget.ListView;

import com.sina.wbsupergroup.card.sdk.recyclerview.WrapRecyclerView;
import com.sina.wbsupergroup.card.view.CardListView;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.page.cardlist.CardListContract;
import com.sina.wbsupergroup.page.cardlist.CardListPresenter;
import com.sina.wbsupergroup.page.cardlist.CardListRecyclerView;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListModel;
import com.sina.weibo.wcff.WeiboContext;

public class DefaultCardListMVPCreator implements CardListContract.MVPCreator {

    private WeiboContext mContext;

    /**
     * Returns a new creator with no context bound yet.
     */
    public static CardListContract.MVPCreator newInstance(Bundle arguments) {
        return new DefaultCardListMVPCreator();
    }

    @Override
    public void bindContext(WeiboContext context) {
        mContext = context;
    }

    @Override
    public CardListContract.Presenter createPresenter(GroupCardListModel cardListModel, CardListContract.View cardListView, boolean usePullCache) {
        return new CardListPresenter(cardListModel, cardListView, usePullCache);
    }

    /**
     * Unlike createView, this variant takes no usePullCache flag.
     */
    @Override
    public CardListContract.View createRecyclerView(WrapRecyclerView listView, PullDownView pullDownView) {
        return new CardListRecyclerView(mContext, listView, pullDownView);
    }

    @Override
    public CardListContract.View createView(ListView listView, PullDownView pullDownView, boolean usePullCache) {
        return new CardListView(mContext, listView, pullDownView, usePullCache);
    }
}
