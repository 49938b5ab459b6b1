/*
 * Loads and stores card lists for a page. It reads and writes the page cache by container id and
 * fetches fresh lists over the network, using the application-wide context from Utils for the
 * cache calls.
 */
package com.sina.wbsupergroup.page.cardlist.delegate;

import android.content.Context;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.page.cache.PageCacheCenter;
import com.sina.wbsupergroup.page.cardlist.CardListContract;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

public class DefaultCardListModelDelegate implements CardListContract.ModelDelegate {

    public CardList getCardListFromCache(Context context, String containerid) {
        return PageCacheCenter.getCardList(context, containerid);
    }

    @Override
    public CardList loadFromLocal(String containerid) {
        return getCardListFromCache(Utils.getContext(), containerid);
    }

    @Override
    public CardList loadFromNet(RequestParam.Builder builder, int requestCode) throws Throwable {
        IResponse iResponse = AppCore.getInstance().getAppManager(NetWorkManager.class).get(builder.build());
        return new CardList(iResponse.getString());
    }

    public void saveCardListToCache(Context context, String containerId, CardList cardList) {
        PageCacheCenter.saveCardList(context, containerId, cardList);
    }

    @Override
    public void saveToLocal(CardList cardList) {
        // A null list is ignored. Otherwise the list is cached under its own id, the same key
        // loadFromLocal looks up as a container id.
        if (cardList == null) return;
        saveCardListToCache(Utils.getContext(), cardList.getId(), cardList);
    }
}
